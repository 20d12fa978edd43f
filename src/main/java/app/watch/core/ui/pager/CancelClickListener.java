package app.watch.core.ui.pager;

import android.view.View;

import com.velrobex.watchapp.ui.pager.LocalMusicFragment;

/**
 * The cancel button under the transfer progress: asks whether to stop the transfer.
 */
public class CancelClickListener implements View.OnClickListener {

    public final LocalMusicFragment fragment;

    public CancelClickListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showCancelDialog();
    }
}
