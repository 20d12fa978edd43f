/*
 * Hosts the water-intake screen: it inflates a layout, keeps handles to its text views, its figure
 * view and its three image buttons, and lets the owner feed in the intake and percentage and
 * attach click handlers. Intake and percentage go in together through setProgress, which updates
 * both labels and passes the percentage on to the figure, which animates the fill.
 */
package com.velrobex.watchapp.healthuikit.wigets.water;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watchapp.healthuikit.R;

public class DrinkWaterLayout extends FrameLayout {

    private TextView mTargetText;
    private PopleView mPopleView;
    private TextView mProgressTv;
    private ImageView mGoalImg;
    private ImageView mAddWaterImg;
    private ImageView mSettingImg;
    private String mlUnit;

    public DrinkWaterLayout(Context context) {
        super(context);
        initView(context);
    }

    public DrinkWaterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DrinkWaterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor, so the views below are always looked up before any public
     * setter can use them; the ml unit string is read once and reused as a format pattern.
     */
    private void initView(Context context) {
        inflate(context, R.layout.drink_water_layout, this);
        mTargetText = (TextView) findViewById(R.id.value_tv);
        mProgressTv = (TextView) findViewById(R.id.progress_tv);
        mPopleView = (PopleView) findViewById(R.id.popleView);
        mGoalImg = (ImageView) findViewById(R.id.achieve_img);
        mAddWaterImg = (ImageView) findViewById(R.id.add_water);
        mSettingImg = (ImageView) findViewById(R.id.water_setting);
        mlUnit = getResources().getString(R.string.water_ml_unit);
    }

    public void setGender(int gender) {
        mPopleView.setGender(gender);
    }

    /**
     * The raw amount is turned into a string before it goes into the unit pattern, so the pattern
     * must hold a string placeholder; for example, value 1500 and progress 75 put "1500" into the
     * pattern, "75%" in the progress label, and 75 into the figure.
     */
    public void setProgress(long value, int progress) {
        mTargetText.setText(String.format(mlUnit,""+value));
        mProgressTv.setText(progress+"%");
        mPopleView.setProgress(progress);
    }

    public void setAddWaterListener(OnClickListener onClickListener) {
        mAddWaterImg.setOnClickListener(onClickListener);
    }

    public void setOnAchieListener(OnClickListener onAchieListener) {
        mGoalImg.setOnClickListener(onAchieListener);
    }

    public void setOnSettingListener(OnClickListener onSettingListener) {
        mSettingImg.setOnClickListener(onSettingListener);
    }
}
