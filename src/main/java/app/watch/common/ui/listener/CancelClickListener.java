package app.watch.common.ui.listener;

import android.view.View;

import com.velrobex.watchapp.ui.pager.AboutDeviceFragment;

/**
 * The cancel button under the update progress: asks whether to stop the running download or
 * transfer (AboutDeviceFragment.confirmCancelTask).
 */
public class CancelClickListener implements View.OnClickListener {

    public final AboutDeviceFragment fragment;

    public CancelClickListener(AboutDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmCancelTask();
    }
}
