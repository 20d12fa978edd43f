package lib.watch.core.view.listener;

import android.view.View;

import com.velrobex.watchapp.ui.pager.AlarmListFragment;

/**
 * The select-all box: ticks every alarm, or none.
 */
public class CheckBoxClickListener implements View.OnClickListener {

    public final AlarmListFragment fragment;

    public CheckBoxClickListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.adapter.updateSelectState(fragment.mCbBox.isChecked());
    }
}
