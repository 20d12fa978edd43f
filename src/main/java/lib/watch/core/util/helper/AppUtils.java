package lib.watch.core.util.helper;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

import lib.watch.core.util.context.ContextHolder;

/**
 * App folders (under the app's external files folder, else its files folder) and a short toast.
 */
public class AppUtils {

    public static String getStorageDir() {
        Context context = ContextHolder.Holder.INSTANCE.context;
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static String getAppDir() {
        return dir("watchapp");
    }

    public static String getMusicDir() {
        return dir("music");
    }

    private static String dir(String name) {
        File dir = new File(getStorageDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void showToast(String text) {
        Toast.makeText(ContextHolder.Holder.INSTANCE.context, text, Toast.LENGTH_SHORT).show();
    }
}
