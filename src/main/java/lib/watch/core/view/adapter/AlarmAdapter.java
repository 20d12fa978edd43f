package lib.watch.core.view.adapter;

import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.android.mt.watch.model.AlarmItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watchapp.ui.R;

/**
 * The watch's alarms: time, repeat days (names from the repeat array, by code) and an on/off
 * switch per row; in select mode (selectStates, by position) each row shows its select box
 * instead, ticked as checkStates holds.
 */
public class AlarmAdapter extends BaseQuickAdapter<AlarmItem, BaseViewHolder> {

    public interface OnChangeListener {
        void onChange(int position, boolean enabled);
    }

    public final SparseBooleanArray selectStates = new SparseBooleanArray();
    public final SparseBooleanArray checkStates = new SparseBooleanArray();
    public final String[] repeatNames;
    public OnChangeListener changeListener;

    public AlarmAdapter(String[] repeatNames) {
        super(R.layout.mt_alarm_item_layout);
        this.repeatNames = repeatNames;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    /** Ticks every row (selectAll) or none, and redraws the rows after selectStates changed. */
    public void updateSelectState(boolean selectAll) {
        checkStates.clear();
        for (int i = 0; i < getData().size(); i++) {
            checkStates.put(i, selectAll);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AlarmItem item) {
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        holder.setText(R.id.alarm_time_tv, String.format("%02d:%02d", item.getHour(), item.getMinute()));
        StringBuilder repeat = new StringBuilder();
        int[] codes = item.getRepeat() == null ? new int[]{0} : item.getRepeat();
        for (int code : codes) {
            if (code >= 0 && code < repeatNames.length) {
                repeat.append(repeatNames[code]).append(' ');
            }
        }
        holder.setText(R.id.alarm_repeat_tv, repeat.toString().trim());
        // Select boxes replace the switches in select mode.
        boolean selecting = selectStates.get(position);
        holder.setGone(R.id.alarm_select_cb, !selecting);
        holder.setGone(R.id.alarm_switch, selecting);
        CompoundButton select = holder.getView(R.id.alarm_select_cb);
        select.setChecked(checkStates.get(position));
        CompoundButton enable = holder.getView(R.id.alarm_switch);
        enable.setOnCheckedChangeListener(null);
        enable.setChecked(item.getEnable() == 1);
        enable.setOnCheckedChangeListener((button, checked) -> {
            item.setEnable(checked ? 1 : 0);
            if (changeListener != null) {
                changeListener.onChange(position, checked);
            }
        });
    }
}
