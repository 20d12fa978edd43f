/*
 * Draws two filled, scrolling wave shapes for a water-level view and drives their motion. The host
 * must call init first, pass in sizes through onSizeChanged, set height, range and padding, then
 * on each frame call onDrawOneo before onDrawTwo, because the second wave reuses the level the
 * first computes. The horizontal motion comes from startAnimation, whose update values the host
 * feeds back through setOffset1 and setOffset2.
 */
package com.velrobex.watchapp.healthuikit.wigets.water;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.LinearInterpolator;

public class WaterRipple {

    private Paint mPaint;
    private float mRange;  //波浪幅度
    private float mOffset1; //第一个波浪的偏移
    private float mOffset2; //第二个波浪的偏移
    private float mBaseHeight;  //基础高度
    private float topPadding;
    /**
     * Set only in onDrawOneo and read by onDrawTwo, so it is the level from the last first-wave
     * draw.
     */
    private float mWaveHeight;

    private float mViewHeight; //view的高度
    private float mViewWidth;  //view的宽度

    private Path wavePath1; //第一个波浪
    private Path wavePath2; //第二个波浪
    private float waveWith1;   //第一个波浪的宽度
    private float waveWith2;   //第二个波浪的宽度

    private int color1; //第一个波浪的颜色
    private int color2;

    /**
     * Must run before any draw or getPaint call, since the paint and paths are created only here.
     */
    public void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        wavePath1 = new Path();     //第一个波浪
        wavePath2 = new Path();     //第二个波浪
        color1 = Color.parseColor("#CC71CFF7");
        color2 = Color.parseColor("#9971CFF7");
    }

    /**
     * Each wave spans the full view width, so one pass of startAnimation over that width moves the
     * pattern by a whole cycle.
     */
    public void onSizeChanged(float w,  float h,float oldw, float oldh){
        this.mViewWidth = w;
        this.mViewHeight = h;
        this.waveWith1 = w;
        this.waveWith2 = w;
    }

    public Paint getPaint(){
        return mPaint;
    }

    public void setWaveColor1(int color1){
        this.color1 = color1;
    }

    public void setWaveColor2(int color2){
        this.color2 = color2;
    }

    public float getViewWidth(){
        return this.mViewWidth;
    }

    public float getViewHeight(){
        return this.mViewHeight;
    }

    public void setOffset1(float offset1) {
        mOffset1 = offset1;
    }

    public void setOffset2(float offset2) {
        mOffset2 = offset2;
    }

    public float getWaveWith1() {
        return waveWith1;
    }

    public float getWaveWith2() {
        return waveWith2;
    }

    public float getBaseHeight() {
        return mBaseHeight;
    }

    public void setBaseHeight(float baseHeight) {
        mBaseHeight = baseHeight;
    }

    public float getRange() {
        return mRange;
    }

    public void setRange(float range) {
        mRange = range;
    }

    public float getTopPadding() {
        return topPadding;
    }

    public void setTopPadding(float topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * With width 200 and offset 0, the path runs from x -200 to 200 in four half-waves each 100
     * wide, so one 200-wide sweep holds two peaks and two troughs; with base 80, padding 10 and
     * range 5 the level is 90, peaks reach y 85 and troughs y 95, as y grows downward. Starting at
     * -width means that any offset from 0 to width still covers x 0 to width.
     */
    public void onDrawOneo(Canvas canvas) {
        wavePath1.reset();
        mWaveHeight = mBaseHeight + topPadding;
        float doubleRange = mWaveHeight + mRange;
        float rawWaveHeight = mWaveHeight - mRange;
        //第一个波浪，波浪自左向右，后半截在视图之外，前半截在视图之内
        wavePath1.moveTo(-waveWith1 + mOffset1, mWaveHeight);
        wavePath1.quadTo(-(waveWith1 * 3 / 4) + mOffset1, rawWaveHeight, -(waveWith1 / 2) + mOffset1, mWaveHeight);
        wavePath1.quadTo(-(waveWith1 / 4) + mOffset1, doubleRange, mOffset1, mWaveHeight);
        wavePath1.quadTo(waveWith1 / 4 + mOffset1, rawWaveHeight, waveWith1 / 2 + mOffset1, mWaveHeight);
        wavePath1.quadTo((waveWith1 * 3 / 4) + mOffset1, doubleRange, waveWith1 + mOffset1, mWaveHeight);
        // Dropping to the bottom corners and closing turns the curve into a filled area from the
        // wave down to the view's bottom.
        wavePath1.lineTo(mViewWidth, mViewHeight);
        wavePath1.lineTo(0, mViewHeight);
        wavePath1.close();
        //将波浪画出来
        mPaint.setColor(color1);
        canvas.drawPath(wavePath1, mPaint);
    }

    public void onDrawTwo(Canvas canvas) {
        wavePath2.reset();
        wavePath2.moveTo(-waveWith2 + mOffset2, mWaveHeight);
        float doubleRange = mWaveHeight + mRange;
        float rawWaveHeight = mWaveHeight - mRange;
        // Same shape as the first wave with peaks and troughs swapped, so at equal offsets the two
        // waves sit in opposite phase.
        wavePath2.quadTo(-(waveWith2 * 3 / 4) + mOffset2, doubleRange, -(waveWith2 / 2) + mOffset2, mWaveHeight);
        wavePath2.quadTo(-(waveWith2 / 4) + mOffset2, rawWaveHeight, mOffset2, mWaveHeight);
        wavePath2.quadTo(waveWith2 / 4 + mOffset2, doubleRange, waveWith2 / 2 + mOffset2, mWaveHeight);
        wavePath2.quadTo((waveWith2 * 3 / 4) + mOffset2, rawWaveHeight, waveWith2 + mOffset2, mWaveHeight);
        wavePath2.lineTo(mViewWidth, mViewHeight);
        wavePath2.lineTo(0, mViewHeight);
        wavePath2.close();
        mPaint.setColor(color2);
        canvas.drawPath(wavePath2, mPaint);
    }

    /**
     * The animator only produces values from 0 to width; nothing in this class applies them, so
     * the listener has to pass them to the offsets and redraw. A linear, endlessly repeating run
     * over one full width makes the wave appear to scroll without a seam.
     */
    public void startAnimation(float width, long duration, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        // 属性动画完成从一点到另外一点的移动，那么需要一个动画管理器类：ValueAnimator
        // 我们要完成的是波浪的滚动，那么就滚动一个宽度就够了
        // 属性动画是一个循环动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, width);
        valueAnimator.setDuration(duration);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);    // 无限循环
        valueAnimator.setInterpolator(new LinearInterpolator()); // 匀速运动
        valueAnimator.addUpdateListener(animatorUpdateListener);
        valueAnimator.start();
    }
}
