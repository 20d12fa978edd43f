package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the old support-library ActivityCompat, which the served ARouter calls to start a
 * routed activity. The app is on androidx, whose resources clash with the support library's, so
 * the two calls ARouter makes are handed on to androidx's ActivityCompat.
 */
public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        if (context instanceof Activity) {
            androidx.core.app.ActivityCompat.startActivity((Activity) context, intent, options);
        } else {
            context.startActivity(intent, options);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
