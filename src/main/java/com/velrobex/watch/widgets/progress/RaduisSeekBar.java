/*
 * Draws a horizontal seek bar: a rounded track in defaultBarColor, a barColor portion from the
 * track's left end to the thumb, and a white shadowed round thumb. Position is held twice, as
 * progress on 0 to max and as valueProgress on vMin to vMax. calPosition recomputes valueProgress
 * from progress, and it runs on every draw and touch. onMeasure must run before onSizeChanged,
 * onDraw and touch handling, since it builds the seekBar rectangle they all read. While the view
 * is enabled, touches map the x coordinate to progress and report it through OnProgressListener.
 */
package com.velrobex.watch.widgets.progress;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RaduisSeekBar extends View {
    /**
     * Track rectangle in view pixels; its left and right are inset so the thumb, centered on
     * either end, stays inside the view.
     */
    private RectF seekBar;
    private RectF circle;
    private Paint paintBar;//画bar
    private Paint paintBarBg;//画bar背景
    private Paint paintSeek;
    private int leftPadding, rightPadding, topPadding, bottomPadding;
    private int circleSize;//圆的大小
    private int progress = 0;
    private int max = 100;
    private int vMax = 100;
    private int vMin = 0;
    private int valueProgress = 0;//值变化
    private int barColor;
    private int defaultBarColor;
    private OnProgressListener onProgressListener;
    /**
     * True from a handled touch until ACTION_UP; it keeps onTouchEvent returning true so the rest
     * of the gesture keeps arriving.
     */
    private boolean intercept = false;
    private int barHeight;
    private LinearGradient linearGradient;
    /**
     * Mirrors isEnabled(); only touch handling reads it, so drawing looks the same when disabled.
     */
    private boolean enbale;

    public RaduisSeekBar(Context context) {
        super(context);
        initView(context, null);
    }

    public RaduisSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RaduisSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        enbale = isEnabled();

        paintBar = new Paint();
        paintBar.setAntiAlias(true);
        paintBarBg = new Paint();
        paintBarBg.setAntiAlias(true);
        // Thumb diameter in pixels; it is also reserved in the measured height and in the track's
        // side insets.
        circleSize = dp2px(18);

        barColor = Color.parseColor("#4FC34C");
        defaultBarColor = Color.parseColor("#EEEEEE");
        paintBar.setColor(barColor);
        paintBarBg.setColor(defaultBarColor);

        paintSeek = new Paint();
        paintSeek.setAntiAlias(true);
        paintSeek.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The resolved height becomes the bar thickness, 6dp unless the parent imposes a size; the
        // view is then grown by paddings, thumb and another 6dp.
        int height = resolveSize(dp2px(6), heightMeasureSpec);
        leftPadding = getPaddingLeft();
        rightPadding = getPaddingRight();
        topPadding = getPaddingTop();
        bottomPadding = getPaddingBottom();
        barHeight = height;
        height = height + topPadding + bottomPadding + circleSize + dp2px(6);

        setMeasuredDimension(width, height);

        // Reads the height just set; e.g. at density 1 with no padding, bar 6 and thumb 18 give
        // height 30, so the track spans y 12 to 18.
        int barTop = (int) ((getMeasuredHeight() / 2f) - (barHeight / 2f) + topPadding);
        int barBottom = (int) ((getMeasuredHeight() / 2f) + (barHeight / 2f) + bottomPadding);
        seekBar = new RectF(leftPadding + ((circleSize / 2f) + dp2px(3)), barTop, (getMeasuredWidth() - (rightPadding + (circleSize / 2f) + dp2px(3))), barBottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both gradient stops are barColor, so the filled part is one color; seekBar must already
        // exist from onMeasure.
        linearGradient = new LinearGradient(seekBar.left, seekBar.top, seekBar.right, seekBar.bottom, barColor, barColor, Shader.TileMode.MIRROR);

        paintBar.setShader(linearGradient);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        enbale = enabled;
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps to 0..max; valueProgress is not set here but is rewritten from progress on the
        // next draw.
        if (progress > max) {
            progress = max;
        }
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        postInvalidate();
    }

    public int getMax() {
        return max;
    }

    /**
     * Not checked here; calPosition raises a max of zero or less to 1 when it next runs.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public int getvMax() {
        return vMax;
    }

    /**
     * Neither range setter redraws; the new bound is used the next time valueProgress is computed.
     */
    public void setvMax(int vMax) {
        this.vMax = vMax;
    }

    public int getvMin() {
        return vMin;
    }

    public void setvMin(int vMin) {
        this.vMin = vMin;
    }

    public int getValueProgress() {
        return valueProgress;
    }

    /**
     * Clamps to vMax first, then vMin, and only then raises vMax; with vMin 10 and vMax 5, value 7
     * becomes 5, then 10, and vMax becomes 10.
     */
    public void setValueProgress(int value) {
        if (value > vMax) {
            value = vMax;
        }
        if (value < vMin) {
            value = vMin;
        }
        if (vMax < vMin) {
            vMax = vMin;
        }
        this.progress = calSeekPer(value);
        this.valueProgress = value;
        postInvalidate();
    }

    private int calSeekPer(int value) {
        // Maps a value onto 0 to max, e.g. max 100, vMin 10, vMax 60, value 35 gives 50. If vMax
        // equals vMin, value is clamped to vMin, 0/0 is NaN and Math.round gives 0.
        int v = Math.round((value - vMin) * (float) max / (vMax - vMin));
        return v;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Track before thumb, so the thumb is painted over the end of the filled part.
        onDrawBar(canvas);
        onDrawCircleSeek(canvas);
    }

    private void onDrawBar(Canvas canvas) {
        float r = seekBar.height() / 2f;
        canvas.drawRoundRect(seekBar, r, r, paintBarBg);
        // The filled part shares the track's radius and ends at the thumb center; at progress 0
        // its right edge equals its left.
        canvas.drawRoundRect(seekBar.left, seekBar.top, calPosition(), seekBar.bottom, r, r, paintBar);
    }

    public void onDrawCircleSeek(Canvas canvas) {
        circle = new RectF();
        circle.top = seekBar.centerY() - (circleSize / 2f);
        circle.bottom = seekBar.centerY() + (circleSize / 2f);
        float position = calPosition();
        circle.left = position - (circleSize / 2f);
        circle.right = circle.left + circleSize;

        // Shadow blur is a quarter of the thumb diameter with no offset, so the halo is even on
        // all sides.
        paintSeek.setShadowLayer(circle.width() / 4f, 0, 0, Color.parseColor("#CC888888"));
        canvas.drawCircle(circle.centerX(), circle.centerY(), circle.height() / 2f, paintSeek);
    }

    /**
     * Has side effects: clamps progress, forces max to at least 1, guards vMax against vMin and
     * rewrites valueProgress, then returns the thumb center x. E.g. vMin 0, vMax 200, progress 25
     * of max 100 gives p 0.25, valueProgress 50 and x = left + width/4.
     */
    private float calPosition() {
        if (progress > max) {
            progress = max;
        }
        if (max <= 0) {
            max = 1;
        }
        float p = progress * 1.0f / max;
        if (valueProgress > vMin) {
            valueProgress = vMax;
        }
        if (valueProgress < vMin) {
            valueProgress = vMin;
        }
        if (vMax < vMin) {
            vMax = vMin;
        }
        // Replaces whatever the checks above set, so after this call valueProgress follows
        // progress.
        valueProgress = Math.round((vMin + (vMax - vMin) * p));
        return seekBar.left + seekBar.width() * p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enbale) {
            return super.onTouchEvent(event);
        }
        // Progress comes only from the x coordinate. valueProgress is refreshed from it right
        // away, so the listeners receive the value that matches the reported progress.
        calProgress(event.getX());
        calPosition();
        intercept = true;
        postInvalidate();
        // Any other action, such as ACTION_CANCEL, still moves the thumb and redraws but calls no
        // listener and leaves intercept true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (null != onProgressListener) {
                    onProgressListener.onSeeking(progress, valueProgress);
                }
                break;
            case MotionEvent.ACTION_UP:
                intercept = false;
                if (null != onProgressListener) {
                    onProgressListener.onSeek(progress, valueProgress);
                }
                break;
        }
        // On ACTION_UP intercept is false, so the result comes from View.onTouchEvent.
        return intercept || super.onTouchEvent(event);
    }


    private void calProgress(float wdith) {
        // Clamping x to the track keeps progress within 0..max when the finger passes either end.
        if (wdith >= seekBar.right) {
            wdith = seekBar.right;
        }
        if (wdith <= seekBar.left) {
            wdith = seekBar.left;
        }
        float distance = wdith - seekBar.left;
        // On a 0 to max scale; e.g. max 100, left 20, width 200, x 120 gives 50.
        float percent = distance * max / seekBar.width();
        this.progress = Math.round(percent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested on every event so a scrolling parent cannot take over a horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * onSeeking fires on ACTION_DOWN and ACTION_MOVE, onSeek on ACTION_UP; progress is on 0..max
     * and value on vMin..vMax.
     */
    public interface OnProgressListener {
        void onSeeking(int progress, int value);

        void onSeek(int progress, int value);
    }

    /**
     * Uses the system display metrics rather than the view's context, and truncates; e.g. 3dp at
     * density 1.5 gives 4.5, returned as 4.
     */
    public static int dp2px(int d) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, d, Resources.getSystem().getDisplayMetrics());
    }
}
