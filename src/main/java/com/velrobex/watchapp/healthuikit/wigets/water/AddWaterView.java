/*
 * Slide-in panel for adding a drink. Dragging the WaveCupView sets a 0–100 progress, which is
 * converted to millilitres in steps of MinWater up to MaxWater and shown in the label. show and
 * dismiss run the two animations; dismiss hides the view only when its animation ends and resets
 * the amount to 10 ml. The host reads getWaterValue when its add-button listener fires.
 */
package com.velrobex.watchapp.healthuikit.wigets.water;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.widgets.toolbar.ToolBarView;
import com.velrobex.watchapp.healthuikit.R;

public class AddWaterView extends LinearLayout {

    private WaveCupView mCupView;
    private TextView mValueText;

    private String mlUnit;
    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Amount at full cup progress; calWaterValue and calProgress both scale against it.
     */
    private int MaxWater = 300;
    /**
     * Smallest amount, and also the step that results are rounded down to.
     */
    private int MinWater = 10;
    private Button addButton;

    private ToolBarView toolBarView;
    public AddWaterView(Context context) {
        super(context);
        initView(context);
    }

    public AddWaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddWaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context){
        inflate(context, R.layout.add_water_view, this);
        toolBarView = findViewById(R.id.toolbarview);
        mCupView = findViewById(R.id.cupView);
        mValueText = findViewById(R.id.waveValue_tv);
        addButton = findViewById(R.id.add_water_btn);
        showAnimation = AnimationUtils.loadAnimation(context,R.anim.addwater_show);
        hideAnimation = AnimationUtils.loadAnimation(context,R.anim.addwater_hide);
        mlUnit = getResources().getString(R.string.water_ml_unit);
        toolBarView.setRightIcon(R.drawable.cirl_close_ic);
        mCupView.setOnCupWaveListener(new WaveCupView.OnCupWaveListener() {
            @Override
            public void onCupWaveProgress(WaveCupView cup, int progress) {
                showAddValue(progress);
            }

            @Override
            public void onCupWaveScrolled(WaveCupView cup, int progress) {
                // The user's drag and lift update the label; programmatic progress changes do not.
                showAddValue(progress);
            }
        });

        toolBarView.setOnRightClickListener(v->{
            dismiss();
        });
        initValue();
    }

    private void initValue() {
        // calProgress(10) is 3, which calWaterValue turns into 9 and then raises to 10, so the cup
        // and the label agree.
        mCupView.setProgress(calProgress(10));
        mValueText.setText(String.format(mlUnit,"10"));
    }

    public int getWaterValue() {
        return calWaterValue(mCupView.getProgress());
    }

    public void setOnAddWaterListener(OnClickListener clickListener){
        addButton.setOnClickListener(clickListener);
    }

    private void showAddValue(int progress){
        int wvalue = calWaterValue(progress);
        mValueText.setText(String.format(mlUnit,wvalue+""));
    }

    /**
     * Scales progress to 0–300, raises anything below 10 to 10, then truncates to a multiple of
     * 10. Progress 37 gives 111, then 110; progress 2 gives 6, then 10; progress 100 gives 300.
     */
    private int calWaterValue(int progress){
        float f = progress/100f;
        int value = (int) (f*MaxWater);
        int startV = value<MinWater?MinWater:value;
        return ((int) (startV/(MinWater*(1.000f))))*MinWater;
    }

    /**
     * Integer truncation, so 10 ml maps to progress 3 rather than 3.33.
     */
    private int calProgress(int value){
        return (int) (value*100f/MaxWater);
    }

    public void show(){
        // Removing the hide listener stops a hide animation still in flight from setting the view
        // GONE after it has been shown again.
        hideAnimation.setAnimationListener(null);
        isDismissing = false;
        startAnimation(showAnimation);
        setVisibility(View.VISIBLE);
    }

    private boolean isDismissing = false;
    public void dismiss(){
        // Repeated calls during one hide animation are ignored; the flag clears when that
        // animation ends or when show is called.
        if(isDismissing){
            return;
        }
        isDismissing = true;
        startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                clearAnimation();
                isDismissing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The amount resets at once, while the panel is still animating out.
        initValue();
    }
}
