/*
 * One row of the step list: a label plus an icon. The icon either spins while its step runs or
 * shows a green tick once the step is done. Both public states switch the label from the default
 * colour to the checked colour. The spin uses an ObjectAnimator that is built on first use and
 * dropped when the tick replaces it.
 */
package com.velrobex.watch.smart.ui.bond;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.smart.R;

public class StateView extends LinearLayout {
    private TextView mStateTextView;
    private ImageView mStateIconView;
    private ObjectAnimator coverAnimator;
    private int color_def;
    private int color_check;

    public StateView(Context context) {
        super(context);
        initView(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.state_item_view, this);
        mStateTextView = findViewById(R.id.state_text);
        mStateIconView = findViewById(R.id.state_img);
        // Colours are fixed here rather than read from resources. No public method ever returns a
        // row to the default colour.
        color_def = Color.parseColor("#AAAAAA");
        color_check = Color.parseColor("#222222");
    }

    public void setText(CharSequence text) {
        this.mStateTextView.setText(text);
    }



    /**
     * Swaps in the loading image, starts the rotation, then makes the icon visible.
     */
    private void showLoading() {
        mStateIconView.setImageResource(R.drawable.ic_vector);
        startRotateAnimation(mStateIconView);
        mStateIconView.setVisibility(View.VISIBLE);
    }

    /**
     * Cancelling leaves the icon at whatever angle it had reached, so rotation is reset to 0.
     * Without that, the tick could appear tilted.
     */
    private void showFinishTick() {
        stopRotateAnimation();
        mStateIconView.setRotation(0);
        mStateIconView.clearAnimation();
        mStateIconView.setVisibility(View.VISIBLE);
        mStateIconView.setImageResource(R.drawable.ic_green_tick);
    }


    private void setCheck(boolean check) {
        mStateTextView.setTextColor(check ? color_check : color_def);
    }

    public void showStateLoading() {
        showLoading();
        setCheck(true);
    }

    public void showStateFinish() {
        showFinishTick();
        setCheck(true);
    }


    public void startRotateAnimation(View view) {
        // The animator is reused across calls. It turns 0 to 359 degrees every 1500 ms at constant
        // speed and restarts forever until stopRotateAnimation.
        if (coverAnimator == null) {
            coverAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 359);
            coverAnimator.setDuration(1500);
            coverAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            coverAnimator.setRepeatMode(ObjectAnimator.RESTART);
            coverAnimator.setInterpolator(new LinearInterpolator());
        }
        coverAnimator.start();
    }

    public void stopRotateAnimation() {
        // Nulling the field makes the next start build a fresh animator. With no animator this
        // does nothing.
        if (coverAnimator != null) {
            coverAnimator.cancel();
            coverAnimator = null;
        }
    }
}
