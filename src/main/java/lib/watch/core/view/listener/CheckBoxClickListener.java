package lib.watch.core.view.listener;

import android.view.View;

import com.velrobex.watchapp.ui.pager.AlarmListFragment;

/**
 * The select-all box: selects every alarm, or none.
 */
public class CheckBoxClickListener implements View.OnClickListener {

    public final AlarmListFragment fragment;

    public CheckBoxClickListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean all = fragment.mCbBox.isChecked();
        for (int i = 0; i < fragment.adapter.getData().size(); i++) {
            fragment.adapter.selectStates.put(i, all);
        }
        fragment.adapter.updateSelectState(all);
    }
}
