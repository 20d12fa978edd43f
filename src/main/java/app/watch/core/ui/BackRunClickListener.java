package app.watch.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.velrobex.watchapp.ui.SettingActivity;

/**
 * The settings screen's background-run row: asks the system to stop optimising the app's battery
 * use; the answer comes back to SettingActivity.onActivityResult with request code 100.
 */
public class BackRunClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public BackRunClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 100);
    }
}
