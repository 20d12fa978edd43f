/*
 * Dialog that lets the user pick one battery display style from black, white and none, shown as a
 * radio list. The caller passes the current style code with setBattyStyle before showing.
 * onViewHolder builds the fixed list and preselects the match. On each tap it moves the radio mark
 * and reports the picked style with its localized label to the listener. The dialog does not close
 * itself after a choice.
 */
package com.velrobex.watch.smart.ui.dial.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.dialog.BasicDialog;

import java.util.ArrayList;
import java.util.List;

public class DialBattyDIalog extends BasicDialog {
    private TextView mTitleTv;
    private ListView mListView;
    private BattyStyleAdapter adapter;
    private List<DIAL.BATTY_STYLE> listDatas;
    private DIAL.BATTY_STYLE battyStyle;


    public DialBattyDIalog(Context context) {
        super(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.dial_batty_dialog;
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Dialog width is the screen width minus 76dp, leaving margins at the sides.
        layoutParams.width = (int) (getScreenWidth() - dp2px(76));
        view.setLayoutParams(layoutParams);
        mTitleTv = view.findViewById(R.id.title_text);
        mListView = view.findViewById(R.id.listview);
        adapter = new BattyStyleAdapter(getContext());
        mListView.setAdapter(adapter);
        // This order must match the lables array in BattyStyleAdapter (black, white, none),
        // because labels are looked up by position, not by style.
        listDatas = new ArrayList<>();
        listDatas.add(DIAL.BATTY_STYLE.BLACK);
        listDatas.add(DIAL.BATTY_STYLE.WHITE);
        listDatas.add(DIAL.BATTY_STYLE.NONE);
        adapter.setDatas(listDatas);

        int matchIndex = matchIndex(battyStyle);
        // A missing or unknown style code selects index 1, which is WHITE in this list.
        adapter.setSelectIndex(matchIndex == -1 ? 1 : matchIndex);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection moves before the listener runs, so the list shows the new choice even
                // if the listener does nothing.
                adapter.setSelectIndex(position);
                DIAL.BATTY_STYLE item = (DIAL.BATTY_STYLE) parent.getItemAtPosition(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item,adapter.getLbael(position));
                }

            }
        });
    }

    /**
     * Returns the position of the style whose code equals the given one, or -1 for null or no
     * match; must run after listDatas is filled.
     */
    private int matchIndex(DIAL.BATTY_STYLE item) {
        if (item == null) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < listDatas.size(); i++) {
            if (listDatas.get(i).getCode() == item.getCode()) {
                index = i;
                break;
            }
        }

        return index;
    }


    public interface OnItemClickListener {
        void onItemClick(DIAL.BATTY_STYLE style, String label);
    }

    private OnItemClickListener onItemClickListener;

    public DialBattyDIalog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Must be called before the dialog is shown, since the initial selection is read only in
     * onViewHolder; an unknown code leaves battyStyle null.
     */
    public DialBattyDIalog setBattyStyle(int code) {
        this.battyStyle = DIAL.BATTY_STYLE.getStyle(code);
        return this;
    }

    private class BattyStyleAdapter extends BaseAdapter {

        /**
         * The adapter's own copy of the items; setDatas replaces its contents and ignores null.
         */
        private List<DIAL.BATTY_STYLE> datas = new ArrayList<>();

        public void setDatas(List<DIAL.BATTY_STYLE> colorItems) {
            if (colorItems == null) {
                return;
            }
            this.datas.clear();
            this.datas.addAll(colorItems);
            notifyDataSetChanged();
        }

        private String[] lables;

        public BattyStyleAdapter(Context context) {
            // Labels by position, aligned with the order in which listDatas is filled.
            lables = new String[]{context.getString(R.string.batty_black), context.getString(R.string.batty_white), context.getString(R.string.batty_none)};
        }

        public String getLbael(int index) {
            return lables[index];
        }

        public int getSelectIndex() {
            return selectIndex;
        }

        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }

        /**
         * Position of the checked row; getView compares each row against it.
         */
        private int selectIndex;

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles rows: a new view gets a holder stored in its tag, and a reused view returns
            // that holder.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.batty_style_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.lableView.setText(lables[position]);
            holder.rbtnCheck.setChecked(position == selectIndex);
            // Hides the divider under the last row only.
            holder.line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

            return convertView;
        }


        private class ViewHolder {
            private View itemView;
            private TextView lableView;
            private RadioButton rbtnCheck;
            private View line;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                this.lableView = itemView.findViewById(R.id.lable_batty);
                this.rbtnCheck = itemView.findViewById(R.id.rbtn_check);
                this.line = itemView.findViewById(R.id.line);
            }

        }

    }
}
