/*
 * Two linked wheels pick a training target: the first chooses the type (time, calories, distance)
 * and the second a preset value for that type. Position 0 of every value list is the custom entry,
 * with value 0 and the cusValue label. The wheels start at the item given by setTarget, which must
 * be set before the views are built, or at 30 minutes otherwise. Confirm builds a new TargetItem
 * from the two wheel positions and passes it to the listener; the dialog does not dismiss itself
 * on confirm.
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

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.model.train.TargetItem;
import com.velrobex.watch.smart.train.TrainConstant;
import com.velrobex.watch.widgets.dialog.BasicDialog;
import com.velrobex.watch.widgets.wheel.WheelAdapter;
import com.velrobex.watch.widgets.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**@Description 运动目标设置 3种模式
 **/
public class TargetDialog extends BasicDialog{
    private TextView titleView;
    private WheelPicker pickerView1;
    private WheelPicker pickerView2;
    private TextView cancelView;
    private TextView confirmView;
    private TargetItemAdapter adapter1;
    private TargetItemAdapter adapter2;
    private String[] typeLabels;
    /**
     * Distance presets stay fixed. Index 0 is only the value behind the custom entry.
     */
    public static final float[] VALUES_KM=new float[]{0,1,5,10,20};

    /**
     * Both arrays are rebuilt by initValueArr before they are used.
     */
    public float[] VALUES_TIME=new float[]{0,30,40,60,120};
    public float[] VALUES_CAL=new float[]{0,300,400,500,1000};

    private TargetItem target;
    private List<TargetItem> kmValues,timeValues,calValues;
    private OnTargeItemListener onConFirmlListener;
    private String cusValue;
    private String kmUnit;
    private String calUnit;
    private String timeUnit;
    private DialogInterface.OnClickListener onCancelListener;

    public TargetDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.target_dialog_layout;
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        super.onViewHolder(view, savedInstanceState);
        titleView=view.findViewById(R.id.target_title);
        pickerView1=view.findViewById(R.id.wheel1);
        pickerView2=view.findViewById(R.id.wheel2);
        cancelView=view.findViewById(R.id.target_cancel);
        confirmView=view.findViewById(R.id.target_confirm);
        typeLabels=getContext().getResources().getStringArray(R.array.target_lbale_arr);
        cusValue=getContext().getResources().getString(R.string.target_cus_value);
        kmUnit=UnitSetting.unitKm().getUnitText(getContext().getResources().getConfiguration().locale);
        calUnit=getContext().getResources().getString(R.string.target_cal_unit);
        timeUnit=getContext().getResources().getString(R.string.target_m_unit);
        adapter1=new TargetItemAdapter();
        pickerView1.setMinValue(0);
        pickerView1.setAdapter(adapter1,true);
        adapter2=new TargetItemAdapter();
        pickerView2.setAdapter(adapter2,true);
        pickerView2.setMinValue(0);

        // initValueArr must run before initValues, because formatValue reads the rebuilt arrays.
        initValueArr();
        initValues();
        // Changing the type swaps the second wheel's list for that type's values and moves it to
        // position 1, the first preset after the custom entry.
        pickerView1.setOnValueChangedListener((picker, oldVal, newVal, position) -> {
            TargetItem targetItem1=adapter1.getDatas().get(position);
            pickerView2.getCurrPosition();
            pickerView2.setMaxValue(targetItem1.getItems().size()-1);
            adapter2.setDatas(targetItem1.getItems());
            adapter2.notifyDataSetChanged();
            pickerView2.setPosition(1);
        });

        cancelView.setOnClickListener(v -> {
            if(onCancelListener!=null){
                onCancelListener.onClick(this,2);
            }else{
                dismiss();
            }
        });

        confirmView.setOnClickListener(v -> {
            // Both wheel positions index directly into the adapters' lists; choosing the custom
            // entry gives value 0 and the cusValue label.
            int type=pickerView1.getCurrPosition();
            int value=pickerView2.getCurrPosition();
            TargetItem targetItem1=adapter1.getDatas().get(type);
            TargetItem targetItem2=targetItem1.getItems().get(value);
            // The result carries the raw preset number; for distance that is the kilometre figure
            // from VALUES_KM, while the label holds formatKmValue's text.
            TargetItem result=new TargetItem(targetItem1.getType(),targetItem2.getValue());
            result.setLable(targetItem2.getLable());
            if(onConFirmlListener!=null) {
                onConFirmlListener.onTargetItem(this, result);
            }
        });
    }

    private void initValueArr(){
        // Time runs 0, 10, … 600, which needs 61 slots; calories run 0, 100, … 1000 in 11 slots.
        VALUES_TIME=new float[61];
        for (int i = 0; i < 61; i++) {
            VALUES_TIME[i]=i*10;
        }

        VALUES_CAL=new float[11];
        VALUES_CAL[0]=0;;
        for (int i = 1; i <=10; i++) {
            VALUES_CAL[i]=i*100;
        }
    }

    private void initValues(){
        kmValues=new ArrayList<>(formatValue(TrainConstant.TARGET_KM,VALUES_KM,this.kmUnit));
        calValues=new ArrayList<>(formatValue(TrainConstant.TARGET_CAL,VALUES_CAL,this.calUnit));
        timeValues=new ArrayList<>(formatValue(TrainConstant.TARGET_TM,VALUES_TIME,this.timeUnit));
        List<TargetItem> values=new ArrayList<>();
        // The first wheel's order is time, calories, distance, matching typeLabels indexes 0 to 2.
        int[] tmpTypes=new int[]{TrainConstant.TARGET_TM,TrainConstant.TARGET_CAL,TrainConstant.TARGET_KM};
        values.add(new TargetItem(typeLabels[0],tmpTypes[0],timeValues));
        values.add(new TargetItem(typeLabels[1],tmpTypes[1],calValues));
        values.add(new TargetItem(typeLabels[2],tmpTypes[2],kmValues));
        pickerView1.setMaxValue(values.size()-1);
        adapter1.setDatas(values);
        // With no target the default is time 30, found at index 3 of the time values, so the
        // wheels open on time and the 30-minute row.
        int type=this.target!=null?this.target.getType():TrainConstant.TARGET_TM;
        float value=this.target!=null?this.target.getValue():30f;
        // The type index is recorded only when the value is found too. A target of distance 7
        // matches no preset, so both wheels fall back to position 0: time, custom entry.
        int[] indexs=indexOfType(values,type,value);
        pickerView1.setPosition(indexs[0]);
        List<TargetItem> result=values.get(indexs[0]).getItems();
        pickerView2.setMaxValue(result.size()-1);
        adapter2.setDatas(result);
        adapter2.notifyDataSetChanged();
        // The clamp keeps the second wheel's position inside the chosen list.
        if(indexs[1]>=result.size()){
            indexs[1]=result.size()-1;
        }
        pickerView2.setPosition(indexs[1]>=0?indexs[1]:0);
    }

    private List<TargetItem> formatValue(int type,float[] values,String unit){
        List<TargetItem> datas=new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            // Both branches cast to int. For distance the text is then replaced by the
            // unit-formatted value.
            String valStr=(type==TrainConstant.TARGET_KM?(int)values[i]:(int)values[i])+"";
            if(type==TrainConstant.TARGET_KM){
                valStr = UnitSetting.unitKm().formatKmValue(values[i]);
            }
            // Index 0 shows cusValue without a unit; every other entry gets the unit appended,
            // e.g. 30 becomes "30" followed by the minute unit.
            if(i==0){
                valStr=cusValue;
            }else{
                valStr+=unit;
            }
            datas.add(new TargetItem(valStr,values[i]));
        }
        return datas;
    }

    private int[] indexOfType(List<TargetItem> list,int type,float value){
        int[] result={0,0};
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getType()==type){
                List<TargetItem> rst=list.get(i).getItems();
                for (int j = 0; j < rst.size(); j++) {
                    // Exact float equality, so only values that are presets in these arrays are
                    // found.
                    if(rst.get(j).getValue()==value){
                        result[0]=i;
                        result[1]=j;
                        break;
                    }
                }
                break;
            }
        }
        return result;
    }

    public TargetDialog setTarget(TargetItem target) {
        this.target = target;
        return this;
    }

    public TargetDialog setOnCancelListener(DialogInterface.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public TargetDialog setOnConFirmlListener(OnTargeItemListener onConFirmlListener) {
        this.onConFirmlListener = onConFirmlListener;
        return this;
    }

    private class TargetItemAdapter extends WheelAdapter{
        private List<TargetItem> datas=new ArrayList<>();
        public void setDatas(List<TargetItem> datas) {
            this.datas = datas;
        }

        public List<TargetItem> getDatas() {
            return datas;
        }

        @Override
        public String getTextWithMaximumLength() {
            return "目标时间";
        }

        @Override
        public String getValue(int position) {
            // Positions outside the list render as an empty string instead of throwing.
            return position<datas.size() && position>=0?datas.get(position).getLable():"";
        }

        @Override
        public int getPosition(String str) {
            // An unknown label maps to 0, and an index past the end is clamped to the last row.
            int index=indexOf(str);
            if(index<0){
                return 0;
            }
            return index>=datas.size()? datas.size()-1:index;
        }

        private int indexOf(String lable) {
            for (int i = 0; i <datas.size() ; i++) {
                if(datas.get(i).getLable().equals(lable)){
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window=getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.alpha=1f;
        lp.dimAmount=0.15f;
        // Same sizing as the custom target dialog: screen width minus 64dp.
        lp.width= (int) (getScreenWidth()-dp2px(64));
        window.setAttributes(lp);
    }

    public interface OnTargeItemListener{
         void onTargetItem(Dialog dialog,TargetItem targetItem);
    }
}
