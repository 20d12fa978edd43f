package lib.watch.core.view.listener;

import android.content.DialogInterface;

import com.velrobex.watchapp.ui.pager.AlarmListFragment;

/**
 * Leaving the alarm list without saving: closes the screen.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

    public final AlarmListFragment fragment;

    public CancelClickListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
