package app.watch.core.ui;

import android.content.DialogInterface;
import android.view.View;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.SettingActivity;

import app.watch.core.common.util.ToastUtils;

/**
 * The settings screen's clear-cache row: after a confirmation, deletes the app's cache folders and
 * shows the new size.
 */
public class ClearCacheClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public ClearCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogBuilder.title = activity.getString(R.string.clear_cache_title);
        activity.dialogBuilder.message = activity.getString(R.string.clear_cache_msg);
        activity.dialogBuilder.negativeText = activity.getString(R.string.dialog_text_cancel);
        activity.dialogBuilder.negativeListener = null;
        activity.dialogBuilder.positiveText = activity.getString(R.string.dialog_text_confirm);
        activity.dialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ToastUtils.deleteFile(activity.getCacheDir());
                ToastUtils.deleteFile(activity.getExternalCacheDir());
                activity.refreshOptionStates();
            }
        };
        activity.dialogBuilder.dialog.show();
    }
}
