package lib.app.core.ui.listener;

import android.content.DialogInterface;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.model.MTDeleteFiles;
import com.android.mt.watch.model.MTFile;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.WatchMusicFragment;

import java.util.List;

/**
 * Confirms deleting the selected music files from the watch (by their file ids); the fragment's
 * delete callback tells the outcome.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public static final int TYPE_MUSIC = 2;

    public final WatchMusicFragment fragment;
    public final List<MTFile> files;

    public DeleteConfirmListener(WatchMusicFragment fragment, List<MTFile> files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        int[] uids = new int[files.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = files.get(i).getFid();
        }
        MTDeleteFiles delete = new MTDeleteFiles();
        delete.setType(TYPE_MUSIC);
        delete.setCount(uids.length);
        delete.setUids(uids);
        fragment.loadingDialog.message = fragment.getString(R.string.sync_file_ing);
        fragment.loadingDialog.show();
        MTManager.watch().deleteWatchFiles(delete, fragment.deleteCallBack);
    }
}
