/*
 * A figure widget whose image sits over two moving wave layers. The user drags to set a progress
 * from 0 to 100, and at 100 a finish image is drawn instead. setImage and setFinishImage decode a
 * resource and resize the layout params to match, so the view takes the size of whichever image
 * was set last. onSizeChanged hands the size and range to the WaterRipple and reapplies the
 * progress. It starts the animations only once an image exists. A touch y is clamped, turned into
 * progress and a ripple base height, and reported to the listener.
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
import android.view.ViewGroup;
import android.view.ViewParent;

public class WavePeopleView extends View {
    private WaterRipple mWaveRipple;
    private Paint mPaint;
    private Bitmap bitmap;
    /**
     * Defaults to 0. Set by setProgress or by touch; at 100 or more, onDraw shows the finish
     * image.
     */
    private int mProgress;
    /**
     * Drawn in place of the waves and the main image once mProgress reaches 100.
     */
    private Bitmap finishBitmap;

    public WavePeopleView(Context context) {
        super(context);
        initView(context);
    }

    public WavePeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WavePeopleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mWaveRipple = new WaterRipple();
        mWaveRipple.init();
        mPaint = mWaveRipple.getPaint();
    }

    public void setImage(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Before the view is attached it may have no params yet, so new ones are made at the
            // image size.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight());

            }
            layoutParams.width = bitmap.getWidth();
            layoutParams.height = bitmap.getHeight();
            setLayoutParams(layoutParams);
        }
        // Redraws even when decoding gave null. In that case bitmap is null and onDraw draws
        // nothing.
        postInvalidate();
    }

    public void setFinishImage(int resId) {
        finishBitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (finishBitmap != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(finishBitmap.getWidth(), finishBitmap.getHeight());

            }
            layoutParams.width = finishBitmap.getWidth();
            layoutParams.height = finishBitmap.getHeight();
            setLayoutParams(layoutParams);
        }
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWaveRipple.onSizeChanged(w, h, oldw, oldh);
        mWaveRipple.setRange(w * 0.06F);
        setProgress(mProgress);
        // Without a main image, the wave animations are not started here.
        if (bitmap != null) {
            onStartAnimation();
        }

    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        mWaveRipple.setBaseHeight(calCoordinate(progress));
    }

    /**
     * 根据进度长度计算波纹高度Y轴坐标
     *
     * @return y轴坐标
     */
    private float calCoordinate(int progress) {
        // Progress is not clamped here, and the y is offset down by the range. With height 200,
        // range 12 and progress 25, the result is 200 * 0.75 + 12 = 162.
        float cor = mWaveRipple.getViewHeight() * ((100 - progress) / 100.0f) + mWaveRipple.getRange();
        return cor;
    }

    /**
     * 计算进度
     */
    private int calProgress(float cor) {
        // The percentage is taken below the range and truncates, and progress stays within 0..100:
        // y 162 of 200 with range 12 gives 75, so progress is 25.
        int coorPercent = (int)((cor - mWaveRipple.getRange()) * 100f / mWaveRipple.getViewHeight());
        int progress = 100 - coorPercent;
        progress = progress < 0 ? 0 : progress;
        progress = progress > 100 ? 100 : progress;
        return progress;
    }


    /**
     * Clamps y to 0..viewHeight + range. With height 200 and range 12, a touch at 250 becomes 212,
     * which gives progress 0, and one at -5 becomes 0, which gives -6 percent and so progress 100.
     */
    private float calWaveHeight(float base) {
        float waterHeight = mWaveRipple.getViewHeight();
        base = base <= 0 ? 0 : base;
        waterHeight += mWaveRipple.getRange();
        base = base >= waterHeight ? waterHeight : base;
        return base;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setImage has supplied a bitmap.
        if (bitmap == null) {
            return;
        }
        // The whole view is drawn into an offscreen layer that restoreToCount merges back.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        if (mProgress < 100) {
            // Below 100 the order is fixed: background, the second wave, the first wave, then the
            // figure centered on top.
            canvas.drawColor(Color.parseColor("#EEEEEE"));
            mWaveRipple.onDrawTwo(canvas);
            mWaveRipple.onDrawOneo(canvas);
            canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2, getHeight() / 2 - bitmap.getHeight() / 2, null);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        } else {
            //绘制完成图片
            canvas.drawBitmap(finishBitmap, getWidth() / 2 - finishBitmap.getWidth() / 2, getHeight() / 2 - finishBitmap.getHeight() / 2, null);
        }
        mPaint.setXfermode(null);

        canvas.restoreToCount(sc);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view falls back to default handling, so touches leave progress unchanged.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        float touch_y = event.getY();
        touch_y = calWaveHeight(touch_y);
        float base_y = touch_y;
        // mProgress is rewritten on every action, up included, before any listener call, so the
        // reported value matches the last touch.
        mProgress = calProgress(touch_y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                parent.requestDisallowInterceptTouchEvent(true);
                mWaveRipple.setBaseHeight(base_y);
                postInvalidate();
                if (onPoWaveListener != null) {
                    onPoWaveListener.onPoWaveScrolled(this, mProgress);
                }
                break;
            case MotionEvent.ACTION_UP:
                parent.requestDisallowInterceptTouchEvent(false);
                if (onPoWaveListener != null) {
                    onPoWaveListener.onPoWaveProgress(this, mProgress);
                }
                break;
        }
        return true;
    }

    /**
     * 开始波纹起伏动画
     */
    public void onStartAnimation() {
        float waveWidth1 = mWaveRipple.getWaveWith1();
        float waveWidth2 = mWaveRipple.getWaveWith2();
        // Each of the two waves animates with its own width and duration. Each update sets that
        // wave's offset and redraws the view.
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
     * May stay null; it is checked before each callback.
     */
    protected OnPoWaveListener onPoWaveListener;

    public interface OnPoWaveListener {
        public void onPoWaveProgress(WavePeopleView powp, int progress);

        public void onPoWaveScrolled(WavePeopleView powp, int progress);
    }

    public void setOnPoWaveListener(OnPoWaveListener onPoWaveListener) {
        this.onPoWaveListener = onPoWaveListener;
    }
}
