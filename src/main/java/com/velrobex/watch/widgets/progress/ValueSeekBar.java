/*
 * Draws a seek bar whose whole track carries a start-to-end gradient, with a white shadowed thumb,
 * the current value written above it and a full-size overlay when disabled. initView reads range,
 * initial value, sizes, text color and the enable flag from XML, maps the initial value to
 * progress and installs a logging listener. onMeasure builds the seekBar rectangle that
 * onSizeChanged, drawing and touch mapping all read, so it must run first. Drawing recomputes
 * valueProgress from progress, while touches set both from the x coordinate through calProgress
 * before listeners are told.
 */
package com.velrobex.watch.widgets.progress;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.velrobex.watch.widgets.R;

public class ValueSeekBar extends View {
    private RectF seekBar;
    private RectF circle;
    private LinearGradient linearGradient;
    private Paint paintBar;//画bar
    private Paint paintSeek;
    private Paint paintText;
    /**
     * Stroke width for the number text drawn with FILL_AND_STROKE; larger values thicken the
     * glyphs.
     */
    private float mediumbold_size;
    private int leftPadding, rightPadding, topPadding, bottomPadding;
    private int circleSize;//圆的大小
    private int numberTextSize;
    private int progress = 0;
    private int max = 100;
    /**
     * Only used to measure the height reserved for the number above the track.
     */
    private String numberText = "0";
    private int vMax = 100;
    private int vMin = 0;
    private int valueProgress = 0;//值变化
    private int startColor;
    private int endColor;
    private int barHeight;
    private int numberTextColor;
    private OnProgressListener onProgressListener;
    private boolean intercept = false;
    /**
     * Starts from the enableBar attribute and is overwritten by setEnabled; when false, touches go
     * to View and the overlay is drawn.
     */
    private boolean enbale;

    public ValueSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // Both shorter constructors delegate here, so attributes are read for every instance.
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public ValueSeekBar(Context context) {
        this(context, null);
    }

    public ValueSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        paintBar = new Paint();
        paintBar.setAntiAlias(true);
        paintSeek = new Paint();
        paintSeek.setAntiAlias(true);
        paintSeek.setColor(Color.WHITE);
        paintText = new Paint();
        paintText.setAntiAlias(true);
        startColor = Color.parseColor("#FFC839");
        endColor = Color.parseColor("#FF6644");
        // Attributes missing from XML fall back to the defaults given in each call.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ValueSeekBar);
        vMax = ta.getInteger(R.styleable.ValueSeekBar_vMax, 100);
        vMin = ta.getInteger(R.styleable.ValueSeekBar_vMin, 0);
        valueProgress = ta.getInteger(R.styleable.ValueSeekBar_valueProgress, 0);
        mediumbold_size = ta.getFloat(R.styleable.ValueSeekBar_boldsize, 0.8f);
        numberTextSize = ta.getDimensionPixelSize(R.styleable.ValueSeekBar_numberTvSize, dp2px(16));
        circleSize = ta.getDimensionPixelSize(R.styleable.ValueSeekBar_circlesize, dp2px(16));
        numberTextColor = ta.getColor(R.styleable.ValueSeekBar_textColor, Color.BLACK);
        enbale = ta.getBoolean(R.styleable.ValueSeekBar_enableBar, true);
        ta.recycle();
        // Maps the XML value onto progress using the default max of 100; e.g. vMin 0, vMax 50,
        // value 20 gives progress 40.
        setValueProgress(valueProgress);
        // Default listener that only logs; setOnProgressListener replaces it, and passing null
        // silences reporting.
        setOnProgressListener(new OnProgressListener() {
            @Override
            public void onSeeking(int progress, int value) {
                Log.e("onSeeking: ", progress + "===" + value);
            }

            @Override
            public void onSeek(int progress, int value) {
                Log.e("onSeek: ", progress + "===" + value);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The resolved height becomes the bar thickness, 6dp unless the parent fixes it.
        int height = resolveSize(dp2px(6), heightMeasureSpec);
        leftPadding = getPaddingLeft();
        rightPadding = getPaddingRight();
        topPadding = getPaddingTop();
        bottomPadding = getPaddingBottom();
        barHeight = height;
        Rect rect = measureTextSize(numberText, numberTextSize);
        // Adds a row for the number text above the thumb row.
        height = height + topPadding + bottomPadding + rect.height() + circleSize;
        setMeasuredDimension(width, height);

        // Centers the bar on the thumb row under the text; e.g. thumb 16, bar 6, text box 30 and
        // no padding give top 35, bottom 41 and thumb center 38.
        int barTop = (int) ((circleSize / 2f) - (barHeight / 2f)) + topPadding + rect.height();
        int barBottom = barTop + barHeight;
        // Inset by half a thumb plus 2dp per side so the thumb stays inside at either end.
        seekBar = new RectF(leftPadding + (circleSize / 2f) + dp2px(2), barTop, (getMeasuredWidth() - (rightPadding + (circleSize / 2f) + dp2px(2))), barBottom);
    }

    private Rect measureTextSize(String text, float textSize) {
        Rect rect = new Rect();
        paintText.setTextSize(textSize);
        paintText.getTextBounds(text, 0, text.length(), rect);
        // Changes paintText's size as a side effect; the returned box adds 8dp to each dimension
        // and starts at 0,0.
        return new Rect(0, 0, rect.width() + dp2px(8), rect.height() + dp2px(8));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Spans the whole track, so the gradient stays fixed and only the thumb moves over it.
        linearGradient = new LinearGradient(seekBar.left, seekBar.top, seekBar.right, seekBar.bottom, startColor, endColor, Shader.TileMode.MIRROR);
        paintBar.setShader(linearGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawBar(canvas);
        onDrawCircleSeek(canvas);
        // The overlay goes last so it lies over bar, thumb and number; it is drawn if either the
        // View flag or enbale is off.
        if (!isEnabled() || !enbale) {
            onEnable(canvas);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps to 0..max; the drawn number is derived from it in onDrawCircleSeek.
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

    public void setMax(int max) {
        // Not validated; onDrawCircleSeek raises zero or less to 1.
        this.max = max;
    }

    public int getvMax() {
        return vMax;
    }

    public void setvMax(int vMax) {
        // Neither range setter redraws or remaps progress.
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

    public void setValueProgress(int value) {
        // Clamps with vMax, then vMin, before raising vMax, so an inverted range yields vMin; with
        // equal bounds calSeekPer divides 0 by 0, and Math.round of NaN gives progress 0.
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
        // Maps a value onto 0..max; e.g. max 100, vMin -20, vMax 20, value 0 gives 50.
        int v = Math.round((value - vMin) * (float) max / (vMax - vMin));
        return v;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        enbale = enabled;
        postInvalidate();
    }

    public void onDrawBar(Canvas canvas) {
        float r = seekBar.height() / 2f;
        // Paints the whole track with the gradient paint; progress only moves the thumb.
        canvas.drawRoundRect(seekBar, r, r, paintBar);
    }

    public void onDrawCircleSeek(Canvas canvas) {
        circle = new RectF();
        circle.top = seekBar.centerY() - (circleSize / 2f);
        circle.bottom = seekBar.centerY() + (circleSize / 2f);
        // Clamps progress, raises max to at least 1 and rewrites valueProgress from progress, so
        // the drawn number follows progress; e.g. vMin 10, vMax 60 and progress 50 of 100 give 35.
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
        valueProgress = Math.round((vMin + (vMax - vMin) * p));
        // Thumb center x; p 0.5 on a track from 20 to 220 gives 120.
        float position = seekBar.left + seekBar.width() * p;
        circle.left = position - (circleSize / 2f);
        circle.right = circle.left + circleSize;

        // Blur of a quarter of the diameter with no offset gives an even halo.
        paintSeek.setShadowLayer(circle.width() / 4f, 0, 0, Color.parseColor("#CC888888"));
        canvas.drawCircle(circle.centerX(), circle.centerY(), circle.height() / 2f, paintSeek);
        onDrawText(canvas, valueProgress, circle.centerX(), circle.centerY());
    }

    /**
     * Keeps the number within the track: centered on x in the middle, starting at the track's left
     * near the left end, ending at its right near the right end. E.g. left 20, right 220, text
     * width 30: x 120 draws from 105, x 210 from 190, x 40 from 20.
     */
    public void onDrawText(Canvas canvas, int value, float x, float y) {
        paintText.setTextSize(numberTextSize);
        // A stroke on top of the fill thickens the glyphs by mediumbold_size.
        paintText.setStrokeWidth(mediumbold_size);
        paintText.setStyle(Paint.Style.FILL_AND_STROKE);
        paintText.setColor(numberTextColor);
        Rect rect = new Rect();
        String val = String.valueOf(value);
        paintText.getTextBounds(val, 0, val.length(), rect);
        float moveRight = seekBar.right - x;
        float moveLeft = seekBar.left - x;
        float needMoveW = moveRight < rect.width() ? (rect.width() - moveRight) : (rect.width() / 2f);
        if (x > seekBar.left + rect.width()) {
            x -= needMoveW;
        } else {
            if (moveLeft < rect.width()) {
                x += moveLeft;
            } else {
                x -= rect.width() / 2f;
            }
        }
        // The baseline sits half the text height above the thumb's top; e.g. thumb center 38,
        // thumb 16 and text height 12 give 24.
        canvas.drawText(val, x, y - circleSize / 2f - rect.height() / 2f, paintText);
    }

    private void onEnable(Canvas canvas) {
        // Covers the full measured area with a single fill; a new Paint is built on each draw.
        RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#80F6F6F6"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enbale) {
            return super.onTouchEvent(event);
        }
        // calProgress updates both progress and valueProgress before the listeners are called.
        calProgress(event.getX());
        intercept = true;
        postInvalidate();
        // Other actions, such as ACTION_CANCEL, still move the thumb but notify no listener and
        // leave intercept true.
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
        // After ACTION_UP the result comes from View.onTouchEvent.
        return intercept || super.onTouchEvent(event);
    }


    private void calProgress(float wdith) {
        // Clamping x keeps progress within 0..max when the finger passes either end.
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
        // Maps progress back onto the value range; e.g. vMin 0, vMax 200 and progress 30 of 100
        // give 60.
        this.valueProgress = Math.round(vMin + (vMax - vMin) * (progress * 1.0f / max));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested on every event so scrolling parents cannot take over a horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * onSeeking fires on down and move, onSeek on release, each with progress on 0..max and value
     * on vMin..vMax.
     */
    public interface OnProgressListener {
        void onSeeking(int progress, int value);

        void onSeek(int progress, int value);
    }

    /**
     * Converts with the system display metrics and truncates; e.g. 16dp at density 2.625 gives 42.
     */
    public static int dp2px(int d) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, d, Resources.getSystem().getDisplayMetrics());
    }
}
