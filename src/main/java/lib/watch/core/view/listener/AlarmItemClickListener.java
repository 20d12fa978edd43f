package lib.watch.core.view.listener;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.mt.watch.model.AlarmItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watchapp.ui.EditAlramActivity;
import com.velrobex.watchapp.ui.pager.AlarmListFragment;

/**
 * A tap on an alarm: in select mode it ticks or unticks the row; otherwise it opens the alarm
 * for editing (request 291, "param2" true).
 */
public class AlarmItemClickListener implements OnItemClickListener {

    public final AlarmListFragment fragment;

    public AlarmItemClickListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (fragment.mAllSelectLayout.getVisibility() == View.VISIBLE) {
            fragment.adapter.checkStates.put(position, !fragment.adapter.checkStates.get(position));
            fragment.adapter.notifyDataSetChanged();
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), EditAlramActivity.class);
        intent.putExtra("param1", (AlarmItem) adapter.getItem(position));
        intent.putExtra("param2", true);
        fragment.startActivityForResult(intent, 291);
    }
}
