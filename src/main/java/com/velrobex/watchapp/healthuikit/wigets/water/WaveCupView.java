/*
 * A cup widget that draws two moving wave layers from a WaterRipple behind a cup image, and lets
 * the user drag the water level by touch. Progress in percent becomes a y coordinate through
 * calCoordinate, and that y is handed to the ripple as its base height; a touch y goes the other
 * way through calProgress. onSizeChanged has to run before progress means anything, because it
 * gives the ripple its size and range, reapplies the stored progress and starts both wave
 * animations. Drags are reported to the listener: scrolled on down and move, the final value on
 * up.
 */
package com.velrobex.watchapp.healthuikit.wigets.water;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.velrobex.watchapp.healthuikit.R;

public class WaveCupView extends View {
    /**
     * Both are percentages used only in onTouchEvent: max sets the highest water line, at max
     * percent of the height from the top, and min is the lowest progress a drag can set.
     */
    private int max = 10;// 最大
    private int min = 3;// 最小
    /**
     * Starts equal to min.
     */
    private int mProgress = 3;

    private WaterRipple mWaveRipple;
    private Paint mPaint;
    private Bitmap bitmap;

    public WaveCupView(Context context) {
        super(context);
        initView(context);
    }

    public WaveCupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WaveCupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mWaveRipple = new WaterRipple();
        mWaveRipple.init();
        mPaint = mWaveRipple.getPaint();
        // 载入图片资源
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cup_img);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bitmap != null) {
            // The view always takes the cup image's size when the image decoded, whatever the
            // parent's measure specs ask for.
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWaveRipple.onSizeChanged(w, h, oldw, oldh);
        // The ripple range is 6% of the width, so a 200 px wide view gets 12 px; calWaveHeight
        // uses it to push the line past either edge.
        mWaveRipple.setRange(w * 0.06F);
        // Reapplied here because calCoordinate reads the measured height; before measuring, that
        // height is 0 and any progress maps to 0 + range.
        setProgress(mProgress);
        onStartAnimation();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        mWaveRipple.setBaseHeight(calCoordinate(progress));
    }

    private float calCoordinate(int progress) {
        progress = progress <= 0 ? 0 : progress;
        progress = progress >= 100 ? 100 : progress;
        // Progress is clamped to 0..100 and turned into a y measured from the top, so height 200
        // and progress 30 give 200 * 0.7 = 140.
        float cor = getMeasuredHeight() * (1.0f - progress / 100.0f);
        cor = calWaveHeight(cor);
        return cor;
    }

    /**
     * Works against the ripple's own height: y is clamped to 0..rh, then (rh - y) * 100 / rh is
     * truncated, so y 140 of 200 gives 30.
     */
    private int calProgress(float cor) {
        float rh = mWaveRipple.getViewHeight();
        cor = cor >= rh ? rh : cor;
        cor = cor <= 0 ? 0 : cor;
        return (int) ((rh - cor) * 100.0f / rh);
    }

    /**
     * A y at or below the bottom becomes height + range, and a y at or above the top becomes
     * -range; values strictly inside pass through unchanged.
     */
    private float calWaveHeight(float base) {
        float waterHeight = getMeasuredHeight();
        if (base >= waterHeight) {
            base = waterHeight + mWaveRipple.getRange();
        }
        if (base <= 0) {
            base = -mWaveRipple.getRange();
        }
        return base;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#EEEEEE"));
        mWaveRipple.onDrawTwo(canvas);
        mWaveRipple.onDrawOneo(canvas);
        // The cup image is drawn into an offscreen layer over the two wave layers, and the layer
        // is merged back by restoreToCount.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2, getHeight() / 2 - bitmap.getHeight() / 2, null);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        mPaint.setXfermode(null);
        canvas.restoreToCount(sc);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touch_y = event.getY();
        ViewParent parent = getParent();
        touch_y = calWaveHeight(touch_y);

        // With height 200, max_base is 20, the smallest y allowed, and mean_base is
        // calCoordinate(3) = 194, the y of the lowest level.
        float max_base = getMeasuredHeight() * (max / 100.0f);
        float mean_base = calCoordinate(min);

        // Progress is taken from the touch before the y is clamped, and the check below then
        // forces it to min once the y reaches mean_base.
        mProgress = calProgress(touch_y);
        touch_y = touch_y > max_base ? touch_y : max_base;
        touch_y = touch_y < mean_base ? touch_y : mean_base;
        mProgress = touch_y < mean_base ? mProgress : min;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                parent.requestDisallowInterceptTouchEvent(true);
                mWaveRipple.setBaseHeight(touch_y);
                postInvalidate();
                if (onCupWaveListener != null) {
                    onCupWaveListener.onCupWaveScrolled(this, mProgress);
                }
                break;
            case MotionEvent.ACTION_UP:
                parent.requestDisallowInterceptTouchEvent(false);
                if (onCupWaveListener != null) {
                    onCupWaveListener.onCupWaveProgress(this, mProgress);
                }
                break;
        }
        // Consumes every event, so the move and up events keep arriving.
        return true;
    }

    /**
     * 开始波纹起伏动画
     */
    public void onStartAnimation() {
        float waveWidth1 = mWaveRipple.getWaveWith1();
        float waveWidth2 = mWaveRipple.getWaveWith2();
        // Each wave gets its own animation with its own width and duration, 2000 and 3500 ms.
        // Every update stores the animated value as that wave's offset and redraws.
        mWaveRipple.startAnimation(waveWidth1, 2000, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWaveRipple.setOffset1((Float) animation.getAnimatedValue());
                postInvalidate();
            }
        });
        mWaveRipple.startAnimation(waveWidth2, 3500, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWaveRipple.setOffset2((Float) animation.getAnimatedValue());
                postInvalidate();
            }
        });
    }

    /**
     * May stay null; each callback checks for that first.
     */
    protected OnCupWaveListener onCupWaveListener;

    public interface OnCupWaveListener {

        public void onCupWaveProgress(WaveCupView waveCupView, int progress);

        public void onCupWaveScrolled(WaveCupView waveCupView, int progress);
    }

    public void setOnCupWaveListener(OnCupWaveListener onCupWaveListener) {
        this.onCupWaveListener = onCupWaveListener;
    }
}
