package lib.watch.core.view.listener;

import android.view.View;

import com.velrobex.watchapp.ui.pager.AlarmListFragment;

/**
 * The alarm list's back arrow: the same as the back key (AlarmListFragment.handleBack).
 */
public class AlarmLeftClickListener implements View.OnClickListener {

    public final AlarmListFragment fragment;

    public AlarmLeftClickListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBack();
    }
}
