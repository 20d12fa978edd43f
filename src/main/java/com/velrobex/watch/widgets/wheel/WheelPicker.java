package com.velrobex.watch.widgets.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.velrobex.watch.widgets.R;

/**
 * A vertical wheel of positions from minValue to maxValue (the layout's min and max, else 0..0,
 * until set from code or an adapter's size). Without an adapter a position is shown as its number
 * (a year wheel); with one, the adapter gives each position's text.
 * Setting a value or position from code does not notify; a drag by the user, or a smooth
 * scroll, ends on a position and notifies the listener when the value changed.
 */
public class WheelPicker extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private boolean rangeFromAdapter;
    private int minValue = 0;
    private int maxValue = 0;
    private int position = 0;
    private OnValueChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private float dragOffset;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker, defStyleAttr, 0);
        minValue = a.getInt(R.styleable.WheelPicker_min, 0);
        maxValue = a.getInt(R.styleable.WheelPicker_max, 0);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * @param rangeFromAdapter take minValue/maxValue from the adapter's indexes when it knows
     *                         its size (now and on each notifyDataSetChanged)
     */
    public void setAdapter(WheelAdapter adapter, boolean rangeFromAdapter) {
        this.adapter = adapter;
        this.rangeFromAdapter = rangeFromAdapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        onDataSetChanged();
    }

    void onDataSetChanged() {
        if (rangeFromAdapter && adapter != null && adapter.getSize() >= 0) {
            minValue = adapter.getMinIndex();
            maxValue = adapter.getMaxIndex();
            position = clamp(position);
        }
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        position = clamp(position);
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        position = clamp(position);
        invalidate();
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private int clamp(int p) {
        if (p > maxValue) {
            p = maxValue;
        }
        if (p < minValue) {
            p = minValue;
        }
        return p;
    }

    private String valueAt(int p) {
        if (adapter != null) {
            return adapter.getValue(p);
        }
        return String.valueOf(p);
    }

    private int positionOf(String value) {
        if (adapter != null) {
            return adapter.getPosition(value);
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return position;
        }
    }

    public String getCurrentItem() {
        return valueAt(position);
    }

    public int getCurrPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = clamp(position);
        invalidate();
    }

    public void setValue(String value) {
        setPosition(positionOf(value));
    }

    public void scrollTo(int position) {
        setPosition(position);
    }

    public void smoothScrollTo(int position) {
        moveTo(position);
    }

    public void smoothScrollToValue(String value) {
        moveTo(positionOf(value));
    }

    private void moveTo(int newPosition) {
        int old = position;
        position = clamp(newPosition);
        invalidate();
        if (old != position && listener != null) {
            listener.onValueChange(this, valueAt(old), valueAt(position), position);
        }
    }

    private float itemHeight() {
        int h = getHeight();
        return h > 0 ? (float) h / VISIBLE_ITEMS : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String sample = adapter != null ? adapter.getTextWithMaximumLength() : String.valueOf(maxValue);
        int w = (int) (paint.measureText(sample == null ? "" : sample) + getPaddingLeft() + getPaddingRight());
        int h = (int) (paint.getTextSize() * 2 * VISIBLE_ITEMS);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ih = itemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f + dragOffset;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float base = -(fm.ascent + fm.descent) / 2;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int p = position + i;
            if (p < minValue || p > maxValue) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(valueAt(p), cx, cy + i * ih + base, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps = Math.round((event.getY() - downY) / itemHeight());
                dragOffset = 0;
                moveTo(position - steps);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
