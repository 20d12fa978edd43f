package lib.watch.core.view.listener;

import com.velrobex.watchapp.ui.pager.AlarmListFragment;

import lib.watch.core.view.adapter.AlarmAdapter;

/**
 * An alarm switched on or off: the list goes to the watch at once.
 */
public class AlarmChangeListener implements AlarmAdapter.OnChangeListener {

    public final AlarmListFragment fragment;

    public AlarmChangeListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange(int position, boolean enabled) {
        ConfirmClickListener.sendAlarms(fragment, false);
    }
}
