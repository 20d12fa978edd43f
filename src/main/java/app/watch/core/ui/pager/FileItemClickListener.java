package app.watch.core.ui.pager;

import android.view.View;

import androidx.annotation.NonNull;

import com.android.mt.watch.MTManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.LocalMusicFragment;

import java.io.File;

import app.watch.core.common.util.ToastUtils;

/**
 * A tap on a local song: with a connected watch and no transfer running, and after the user
 * took note that files go over classic Bluetooth, the song is sent to the watch.
 */
public class FileItemClickListener implements OnItemClickListener {

    public final LocalMusicFragment fragment;

    public FileItemClickListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (!MTManager.watch().isConnected()) {
            ToastUtils.showToast(fragment.getString(R.string.dis_connected_text));
            return;
        }
        if (LocalMusicFragment.showTaskProgressIfBusy(fragment)) {
            return;
        }
        File file = (File) adapter.getItem(position);
        fragment.dialogBuilder.message = fragment.getString(R.string.mp3_spp_msg);
        fragment.dialogBuilder.cancelable = true;
        fragment.dialogBuilder.negativeText = fragment.getString(R.string.dialog_text_cancel);
        fragment.dialogBuilder.negativeListener = null;
        fragment.dialogBuilder.positiveText = fragment.getString(R.string.dialog_spp_know);
        fragment.dialogBuilder.positiveListener = (dialog, which) -> {
            dialog.dismiss();
            LocalMusicFragment.sendFile(fragment, file, true);
        };
        fragment.dialogBuilder.build(true).show();
    }
}
