package app.watch.core.ui.pager;

import android.content.DialogInterface;
import android.view.View;

import com.android.mt.watch.MTManager;
import com.velrobex.watchapp.ui.pager.LocalMusicFragment;

/**
 * Confirms stopping the transfer already running, so a new one can start.
 */
public class TaskDialogListener implements DialogInterface.OnClickListener {

    public final LocalMusicFragment fragment;

    public TaskDialogListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.updateProgress(0, 0);
        MTManager.watch().cancelSendTask();
    }
}
