/*
 * Single-choice list dialog of minute values with cancel and confirm buttons. Callers set the
 * title, list, default value and listeners through the setters. onViewHolder then sizes the
 * dialog, loads the unit strings and runs initData and initEvent, which read those fields, so the
 * setters only take effect if called before the view is built. The inner ListAdater renders each
 * value and keeps the selected index. Confirm hands the selected value to confirmListener without
 * dismissing, while cancel dismisses and then passes null.
 */
package com.velrobex.watchapp.healthuikit.water;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.velrobex.watch.widgets.dialog.BasicDialog;
import com.velrobex.watch.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.healthuikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   :  list 形式的dialog
 */
public class IntervalDialog extends BasicDialog {
    private String munit;
    private String hunit;
    private CharSequence title;
    private List<Integer> listData;
    /**
     * Raw OnSingleListener; the confirm listener receives an Integer and the cancel listener
     * receives null.
     */
    private OnSingleListener confirmListener;
    private OnSingleListener cancelListener;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private ListAdater listAdater;
    private Integer defaultValue;

    private LinearLayout mListLayout;
    private MediumBoldTextView mTitleTv;
    private ListView mListView;
    private MediumBoldTextView mCancelBtn;
    private MediumBoldTextView mConfirmBtn;
    private View middleline;

    public IntervalDialog(Context context) {
        super(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.single_list_check_dialog;
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Dialog width is the screen width less 76dp, replacing the layout's own width.
        layoutParam.width = (int) (getScreenWidth() - dp2px(76));
        view.setLayoutParams(layoutParam);

        mTitleTv = view.findViewById(R.id.title_text);
        mListLayout = view.findViewById(R.id.list_layout);
        mListView = view.findViewById(R.id.listview);
        middleline = view.findViewById(R.id.middle_line);
        mCancelBtn = view.findViewById(R.id.tv_cancel);
        mConfirmBtn = view.findViewById(R.id.tv_confirm);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mListLayout.getLayoutParams();
        // The list area is fixed at 40% of the screen height, so long lists scroll inside it.
        llp.height = (int) (getScreenHeight() * 0.4f);
        mListLayout.setLayoutParams(llp);

        // The units are loaded before initData, so the adapter's formatHHMM has them when rows
        // bind.
        munit = getContext().getResources().getString(R.string.water_minute_unit);
        hunit = getContext().getResources().getString(R.string.water_hour_unit);
        initData();
        initEvent();
    }

    protected void initData() {
        mTitleTv.setText(title == null ? "" : title);
        mTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(cancelText)) {
            mCancelBtn.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            mConfirmBtn.setText(confirmText);
        }
        // A null list becomes an empty one, so getCount never sees null.
        listAdater = new ListAdater(listData == null ? new ArrayList<>() : listData);
        mListView.setAdapter(listAdater);
        // Preselects the default value's index; a value absent from the list, or a null list,
        // selects index 0. For example, list [15, 30, 60] with default 30 selects 1.
        int select = listData == null ? -1 : listData.indexOf(defaultValue);
        listAdater.setSelect(select == -1 ? 0 : select);
        listAdater.notifyDataSetChanged();
    }

    protected void initEvent() {
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(IntervalDialog.this, null);
                }
            }
        });
        // Confirm does not dismiss; the listener decides, as IntervalActivity does by calling
        // dismiss.
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(IntervalDialog.this, listAdater.getSelectItemData());
                }
            }
        });
    }


    public void setDefaultValue(Integer defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setListData(List<Integer> listData) {
        this.listData = listData;
    }

    public void setCancelListener(CharSequence cancelText, OnSingleListener cancelListener) {
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(CharSequence confirmText, OnSingleListener confirmListener) {
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
    }


    /**
     * Callback carrying the dialog and the picked value, so the handler can dismiss it.
     */
    public interface OnSingleListener<T> {

        void onClick(DialogInterface dialog, T data);
    }


    public class ListAdater extends BaseAdapter {
        private List<Integer> datas;
        /**
         * Index of the checked row; it starts at 0 and changes only through setSelect.
         */
        private int selectItem;

        public ListAdater(List<Integer> datas) {
            this.datas = datas == null ? new ArrayList<>() : datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        public void setSelect(int position) {
            selectItem = position;
        }

        /**
         * Value at the selected index; it needs a non-empty list, or get throws
         * IndexOutOfBoundsException.
         */
        public int getSelectItemData() {
            return datas.get(selectItem);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard view recycling: the holder is stored on the row view, so rebinding skips
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_check_item_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position is stored on both the row and its radio button, so the one shared
            // listener can tell which row was tapped, whichever view took the click.
            holder.contentView.setTag(position);
            holder.mRbtn.setTag(position);
            // Each bound row recomputes its checked state, so after notifyDataSetChanged only the
            // selected row shows as checked.
            holder.mRbtn.setChecked(selectItem == position);
            holder.contentView.setOnClickListener(listener);
            holder.mRbtn.setOnClickListener(listener);
            holder.mLfetText.setText(formatHHMM(datas.get(position)));
            return convertView;
        }

        /**
         * Mirrors the rule that built the list: 15 or 30 show as minutes, and 60, 120 and 180 show
         * as 1, 2 and 3 hours. Anything else, such as 45 or 240, falls through to plain minutes.
         */
        private String formatHHMM(int time) {
            if (time% 15 == 0 && time<= 30) {
                return time+ munit;
            } else if (time % 60 == 0 && time >= 60) {
                int hour = time / 60;
                if (hour < 4) {
                    return hour + hunit;
                }
            }
            return time + munit;
        }

        /**
         * Shared by all rows: it reads the tagged position, selects it and redraws the list.
         */
        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                setSelect(position);
                notifyDataSetChanged();
            }
        };

        protected class ViewHolder {
            View itemView;
            MediumBoldTextView mLfetText;
            RadioButton mRbtn;
            View contentView;
            View line;


            public ViewHolder(View view) {
                itemView = view;
                contentView = view.findViewById(R.id.item_view);
                line = view.findViewById(R.id.line);
                mLfetText = view.findViewById(R.id.left_text);
                mRbtn = view.findViewById(R.id.rbtn_check);
            }
        }

    }

}
