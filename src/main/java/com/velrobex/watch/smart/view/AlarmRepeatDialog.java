/*
 * Shows a dialog with one radio-button row per entry of the repeat label array, where each row
 * stands for its index. The checked rows live in a position-to-boolean map inside the adapter.
 * That map is seeded from selectData when the views are set up. Taps follow exclusivity rules:
 * some positions clear every other pick, others clear only those exclusive ones. Confirm hands the
 * checked positions to its listener, while cancel dismisses and notifies its listener with no
 * list.
 */
package com.velrobex.watch.smart.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.dialog.BasicDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlarmRepeatDialog extends BasicDialog {
    /**
     * Holds positions 0 to n-1 of the label array, so each item's value equals its position.
     */
    private List<Integer> datas = new ArrayList<>();
    private TextView mTitleTv;
    private LinearLayout mListLayout;
    private ListView mListView;
    private View middleline;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private AlarmRepeatAdapter<Integer> adapter;
    private OnSingleListener cancelListener;
    private OnSingleListener confirmListener;
    /**
     * Positions to preselect. Only initData reads it, so setSelectData has to run before
     * onViewHolder to affect the rows.
     */
    private List<Integer> selectData = new ArrayList<>();

    public AlarmRepeatDialog(Context context) {
        super(context);

    }

    @Override
    protected int setContainerView() {
        return R.layout.repeat_alarm_dialog;
    }

    @Override
    protected void onViewHolder(View rootView, Bundle savedInstanceState) {
        // Sets the width to the screen width minus 76dp: on a 1080px screen at density 3 that is
        // 1080 - 228 = 852px.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        float screenWidth = getScreenWidth();
        float dp2px = dp2px(76.0F);
        layoutParams.width = (int) (screenWidth - dp2px);
        rootView.setLayoutParams(layoutParams);
        mTitleTv = rootView.findViewById(R.id.title_text);
        mListLayout = rootView.findViewById(R.id.list_layout);
        mListView = rootView.findViewById(R.id.listview);
        middleline = rootView.findViewById(R.id.middle_line);
        mCancelBtn = rootView.findViewById(R.id.tv_cancel);
        mConfirmBtn = rootView.findViewById(R.id.tv_confirm);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mListLayout.getLayoutParams();
        // The list area takes 59% of the screen height, for example 1180px on a 2000px-tall
        // screen.
        lp.height = (int) (getScreenHeight() * 0.59f);
        mListLayout.setLayoutParams(lp);
        initData();
        initEvent();
    }

    /**
     * Rebuilds the rows and a fresh selection map each time, turning every preselected position
     * into a true entry.
     */
    protected void initData() {
        datas.clear();
        String[] arr = getContext().getResources().getStringArray(R.array.alarm_repeat_arr);
        for (int i = 0; i < arr.length; i++) {
            datas.add(i);
        }
        HashMap<Integer, Boolean> map = new HashMap<>();
        if (selectData != null) {
            for (Integer i : selectData) {
                map.put(i, true);
            }
        }
        adapter = new AlarmRepeatAdapter<>(datas, arr, R.layout.repeat_item_view, map);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    protected void initEvent() {
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, and passes null instead of a list.
                dismiss();
                if (cancelListener != null) cancelListener.onClick(AlarmRepeatDialog.this, null);
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the checked positions but does not dismiss the dialog; closing is left to
                // the listener.
                if (confirmListener != null)
                    confirmListener.onClick(AlarmRepeatDialog.this, adapter.getSelectItems());
            }
        });
    }

    /**
     * 设置选中的数据
     * @param hasSelectArray 选中的数组
     */
    public void setSelectData(int[] hasSelectArray) {
        // Boxes each value into a new list, so later writes to the caller's array don't change the
        // selection.
        List<Integer> data = new ArrayList<>();
        for (int item : hasSelectArray) {
            data.add(item);
        }
        selectData = data;
    }



    /**
     * 取消响应
     *
     * @param canceListener
     */
    public void setCancelListener(OnSingleListener canceListener) {
        this.cancelListener = canceListener;
    }

    /**
     * 确认响应
     *
     * @param confirmListener
     */
    public void setConfirmListener(OnSingleListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 对话框自定义回调
     */
    public interface OnSingleListener<T> {
        void onClick(DialogInterface dialog, List<T> selectData);
    }

    /**
     * 重复选项的Adapter
     */
    protected class AlarmRepeatAdapter<T extends Integer> extends BaseAdapter {
        private List<T> datas;
        private int layoutId;
        /**
         * Checked state by row position, where a missing key counts as unchecked.
         */
        private Map<Integer, Boolean> hasMap = new HashMap<>();
        private String[] repeats;
        private List<Integer> singleClass = new ArrayList<>();
        private List<Integer> multClass = new ArrayList<>();

        public AlarmRepeatAdapter(List<T> datas, int layoutId) {
            this.datas = datas;
            this.layoutId = layoutId;
        }

        public AlarmRepeatAdapter(List<T> datas, String[] arr, int layoutId, Map<Integer, Boolean> map) {
            this.datas = datas;
            this.layoutId = layoutId;
            repeats = arr;
            if (map != null) {
                hasMap.putAll(map);
            }

            // Positions 0, 8, 9 and 10 are exclusive picks; positions 1 to 7 may be combined with
            // one another.
            singleClass.add(0);
            singleClass.add(8);
            singleClass.add(9);
            singleClass.add(10);
            multClass.add(1);
            multClass.add(2);
            multClass.add(3);
            multClass.add(4);
            multClass.add(5);
            multClass.add(6);
            multClass.add(7);

        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Collects the keys whose value is true, mapped through datas, which gives back the
         * position itself. The order follows the map's iteration, not the order of taps.
         */
        public List<T> getSelectItems() {
            List<T> slist = new ArrayList<>();
            Set<Map.Entry<Integer, Boolean>> entrys = hasMap.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entrys) {
                if (entry.getKey() != null) {
                    if (entry.getValue()) {
                        slist.add(datas.get(entry.getKey()));
                    }
                }
            }
            return slist;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Hides the divider only under the last row.
            holder.line.setVisibility(position == datas.size() - 1 ? View.GONE : View.VISIBLE);
            // The row and its radio button both carry the position and share one listener, so
            // tapping either toggles the same entry.
            holder.contentView.setTag(position);
            holder.mRbtn.setTag(position);
            holder.mRbtn.setChecked(hasMap.get(position) != null ? hasMap.get(position) : false);
            holder.contentView.setOnClickListener(listener);
            holder.mRbtn.setOnClickListener(listener);
            int index = datas.get(position).intValue();

            // Wraps the value modulo the label count to pick the row text.
            holder.mLfetText.setText(repeats[index % repeats.length]);
            return convertView;
        }

        /**
         * With 1 and 3 checked, tapping 0 clears both and checks 0. Tapping 2 next sets 0, 8, 9
         * and 10 to false and checks 2. Positions in neither list only toggle.
         */
        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                //当选中项目在单选范围内，删除未选中的
                if (singleClass.contains(position)) {
                    hasMap.clear();
                }
                //多选需要移除单选项
                if (multClass.contains(position)) {
                    refreshSelect();
                }

                // A null or false entry becomes true, and a true entry becomes false.
                boolean isCheck = hasMap.get(position) == null || !hasMap.get(position) ? true : false;
                hasMap.put(position, isCheck);
                notifyDataSetChanged();
            }
        };

        /**
         * Writes false rather than removing keys; getSelectItems skips false entries either way.
         */
        private void refreshSelect() {
            for (int i : singleClass) {
                hasMap.put(i, false);
            }
        }

        protected class ViewHolder {
            private View itemView;
            private TextView mLfetText;
            private RadioButton mRbtn;
            private View contentView;
            private View line;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                this.contentView = itemView.findViewById(R.id.item_view);
                this.line = itemView.findViewById(R.id.line);
                this.mLfetText = itemView.findViewById(R.id.left_text);
                this.mRbtn = itemView.findViewById(R.id.rbtn_check);
            }
        }
    }
}
