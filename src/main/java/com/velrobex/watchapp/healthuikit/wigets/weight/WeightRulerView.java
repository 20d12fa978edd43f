package com.velrobex.watchapp.healthuikit.wigets.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler for picking a weight. One tick is space/10 units; every tenth tick is long
 * and labelled. Dragging moves the scale under the fixed centre line and snaps to a tick.
 */
public class WeightRulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final float density;
    private float lineSpace = 10;
    private float maxLineHeight = 24;
    private float midLineHeight = 24;
    private float minLineHeight = 14;
    private float textMarginTop = 9;
    private float textSize = 12;
    private float value;
    private float minValue;
    private float maxValue = 100;
    private float step = 0.1f;
    private float downX;
    private float downValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangeListener listener;

    public WeightRulerView(Context context) {
        this(context, null);
    }

    public WeightRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Tick spacing, long, middle and short tick heights, label margin and label size, in dp. */
    public void setParam(int lineSpace, int maxLineHeight, int midLineHeight, int minLineHeight, int textMarginTop, int textSize) {
        this.lineSpace = lineSpace;
        this.maxLineHeight = maxLineHeight;
        this.midLineHeight = midLineHeight;
        this.minLineHeight = minLineHeight;
        this.textMarginTop = textMarginTop;
        this.textSize = textSize;
        invalidate();
    }

    public void initViewParam(float value, float minValue, float maxValue, int space) {
        this.minValue = minValue;
        this.maxValue = Math.max(minValue, maxValue);
        this.step = space / 10f;
        setValue(value);
    }

    public void setValue(float value) {
        float v = Math.max(minValue, Math.min(maxValue, value));
        this.value = Math.round(v / step) * step;
        this.value = Math.round(this.value * 10) / 10f;
        if (listener != null) {
            listener.onValueChange(this.value);
        }
        invalidate();
    }

    public float getValue() {
        return value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downValue = value;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float ticks = (downX - event.getX()) / (lineSpace * density);
                setValue(downValue + ticks * step);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float px = lineSpace * density;
        int count = (int) (getWidth() / px / 2) + 1;
        int center = Math.round(value / step);
        paint.setTextSize(textSize * density);
        paint.setStrokeWidth(density);
        for (int i = center - count; i <= center + count; i++) {
            float v = i * step;
            if (v < minValue - step / 2 || v > maxValue + step / 2) {
                continue;
            }
            float x = cx + (i - center) * px;
            boolean major = i % 10 == 0;
            float h = (major ? maxLineHeight : i % 5 == 0 ? midLineHeight : minLineHeight) * density;
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, 0, x, h, paint);
            if (major) {
                String label = String.valueOf(Math.round(v));
                canvas.drawText(label, x - paint.measureText(label) / 2, h + textMarginTop * density + paint.getTextSize(), paint);
            }
        }
        paint.setColor(Color.rgb(0x2E, 0xB8, 0x72));
        paint.setStrokeWidth(3 * density);
        canvas.drawLine(cx, 0, cx, maxLineHeight * density * 1.3f, paint);
    }
}
