package app.watch.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.velrobex.watchapp.ui.SettingActivity;

/**
 * The settings screen's auto-run row: opens the app's system settings, where starting on its own
 * is allowed.
 */
public class AutoRunClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public AutoRunClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
