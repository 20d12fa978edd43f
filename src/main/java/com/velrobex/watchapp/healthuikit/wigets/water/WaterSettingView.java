/*
 * Builds the drink-target settings panel: a scale ruler for picking an amount, a live ml label, a
 * suggestion label, confirm and default buttons, and a reminder section. The panel registers
 * itself as the ruler's listener, so each ruler change rewrites the label and shows the suggestion
 * only when the value matches the stored target. Button and reminder callbacks are passed straight
 * through to the owner.
 */
package com.velrobex.watchapp.healthuikit.wigets.water;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watchapp.healthuikit.R;
import com.velrobex.watchapp.healthuikit.water.remind.RemindGroupLayout;
import com.velrobex.watchapp.healthuikit.water.remind.RemindSettingView;

public class WaterSettingView extends LinearLayout implements WaterScaleRulerView.OnValueChangeListener {

    private RemindSettingView remidView;
    private WaterScaleRulerView scaleRulerView;
    private Button confirmBtn;
    private Button defBtn;
    private TextView mSugTextView;
    /**
     * Holds the recommended amount; it stays 0 until setDefaultValue runs, so until then only a
     * ruler value of 0 shows the suggestion.
     */
    private int targetWater;
    private TextView mMlValueView;
    private String unit;

    public WaterSettingView(Context context) {
        super(context);
        initView(context);
    }

    public WaterSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WaterSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.water_setting_view,this);
        remidView = (RemindSettingView) findViewById(R.id.remidview);
        mSugTextView = (TextView) findViewById(R.id.sug_tv);
        mMlValueView = (TextView) findViewById(R.id.ml_value_tv);
        scaleRulerView = (WaterScaleRulerView) findViewById(R.id.rulerview);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        defBtn = (Button) findViewById(R.id.def_btn);
        // Registering here means the labels follow the ruler from the moment it is built.
        scaleRulerView.setValueChangeListener(this);
        unit = getResources().getString(R.string.water_ml_unit);
    }

    public RemindSettingView getRemidView() {
        return remidView;
    }

    public void setOnDefaultListener(OnClickListener onClickListener) {
        defBtn.setOnClickListener(onClickListener);
    }

    public void setOnConfirmListener(OnClickListener onClickListener) {
        confirmBtn.setOnClickListener(onClickListener);
    }

    public void setOnCheckItemListener(RemindGroupLayout.OnCheckItemListener onCheckItemListener) {
        remidView.setOnCheckItemListener(onCheckItemListener);
    }

    public void setOnSwitchOpenItemListener(RemindSettingView.OnSwitchOpenItemListener onSwitchOpenItemListener) {
        remidView.setOnSwitchOpenItemListener(onSwitchOpenItemListener);
    }

    /**
     * Unlike setWaterValue, this also records the value as the target that onValueChange compares
     * against.
     */
    public void setDefaultValue(int value) {
        this.targetWater = value;
        scaleRulerView.setValue(value);
    }

    public void setWaterValue(int value){
        scaleRulerView.setValue(value);
    }

    public float getWaterValue() {
        return scaleRulerView.getValue();
    }

    @Override
    public void onValueChange(float newValue) {
        // The value is cut to an int before formatting, so 1999.7 shows as "1999"; the unit
        // pattern must take a string argument.
        String waterStr = String.format(unit,""+(int)newValue);
        mMlValueView.setText(waterStr);
        // Compares the raw float with the int target, so with target 2000 a value of 2000.0 shows
        // the suggestion while 1999.5 hides it; INVISIBLE keeps the label's space in the layout.
        mSugTextView.setVisibility(newValue==targetWater?View.VISIBLE:View.INVISIBLE);
    }
}
