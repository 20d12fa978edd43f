/*
 * Draws a circular button with a centred rounded square and reports taps, long presses and a timed
 * hold. A touch down starts an AnimatorSet that sweeps a ring from 0 to 360 degrees over longTime
 * ms. Meanwhile a GestureDetectorCompat, fed every event first, classifies the gesture. The
 * detector callbacks and onTouchEvent share isLongClick, which decides whether a release counts as
 * the end of a long press. Each frame recomputes the bounds from the current size, then paints the
 * disc, the square and the arc in that order, so later shapes sit on top.
 */
package com.velrobex.watch.smart.train.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;

public class TimeButton extends View {

    private Paint circlePaint = new Paint();
    private Paint squarePaint = new Paint();
    private Paint progressPaint = new Paint();

    /**
     * These colours are read only in initView, so changing the fields later does not recolour the
     * paints.
     */
    private int circleColor = Color.parseColor("#F56631");
    private int squareColor = Color.WHITE;
    private int progressColor = Color.WHITE;

    /**
     * The sizes and circleRect are rebuilt on every draw by onMeasureSize; progress is the ring
     * sweep in degrees, from 0 to 360.
     */
    private int mViewHeight, mViewwidth, mCircleSize;
    private RectF circleRect = new RectF();
    private int progress;
    private GestureDetectorCompat mDetector;
    private boolean isLongClick = false;
    private OnProgressTouchListener listener;
    private AnimatorSet set;
    /**
     * Hold length in ms, used both as the sweep duration and as the range of the second animator.
     */
    private int longTime = 2000;

    public TimeButton(Context context) {
        super(context);
        initView(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context mContext) {

        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        squarePaint.setAntiAlias(true);
        squarePaint.setColor(squareColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        mDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // Set while the finger is still down; ACTION_UP reads it to decide whether to send
                // onLongClickUp.
                isLongClick = true;
                if (listener != null)
                    listener.onLongClick(TimeButton.this);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                isLongClick = false;
                if (listener != null)
                    listener.onClick(TimeButton.this);
                return super.onSingleTapConfirmed(e);
            }
        });
        mDetector.setIsLongpressEnabled(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Forces a square from the smaller of the two spec sizes and ignores the spec modes; a 300
        // by 200 spec measures as 200 by 200.
        if (mWidth > mHeight) {
            setMeasuredDimension(mHeight, mHeight);
        } else {
            setMeasuredDimension(mWidth, mWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onMeasureSize();
        onDrawnCircle(canvas);
        onDrawnSquare(canvas);
        onDrawnProgress(canvas, -90, progress);
    }

    private void onMeasureSize() {
        mViewwidth = getWidth();
        mViewHeight = getHeight();
        // The circle fits the shorter side and is centred, so a 200 by 120 view gets a 120-wide
        // rect spanning x 40 to 160.
        mCircleSize = Math.min(mViewwidth, mViewHeight);
        float cx = mViewwidth / 2.f;
        float cy = mViewHeight / 2.f;
        float radius = mCircleSize / 2.f;
        circleRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    private void onDrawnCircle(Canvas canvas) {
        float cx = circleRect.centerX();
        float cy = circleRect.centerY();
        circlePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, circleRect.height() / 2.f, circlePaint);
    }

    private void onDrawnSquare(Canvas canvas) {
        float cx = circleRect.centerX();
        float cy = circleRect.centerY();
        squarePaint.setStyle(Paint.Style.FILL);

        // The square's side is 30% of the circle diameter, and its corner radius is a quarter of
        // that side; a 200 px circle gives a 60 px square with 15 px corners.
        float w = circleRect.width() * 0.3f;
        float left = cx - w / 2f;
        float top = cy - w / 2f;
        float right = cx + w / 2f;
        float bottom = cy + w / 2f;

        RectF sqrRect = new RectF(left, top, right, bottom);
        float radius = w / 4f;
        canvas.drawRoundRect(sqrRect, radius, radius, squarePaint);
    }

    private void onDrawnProgress(Canvas canvas, float startAgle, float sweepAngel) {
        // The arc runs at 90% of the radius, with a stroke three quarters of the remaining 10%.
        // For r 100, arcR is 90 and the stroke 7.5 px, so the ring stays inside the disc.
        float r = Math.min(circleRect.width(), circleRect.height()) / 2f;
        float arcR = r * 0.90f;
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth((r - arcR) * 3 / 4);
        RectF oval = new RectF();
        oval.left = circleRect.centerX() - arcR;
        oval.right = circleRect.centerX() + arcR;
        oval.top = circleRect.centerY() - arcR;
        oval.bottom = circleRect.centerY() + arcR;
        // A start of -90 is twelve o'clock and positive sweeps go clockwise; useCenter false draws
        // only the rim, not a wedge.
        canvas.drawArc(oval, startAgle, sweepAngel, false, progressPaint);
    }

    public int dpTopx(float dp) {
        Context ctx = getContext();
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive input to the nearest pixel; 10 dp at density
        // 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.mDetector.onTouchEvent(event);
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            // Every press, even one that becomes a tap, buzzes and starts a fresh sweep.
            case MotionEvent.ACTION_DOWN: {
                isLongClick = false;
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                onStart();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Releasing before the sweep completes cancels it. onStop strips the set's
                // listeners before cancelling, so the end callback and onFinish do not fire.
                onStop();
                if (isLongClick) {
                    isLongClick = false;
                    postInvalidate();
                    if (listener != null) {
                        listener.onLongClickUp(this);
                    }
                }
                break;
            }
        }
        // Returning true claims the whole gesture, so the UP and CANCEL events still arrive here.
        return true;
    }

    // Sweeps the progress ring through 360 degrees over longTime ms; onFinish fires when it completes.
    private void onStart() {
        // The value rises linearly from 0 to 360 over longTime; with 2000 ms, the ring shows 180
        // degrees after 1000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 360);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        ValueAnimator valueAn = ValueAnimator.ofInt(0, longTime);
        valueAn.setInterpolator(new LinearInterpolator());
        valueAn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int an = (int) animation.getAnimatedValue();
            }
        });
        set = new AnimatorSet();
        set.playTogether(valueAnimator, valueAn);
        // The set's duration overrides both children, keeping them in step.
        set.setDuration(longTime);
        set.setInterpolator(new LinearInterpolator());
        set.start();
        // On natural completion the ring is reset and isLongClick is cleared, so the following
        // ACTION_UP sends no onLongClickUp; onStop here also removes this listener from the set.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onStop();
                isLongClick = false;
                if (listener != null)
                    listener.onFinish();
            }
        });
    }

    /**
     * Works before any press because set is null-checked.
     */
    private void onStop() {
        setProgress(0);
        if (set != null) {
            set.removeAllListeners();
            set.cancel();
        }
        invalidate();
    }

    public void setOnProgressTouchListener(OnProgressTouchListener l) {
        listener = l;
    }

    /**
     * Only stores the value; the ring changes on the next draw, which the caller must trigger.
     */
    public void setProgress(int p) {
        progress = p;
    }

    /**
     * onClick is for a confirmed single tap and onLongClick for a detected long press.
     * onLongClickUp follows release or cancel after a long press, and onFinish fires when the full
     * sweep ends.
     */
    public interface OnProgressTouchListener {
        void onClick(TimeButton view);

        void onLongClick(TimeButton view);

        void onLongClickUp(TimeButton view);

        void onFinish();
    }
}
