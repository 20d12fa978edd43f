/*
 * A live training panel showing the title, elapsed time, distance, heart rate, calories and an
 * optional target line with a progress bar. initView caches the km, calorie and time unit texts
 * for setTargetName and writes the distance unit label once. Because of this, those texts keep the
 * unit setting that was in effect when the view was created.
 */
package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.train.TrainConstant;

public class TrainingBottomView extends LinearLayout {

    private TextView trainTitleView;
    private TextView totalTimeView;
    private TextView targetNameView;
    private TextView targetValueView;
    private TextView kmValueView;
    private TextView kmUnitTextView;
    private TextView heartValueView;
    private TextView calValueView;
    private RadiusProgressView targetBarView;
    private View targetView;
    private String targetLable;
    private String kmunit;
    private String calunit;
    private String timeunit;

    public TrainingBottomView(Context context) {
        super(context);
        initView(context);
    }

    public TrainingBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainingBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.training_bottom_view, this);
        trainTitleView = findViewById(R.id.training_title);
        totalTimeView = findViewById(R.id.time_tv);
        targetView = findViewById(R.id.progress_layout);
        targetBarView = findViewById(R.id.radiusProgress);
        targetNameView = findViewById(R.id.target_tv);
        targetValueView = findViewById(R.id.progres_tv);
        kmValueView = findViewById(R.id.km_value_tv);
        kmUnitTextView = findViewById(R.id.km_lable_tv);
        heartValueView = findViewById(R.id.heart_value_tv);
        calValueView = findViewById(R.id.cal_value_tv);
        targetLable = context.getString(R.string.train_target_text);
        kmunit =  UnitSetting.unitKm().getUnitText(getResources().getConfiguration().locale);
        calunit = context.getString(R.string.target_cal_unit);
        timeunit = context.getString(R.string.target_m_unit);
        String unitTxt = context.getString(R.string.km_lable_unit);
        // The km unit is upper-cased and inserted into the format string for the distance label.
        kmUnitTextView.setText(String.format(unitTxt, kmunit.toUpperCase()));
    }

    public void setTotalTime(CharSequence string) {
        totalTimeView.setText(string);
    }

    /**
     * Shows the value as given, e.g. 42 gives "42%"; no clamping happens here.
     */
    public void setTargetProgress(int progress) {
        targetBarView.setProgress(progress);
        targetValueView.setText(progress + "%");
    }

    public void showTarget(boolean isShow) {
        targetView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * A negative type returns and leaves the previous target text. Otherwise type indexes arrs, so
     * its order km, calorie, time must match the target codes. Kilometre targets are divided by
     * 1000, time targets are truncated to whole numbers (e.g. 30.9 shows 30), and the rest keep
     * two decimals.
     */
    public void setTargetName(int type, float target) {
        if (type < 0) {
            return;
        }
        String txt = String.format("%1$.2f", target);
        String[] arrs = {kmunit, calunit, timeunit};
        String txtval = txt;
        if (type == TrainConstant.TARGET_TM) {
            txtval = String.valueOf((int) target);
        }
        if (type == TrainConstant.TARGET_KM) {
            txtval = UnitSetting.unitKm().formatKmValue(target/1000f);
        }
        targetNameView.setText(String.format(targetLable, txtval + arrs[type]));
    }

    /**
     * Formats the value as given, without the divide by 1000 used for targets, so callers pass it
     * already scaled; setDistance below does the same.
     */
    public void setKmValue(float km) {
        String kmTxt = UnitSetting.unitKm().formatKmValue(km);
        kmValueView.setText(kmTxt);
    }

    public void setDistance(float distance) {
        String kmTxt = UnitSetting.unitKm().formatKmValue(distance);
        kmValueView.setText(kmTxt);
    }

    public void setCalValue(float calValue) {
        // Two decimals in the default locale, e.g. 7.5 shows 7.50.
        calValueView.setText(String.format("%1$.2f", calValue));
    }

    /**
     * Shows the number as given, including 0.
     */
    public void setHeartValue(int heartValue) {
        heartValueView.setText(String.valueOf(heartValue));
    }



}
