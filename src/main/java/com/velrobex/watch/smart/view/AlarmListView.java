/*
 * Shows the watch's alarms in a vertical RecyclerView with an add/sync footer, and keeps the add
 * button visible only while fewer than five alarms are listed. Each public mutator forwards to the
 * adapter and then rechecks that limit, so callers never manage the footer themselves. The adapter
 * renders hour, minute and repeat labels, and switches rows between a toggle switch and
 * edit/delete controls. It also writes switch changes back into the item's enable flag. Edit and
 * delete taps reach the caller through the item-child click listener.
 */
package com.velrobex.watch.smart.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.android.mt.watch.model.AlarmItem;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class AlarmListView extends LinearLayout {
    private AlarmAdapter adapter;
    private RecyclerView alarmListView;
    private AlarmAddView addView;

    public AlarmListView(Context context) {
        super(context);
        initView(context);
    }

    public AlarmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlarmListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.alarm_list_view, this);
        alarmListView = findViewById(R.id.alarm_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Both spacings come from the same 12dp dimension, and Decoration takes them in the order
        // (vertical, horizontal).
        int v = (int) getResources().getDimension(R.dimen.dp12);
        int h = (int) getResources().getDimension(R.dimen.dp12);
        Decoration decoration = new Decoration(v,h);
        alarmListView.addItemDecoration(decoration);
        alarmListView.setLayoutManager(layoutManager);
        // The footer is built in code and attached to the adapter, so it scrolls as the row after
        // the last alarm.
        addView = new AlarmAddView(context);
        // The repeat labels are read once here, and every row turns its repeat values into text by
        // indexing into this array.
        String[] arr = getResources().getStringArray(R.array.alarm_repeat_arr);
        adapter = new AlarmAdapter(arr);
        adapter.setFooterView(addView);
        alarmListView.setAdapter(adapter);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        adapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    public void setAddClickListener(View.OnClickListener listener) {
        addView.setOnAddListener(listener);
    }
    public void setOnSyncListener(View.OnClickListener listener) {
        addView.setOnSyncListener(listener);
    }

    public void setSyncEnabled(boolean enabled) {
        addView.setSyncEnabled(enabled);
    }
    /**
     * Rebinds every row so the controls swap, then rechecks the add limit; the list itself is
     * unchanged.
     */
    public void switchEditModel(boolean isEditModel) {
        adapter.switchEditModel(isEditModel);
        checkAddAlarm();
    }

    public boolean isEditModel() {
        return adapter.isEditMode();
    }

    public void setAlarmList(List<AlarmItem> itemList) {
        adapter.setList(itemList);
        checkAddAlarm();
    }

    public List<AlarmItem> getAlarmList() {
        return adapter.getData();
    }

    public void delectAlarmItem(int index) {
        adapter.removeAt(index);
        checkAddAlarm();
    }

    /**
     * Replaces the alarm that has the same id; if no id matches, the list stays as it is.
     */
    public void upDateAlarmItem(AlarmItem alarmItem) {
        adapter.upDateAlarmItem(alarmItem);
        checkAddAlarm();
    }

    public void addAlarmItem(AlarmItem alarmItem) {
        adapter.addData(alarmItem);
        checkAddAlarm();
    }


    /**
     * Counts data items only, not the footer: with 4 alarms the add button shows, and with 5 or
     * more it is taken out of the layout (GONE).
     */
    private void checkAddAlarm() {
        int count = adapter.getData().size();
        addView.setAddButtonVisibility(count < 5 ? View.VISIBLE : View.GONE);
    }

    private class AlarmAdapter extends BaseQuickAdapter<AlarmItem, BaseViewHolder> {

        private boolean isEditMode = false;
        private String format = "%02d:%02d";
        private OnChangeListener onChangeListener;
        private String [] repeats;

        /**
         * Registers the edit and delete views so their taps go to the item-child click listener
         * that AlarmListView exposes.
         */
        public AlarmAdapter(String [] repeats) {
            super(R.layout.alarm_item_layout);
            this.repeats = repeats;
            addChildClickViewIds(R.id.edit_alram, R.id.dele_alram);
        }

        /**
         * A null item shows --:-- and a null repeat array shows two dashes; otherwise hour 7 and
         * minute 5 format as 07:05.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, AlarmItem item) {
            String time = null;
            int[] weekArr = null;
            if (item != null) {
                time = String.format(format, item.getHour(), item.getMinute());
                weekArr = item.getRepeat();
            }
            String repeat = getContext().getString(R.string.repeat_count);
            time = TextUtils.isEmpty(time) ? "--:--" : time;
            repeat = String.format(repeat, weekArr==null?"--":formatRepeat(weekArr, repeats));
            helper.setText(R.id.alarm_time_tv, time);
            helper.setText(R.id.alarm_type_tv, repeat);
        }


        /**
         * The footer is a fixed view type without these child views, so binding returns before
         * looking them up.
         */
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (isFixedViewType(holder.getItemViewType())) {
                return;
            }
            LinearLayout changeModel = holder.findView(R.id.edt_alram_layout);
            SwitchButton switchButton = holder.findView(R.id.alarm_switch);
            TextView time_Tv = holder.findView(R.id.alarm_time_tv);
            TextView type_Tv = holder.findView(R.id.alarm_type_tv);
            // INVISIBLE keeps the edit controls' space outside edit mode, so rows keep their size
            // when the mode flips.
            changeModel.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);
            switchButton.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
            // The tag carries the row position to the shared changeListener, which has no other
            // way to know the row.
            switchButton.setTag(position);
            boolean isEnable = getData().get(position) != null && getData().get(position).getEnable() == 1;
            // A zero animation and a no-event check set the bound state instantly without running
            // changeListener, so rebinding never writes back into the item.
            switchButton.setAnimationDuration(0);
            switchButton.setCheckedNoEvent(isEnable);
            switchButton.setOnCheckedChangeListener(changeListener);
            // Enabled alarms use one colour and disabled ones another, applied to both the time
            // and the repeat text.
            int color = isEnable ? getContext().getResources().getColor(R.color.alarm_color4) : getContext().getResources().getColor(R.color.alarm_colorA);
            time_Tv.setTextColor(color);
            type_Tv.setTextColor(color);


        }


        /**
         * Stores 1 for on and 0 for off in the tagged item, then rebinds all rows so the text
         * colours follow. Afterwards it reports the changed item if a listener is set.
         */
        private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = (int) buttonView.getTag();
                int b = isChecked ? 1 : 0;
                getData().get(position).setEnable(b);
                notifyDataSetChanged();
                if (onChangeListener != null) {
                    onChangeListener.onSwitchChange(getData().get(position));
                }
            }
        };

        public void switchEditModel(boolean isEditModel) {
            this.isEditMode = isEditModel;
            notifyDataSetChanged();
        }

        public boolean isEditMode() {
            return isEditMode;
        }

        /**
         * Searches by id in a straight pass; the first match is replaced in place, and nothing
         * happens when none matches.
         */
        public void upDateAlarmItem(AlarmItem alarmItem) {
            List<AlarmItem> alarmItemList = getData();
            int index = -1;
            for (int i = 0; i < alarmItemList.size(); i++) {
                if (alarmItemList.get(i).getId() == alarmItem.getId()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                setData(index, alarmItem);
            }
        }
        /**
         * Maps each value to a label by wrapping it modulo the array length, joins the labels with
         * spaces and cuts the trailing one. With labels [A,B,C], values {1,3} give "B A" because 3
         * % 3 = 0, and an empty array gives "".
         */
        private String formatRepeat(int [] weeks,String []arr){
            StringBuilder builder = new StringBuilder();
            int length = weeks.length;
            for (int i = 0; i < length; i++) {
                int index = weeks[i];
                int dataIndex = index % arr.length;
                builder.append(arr[dataIndex]).append((" "));
            }
            String s = builder.toString();
            if (TextUtils.isEmpty(s)) return "";
            return s.substring(0,s.length()-1);
        }

        public void setOnChangeListener(OnChangeListener onChangeListener) {
            this.onChangeListener = onChangeListener;
        }
    }
    /**
     * onSwitchChange receives the item after its enable flag has already been updated.
     */
    public interface OnChangeListener {
        void onChange(boolean isAdd);

        void onSwitchChange(AlarmItem item);
    }

    /**
     * Adds the horizontal spacing on both sides and splits the vertical gap between neighbours.
     * The first and last positions get a full gap at their outer edge.
     */
    private class Decoration extends RecyclerView.ItemDecoration {
        private int heightSize = 0;
        private  int withSize = 0;
        public Decoration(){

        }

        public Decoration(int heightSize, int withSize) {
            this.heightSize = heightSize;
            this.withSize = withSize;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            // The state's count includes the footer, so the last position is the footer row: with
            // 3 alarms the footer is position 3 and gets the full bottom gap.
            int itemCount = state.getItemCount() - 1;
            outRect.right = withSize;
            outRect.left = withSize;
            // Half on each side, so two adjacent rows with a 12dp size sit 6 + 6 = 12dp apart.
            outRect.top = heightSize/2;
            outRect.bottom = heightSize/2;
            if (adapterPosition == 0) {
                //第一项
                outRect.top = heightSize;
            }

            if (adapterPosition == itemCount) {
                //最后一项
                outRect.bottom = heightSize;
            }
        }




    }
}
