/*
 * Edits a custom training target of the kind given by targetItem's type (time, calories or
 * distance). The type directly indexes the title, hint, tick and unit arrays. On confirm the entry
 * is range-checked; an accepted value is written back into the same TargetItem as label, value and
 * edit value and handed to the listener, while a rejected one only recolors the tick text.
 * Distance is typed and shown in the user's length unit and stored in kilometres. setTargetItem
 * must be called before the views are built, since onViewHolder reads it at once.
 */
package com.velrobex.watch.smart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.model.train.TargetItem;
import com.velrobex.watch.smart.train.TrainConstant;
import com.velrobex.watch.widgets.dialog.BasicDialog;

/**@Description 自定义目标设置
 **/
public class TargetCusDialog extends BasicDialog{
    private TextView titleView;
    private EditText editView;
    private TextView tickView;
    private TextView cancelView;
    private TextView confirmView;
    private String[] titles;
    private String unitKm;
    private String unitCal;
    private String unittime;
    //距离的范围(公里),按当前单位换算后显示
    private float minKm=1,maxKm=100;
    private String[] editHits;
    private String[] ticks;
    /**
     * All four arrays are indexed by TargetItem type, so the type must be a valid index. units is
     * ordered distance, calories, time.
     */
    private String[] units;
    private TargetItem targetItem;
    private OnTargeEditListener onTargeEditListener;
    private DialogInterface.OnClickListener onCancelListener;

    public TargetCusDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.target_cus_layout;
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        super.onViewHolder(view, savedInstanceState);
        titleView=view.findViewById(R.id.target_cus_title);
        editView=view.findViewById(R.id.edt_target);
        tickView=view.findViewById(R.id.target_tick);
        cancelView=view.findViewById(R.id.target_cus_cancel);
        confirmView=view.findViewById(R.id.target_cus_confirm);

        // The 1–100 km bounds are converted once into the current length unit, so range checks and
        // the shown range match what the user types.
        minKm = UnitSetting.unitKm().formatKmFValue(minKm);
        maxKm = UnitSetting.unitKm().formatKmFValue(maxKm);

        titles=getContext().getResources().getStringArray(R.array.target_cus_titles);
        editHits=getContext().getResources().getStringArray(R.array.target_cus_hits);
        ticks=getContext().getResources().getStringArray(R.array.target_cus_ticks);

        unitKm=UnitSetting.unitKm().getUnitText(getContext().getResources().getConfiguration().locale);
        unitCal=getContext().getString(R.string.target_cal_unit);
        unittime=getContext().getString(R.string.target_m_unit);
        units=new String[]{unitKm,unitCal,unittime};
        showLableValues(targetItem);

        cancelView.setOnClickListener(v -> {
            if(onCancelListener!=null){
                    // With a cancel listener attached, dismissal is left to it (it receives this
                    // dialog and 2); without one the dialog closes itself.
                    onCancelListener.onClick(this,2);
            }else{
                dismiss();
            }
        });
        confirmView.setOnClickListener(v -> {
            String value=editView.getText().toString();
            // Empty input parses as 0, which fails every range check below. A leading '.' in the
            // distance box has already been turned into "0." by lengthFilter.
            float tempVal=Float.parseFloat(TextUtils.isEmpty(value)?"0":value);
            if(!isAuthValue(tempVal)){
                // A rejected value keeps the dialog open and only recolors the tick text that
                // states the allowed range.
                tickView.setTextColor(getContext().getResources().getColor(R.color.cus_target_tick));
                return;
            }else {
                // The label first uses float text, e.g. 5.5 gives "5.5" plus the distance unit;
                // for time and calories it is replaced with the truncated integer, e.g. 30.0
                // becomes "30" plus the minute unit.
                targetItem.setLable(tempVal+units[targetItem.getType()]);
                if(targetItem.getType()!=TrainConstant.TARGET_KM) {
                    targetItem.setLable(((int)tempVal)+units[targetItem.getType()]);
                }
            }

            // When the unit setting is 1, the typed value is converted with mileToKm before
            // storing. The label set above keeps the typed number, so the label and the stored
            // value differ in unit.
            if(targetItem.getType()==TrainConstant.TARGET_KM && UnitSetting.getUnit()==1){
                tempVal=UnitSetting.unitKm().mileToKm(tempVal,2);
            }

            // The same kilometre value becomes both value and editValue. Reopening the dialog
            // converts editValue back to the display unit in showLableValues.
            targetItem.setValue(tempVal);
            targetItem.setEditValue(tempVal);

            if(onTargeEditListener!=null){
                onTargeEditListener.onEdtiTarget(this,targetItem);
            }
        });
    }

    private void showLableValues(TargetItem targetItem){
        // An edit value of 0 leaves the box empty so the hint shows.
        if(targetItem.getEditValue()!=0){
            String valueStr="";
            if(targetItem.getType()==TrainConstant.TARGET_KM){
                valueStr=UnitSetting.unitKm().formatKmFValue(targetItem.getEditValue())+"";
            }else {
                valueStr=(int)targetItem.getEditValue()+"";
            }
            this.editView.setText(valueStr);
        }
        titleView.setText(titles[targetItem.getType()]);
        editView.setHint(editHits[targetItem.getType()]);
        tickView.setText(ticks[targetItem.getType()]);
        // Only distance accepts decimals and gets lengthFilter. Time and calories accept digits
        // only, so their values are whole numbers.
        editView.setInputType(targetItem.getType()==TrainConstant.TARGET_KM? InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL:InputType.TYPE_CLASS_NUMBER);
        if(targetItem.getType()==TrainConstant.TARGET_KM) {
            editView.setFilters(new InputFilter[]{lengthFilter});
            // The distance tick and hint are templates filled with the float range text, e.g.
            // "1.0-100.0" followed by the unit when the converted bounds are 1 and 100.
            String valueticks=String.format(ticks[targetItem.getType()],minKm+"-"+maxKm+unitKm);
            tickView.setText(valueticks);
            String edtilable=String.format(editHits[targetItem.getType()],minKm+"-"+maxKm+unitKm);
            editView.setHint(edtilable);
        }
    }

    /**
     * Limits distance input. A '.' typed into an empty box becomes "0.", and once the text has 6
     * characters nothing more is inserted. With a decimal part present, edits at or before the end
     * of the integer part pass through. Edits after the dot are refused once two decimals exist,
     * e.g. typing at the end of "12.34" is ignored but typing at position 1 is kept.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String dValue = dest.toString();
            if (dValue.length()>=6){
                return "";
            }
            String[] aValue = dValue.split("\\.");
            if (aValue.length > 1) {
                String dotValue=aValue[1];
                String intValue=aValue[0];
                int diff = dstart-intValue.length();
                if(diff <= 0) {
                    return null;
                }
                if (dotValue.length() == 2) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Time must be 10–1440 and calories 100–5000 after truncation, so 9.9 minutes counts as 9 and
     * fails. Distance is compared untruncated against the converted bounds. A null item, or any
     * other type, fails.
     */
    private boolean isAuthValue(float v){
        if(targetItem==null){
            return false;
        }
        int type=targetItem.getType();
        boolean isAuth=false;
        if(type==TrainConstant.TARGET_TM){
            int tempV=(int) v;
            isAuth=tempV>=10 && tempV<=1440;
        }else if(type==TrainConstant.TARGET_CAL){
            int tempV=(int) v;
            isAuth=tempV>=100 && tempV<=5000;
        }else if(type==TrainConstant.TARGET_KM){
            isAuth=v>=minKm && v<=maxKm;
        }
        return isAuth;
    }

    public TargetCusDialog setOnTargeEditListener(OnTargeEditListener onTargeEditListener) {
        this.onTargeEditListener = onTargeEditListener;
        return this;
    }

    public TargetCusDialog setOnCancelListener(DialogInterface.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public TargetCusDialog setTargetItem(TargetItem targetItem) {
        this.targetItem = targetItem;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window=getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.alpha=1f;
        lp.dimAmount=0.15f;
        // The width is the screen width minus 64dp, leaving a 32dp margin on each side.
        lp.width= (int) (getScreenWidth()-dp2px(64));
        window.setAttributes(lp);
    }

    public interface OnTargeEditListener{
        void onEdtiTarget(Dialog dialog,TargetItem targetItem);
    }
}
