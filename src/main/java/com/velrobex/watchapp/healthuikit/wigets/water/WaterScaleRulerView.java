package com.velrobex.watchapp.healthuikit.wigets.water;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler for the water target in ml, from 0 to 5000 in steps of 50, labelled every
 * 500. Dragging moves the scale under the fixed centre line.
 */
public class WaterScaleRulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float newValue);
    }

    private static final float MIN = 0;
    private static final float MAX = 5000;
    private static final float STEP = 50;
    private final float tickSpace;
    private float value;
    private float downX;
    private float downValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangeListener listener;

    public WaterScaleRulerView(Context context) {
        this(context, null);
    }

    public WaterScaleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickSpace = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setValue(float value) {
        this.value = Math.max(MIN, Math.min(MAX, value));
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
                float ticks = Math.round((downX - event.getX()) / tickSpace);
                setValue(downValue + ticks * STEP);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float density = getResources().getDisplayMetrics().density;
        int count = (int) (getWidth() / tickSpace / 2) + 1;
        paint.setTextSize(12 * density);
        paint.setStrokeWidth(density);
        paint.setColor(Color.GRAY);
        for (int i = -count; i <= count; i++) {
            float v = Math.round(value / STEP) * STEP + i * STEP;
            if (v < MIN || v > MAX) {
                continue;
            }
            float x = cx + (v - value) / STEP * tickSpace;
            boolean major = v % 500 == 0;
            float h = (major ? 24 : 14) * density;
            canvas.drawLine(x, 0, x, h, paint);
            if (major) {
                String label = String.valueOf((int) v);
                canvas.drawText(label, x - paint.measureText(label) / 2, h + 16 * density, paint);
            }
        }
        paint.setColor(Color.rgb(0x4A, 0x90, 0xE2));
        paint.setStrokeWidth(3 * density);
        canvas.drawLine(cx, 0, cx, 30 * density, paint);
    }
}
