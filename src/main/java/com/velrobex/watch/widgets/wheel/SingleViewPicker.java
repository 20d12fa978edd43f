/*
 * A frame layout holding one WheelPicker that is backed by the inner SingAdapter. The item list
 * lives in the datas field; setDatas copies the new items into it, updates the wheel's bounds and
 * then passes them to the adapter, which keeps its own copy. Selection by value or index and
 * change listeners are forwarded to the wheel.
 */
package com.velrobex.watch.widgets.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velrobex.watch.widgets.R;

import java.util.ArrayList;
import java.util.List;

public class SingleViewPicker extends FrameLayout {
    private View rootView;
    private WheelPicker wheelPicker;
    private SingAdapter singAdapter;
    /**
     * Must be created before initView, which hands it to the adapter while it is still empty.
     */
    private List<String> datas;

    public SingleViewPicker(Context context) {
        super(context);
        datas = new ArrayList<>();
        initView(context);
    }


    public SingleViewPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        datas = new ArrayList<>();
        initView(context);
    }

    public SingleViewPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        datas = new ArrayList<>();
        initView(context);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.single_view, this);
        wheelPicker = rootView.findViewById(R.id.data_picker);
        singAdapter = new SingAdapter();
        singAdapter.setDatas(datas);
        // The adapter starts with no items, so the wheel has nothing to show until setDatas is
        // called.
        wheelPicker.setAdapter(singAdapter, true);
    }

    public String getCurrentItem(){
        return wheelPicker.getCurrentItem();
    }

    public int getCurrentIndex(){return wheelPicker.getCurrPosition();}
    public void setSelectValue(String text){
        wheelPicker.setValue(text);
    }

    public void setSelectIndex(int index){
        wheelPicker.setPosition(index);
    }

    /**
     * The bounds are set from the list's size, so 5 items give a range of 0 to 4, and an empty
     * list gives a maximum of -1.
     */
    public void setDatas(List<String> list){
         datas.clear();
         datas.addAll(list);
         wheelPicker.setMaxValue(list.size()-1);
         wheelPicker.setMinValue(0);
         // The adapter copies datas again, so later changes to this class's list do not reach the
         // wheel without another setDatas call.
         singAdapter.setDatas(datas);
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener){
        wheelPicker.setOnValueChangedListener(onValueChangeListener);
    }


    /**
     * Holds its own copy of the items; a null list is ignored and the current items are kept.
     */
    public class SingAdapter extends WheelAdapter {
        private List<String> datas;

        public SingAdapter() {
            this.datas = new ArrayList<>();
        }

        public void setDatas(List<String> datas) {
            if (datas == null){
                return;
            }
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public String getTextWithMaximumLength() {
            return "中文字符";
        }


        @Override
        public String getValue(int index) {
            if (index >= 0 && index < datas.size()&&datas.size()!=0) {
                return datas.get(index);
            }
            return "";
        }

        @Override
        public int getPosition(String data) {
            // A value that is not present maps to position 0 instead of -1.
            int index = datas.indexOf(data);
            if (index < 0) {
                return 0;
            }
            return index;
        }

    }
}
