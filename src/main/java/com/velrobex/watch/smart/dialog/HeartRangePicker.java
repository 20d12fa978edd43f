/*
 * Picks a heart-rate alarm limit using two linked wheels. The first wheel lists range kinds from
 * the heart_range1 array with values 1, 0, -1 and so on. The second wheel shows 170–200 when the
 * first wheel's value is 1, and 30–60 otherwise. tempItems is the shared list behind the second
 * wheel: it is refilled when the first wheel changes, and confirm indexes into it. Confirm builds
 * a RangeItem with type set to the first wheel's value, value set to the second wheel's value and
 * both display texts, then hands it to the listener without dismissing.
 */
package com.velrobex.watch.smart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.dialog.BasicDialog;
import com.velrobex.watch.widgets.wheel.OnValueChangeListener;
import com.velrobex.watch.widgets.wheel.WheelAdapter;
import com.velrobex.watch.widgets.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class HeartRangePicker extends BasicDialog {

    private TextView titleView;
    private WheelPicker wheelPicker1;
    private WheelPicker wheelPicker2;
    private TextView cancelView;
    private TextView confirmView;
    private OnSelectItemListener onSelectItemListener;
    private DialogInterface.OnClickListener onCancelListener;
    private CharSequence titleText;
    /**
     * Optional preset applied when the view is built. Type 0 switches the second wheel to the
     * lower list. Its lable1 and lable2 are handed to the wheels' setValue, so an item produced by
     * confirm can be fed back in.
     */
    private RangeItem defultItem;
    /**
     * Entries of the first wheel; each value is 1 minus the index in the resource array.
     */
    private List<RangeItem> rangItemer;
    private List<RangeItem> lowerItems;
    private List<RangeItem> highterItems;
    private ItemsAdapter item2Adapter;
    private ItemsAdapter item1Adapter;
    /**
     * List shown on the second wheel. It always holds either highterItems or lowerItems, and
     * confirm reads the selected entry from it, so it must match the contents of item2Adapter.
     */
    private List<RangeItem> tempItems = new ArrayList<>();

    public HeartRangePicker(@NonNull Context context) {
        super(context);

    }

    @Override
    protected int setContainerView() {
        return R.layout.heart_picker_view;
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.heart_title);
        wheelPicker1 = view.findViewById(R.id.picker_item1);
        wheelPicker2 = view.findViewById(R.id.picker_item2);
        cancelView = view.findViewById(R.id.heart_cancel);
        confirmView = view.findViewById(R.id.heart_confirm);
        titleView.setText(titleText);
        String[] ranges = getContext().getResources().getStringArray(R.array.heart_range1);
        rangItemer = new ArrayList<>();
        for(int i = 0 ;i<ranges.length;i++){
            // The first array entry gets value 1, the second 0, the third -1.
            rangItemer.add(new RangeItem(1-i ,ranges[i]));
        }
        item1Adapter = new ItemsAdapter(rangItemer);
        wheelPicker1.setAdapter(item1Adapter,false);
        String unitFMT = getContext().getString(R.string.heart_rang_unit);

        lowerItems = new ArrayList<>();
        highterItems = new ArrayList<>();
        // Upper choices 170, 180, 190 and 200, each formatted with unitFMT.
        for(int i = 0; i< 4; i++){
            int val = 170 + i *10;
            highterItems.add(new RangeItem(val,String.format(unitFMT,val+"")));
        }
        // Lower choices 30, 40, 50 and 60.
        for(int i = 0; i< 4; i++){
            int val = 30 + i *10;
            lowerItems.add(new RangeItem(val,String.format(unitFMT,val+"")));
        }

        tempItems.clear();
        // The second wheel starts with the upper list, so its maximum index is 3.
        tempItems.addAll(highterItems);
        wheelPicker2.setMaxValue(tempItems.size()-1);
        wheelPicker2.setMinValue(0);
        item2Adapter = new ItemsAdapter(tempItems);
        wheelPicker2.setAdapter(item2Adapter,false);

        if(defultItem!=null){//根据给定的数据自定选中
            // Only type 0 switches to the lower list; any other type keeps the upper list.
            if(defultItem.getType()==0){//表示下限
                tempItems.clear();
                tempItems.addAll(lowerItems);
                wheelPicker2.setMaxValue(tempItems.size()-1);
                // setDatas copies the elements, so the adapter and tempItems hold separate lists
                // with the same items.
                item2Adapter.setDatas(tempItems);
                item2Adapter.notifyDataSetChanged();
            }
            wheelPicker1.setValue(defultItem.getLable1());
            wheelPicker2.setValue(defultItem.getLable2());
        }
        wheelPicker1.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(WheelPicker picker, String oldVal, String newVal, int position) {
                // position indexes rangItemer. A value of 1 shows the upper list; 0, -1 or any
                // other value shows the lower list.
                RangeItem rangeItem = rangItemer.get(position);
                tempItems.clear();
                tempItems.addAll(rangeItem.getValue()==1?highterItems: lowerItems);
                wheelPicker2.setMaxValue(tempItems.size()-1);
                item2Adapter.setDatas(tempItems);
                item2Adapter.notifyDataSetChanged();
            }
        });
        cancelView.setOnClickListener(view1 -> {
            if(onCancelListener!=null){
                // Passes 1 as which. Without a listener, cancel simply dismisses.
                onCancelListener.onClick(this,1);
            }else {
                dismiss();
            }

        });

        confirmView.setOnClickListener(view1 -> {
            // For example, first position 0 (value 1) with second position 2 gives type 1 and
            // value 190.
            int pos1 = wheelPicker1.getCurrPosition();
            int pos2 = wheelPicker2.getCurrPosition();
            RangeItem rangeItem1 =  rangItemer.get(pos1);
            RangeItem rangeItem2 =  tempItems.get(pos2);
            // The (int, int) constructor sets type and value and leaves valueUnit null; the
            // display texts are stored in the two labels instead.
            RangeItem item =  new RangeItem(rangeItem1.getValue(), rangeItem2.getValue());
            item.setLable1(rangeItem1.getValueUnit());
            item.setLable2(rangeItem2.getValueUnit());
            // The dialog stays open; the listener must dismiss it.
            if(onSelectItemListener!=null){
                onSelectItemListener.onSelectItem(this,item);
            }
        });
    }

    public HeartRangePicker setRangeItem(RangeItem defultItem) {
        this.defultItem = defultItem;
        return this;
    }

    public HeartRangePicker setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }

    public HeartRangePicker setOnCancelListener(DialogInterface.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public HeartRangePicker setOnSelectItemListener(OnSelectItemListener onSelectItemListener){
        this.onSelectItemListener = onSelectItemListener;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        // The window is 72 dp narrower than the screen.
        params.width = (int)(getScreenWidth() - dp2px(72));
        window.setAttributes(params);

    }

    /**
     * Wheel adapter over its own copy of the list, so later changes to the caller's list do not
     * reach it until setDatas is called.
     */
    private class ItemsAdapter extends WheelAdapter{

        private List<RangeItem> datas = new ArrayList<>();

        public ItemsAdapter(List<RangeItem> list) {
            this.datas.addAll(list);
        }

        public void setDatas(List<RangeItem> list){
            this.datas.clear();
            this.datas.addAll(list);
        }

        @Override
        public String getValue(int position) {
            // An out-of-range position yields an empty string instead of throwing.
            if(position>=0&&position<datas.size()){
                return datas.get(position).getValueUnit();
            }
            return "";
        }

        @Override
        public int getPosition(@NonNull String valueUnit) {
            int index = -1;
            for(int i =0;i<datas.size();i++){
                if (datas.get(i).getValueUnit().equals(valueUnit)){
                    index = i;
                    break;
                }
            }
            if(index<0) return  0;
            if(index>=datas.size()) return  datas.size()-1;
            return index;

        }

        @Override
        public String getTextWithMaximumLength() {
            // Fixed text matching the largest value, 200, instead of one measured from the current
            // data.
            return "200次/分钟";
        }
    }


    /**
     * Serves both as a wheel entry (value plus valueUnit) and as the picked result (type, value
     * and the two display labels).
     */
    public static class RangeItem{
        private int type;
        private int value;
        private String valueUnit;
        private String lable1;
        private String lable2;

        public RangeItem() {
        }

        /**
         * Result constructor; it differs from the entry constructor below only by the type of its
         * second parameter.
         */
        public RangeItem(int type, int value) {
            this.type = type;
            this.value = value;
        }

        public RangeItem(int value, String valueUnit) {
            this.value = value;
            this.valueUnit = valueUnit;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getValueUnit() {
            return valueUnit;
        }

        public void setValueUnit(String valueUnit) {
            this.valueUnit = valueUnit;
        }

        public String getLable1() {
            return lable1;
        }

        public void setLable1(String lable1) {
            this.lable1 = lable1;
        }

        public String getLable2() {
            return lable2;
        }

        public void setLable2(String lable2) {
            this.lable2 = lable2;
        }
    }
    public interface OnSelectItemListener{
        void onSelectItem(Dialog dialog, RangeItem item);
    }
}
