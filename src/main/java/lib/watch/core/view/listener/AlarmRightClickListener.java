package lib.watch.core.view.listener;

import android.view.View;

import com.android.mt.watch.model.AlarmItem;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.AlarmListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm list's right button: the edit icon enters select mode; in select mode the button
 * deletes the ticked alarms from the list and the watch, and leaves select mode.
 */
public class AlarmRightClickListener implements View.OnClickListener {

    public final AlarmListFragment fragment;

    public AlarmRightClickListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mAllSelectLayout.getVisibility() != View.VISIBLE) {
            if (fragment.adapter.getData().isEmpty()) {
                return;
            }
            fragment.setSelectMode(true);
            fragment.mToolBar.setRightText(R.string.alarm_delete);
            return;
        }
        List<AlarmItem> kept = new ArrayList<>();
        List<AlarmItem> alarms = fragment.adapter.getData();
        for (int i = 0; i < alarms.size(); i++) {
            if (!fragment.adapter.checkStates.get(i)) {
                kept.add(alarms.get(i));
            }
        }
        boolean deleted = kept.size() != alarms.size();
        fragment.mToolBar.setTitleText(R.string.alarm_title);
        fragment.mToolBar.setRightIcon(R.mipmap.edit_icon);
        fragment.adapter.setList(kept);
        fragment.setSelectMode(false);
        fragment.showAlarms(fragment.adapter.getData());
        if (deleted) {
            ConfirmClickListener.sendAlarms(fragment, false);
        }
    }
}
