package com.velrobex.watch.weather.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sun's arc from sunrise to sunset ("HH:mm"), with the sun where the given time stands on
 * it: before sunrise at the start, after sunset at the end.
 */
public class SunSetView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint passedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rise = 6 * 60;
    private int set = 18 * 60;
    private float fraction;

    public SunSetView(Context context) {
        this(context, null);
    }

    public SunSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3);
        arcPaint.setColor(Color.LTGRAY);
        arcPaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        passedPaint.setStyle(Paint.Style.STROKE);
        passedPaint.setStrokeWidth(3);
        passedPaint.setColor(Color.parseColor("#FFF2994A"));
        sunPaint.setColor(Color.parseColor("#FFF2C94C"));
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    public void setInterval(String sunrise, String sunset) {
        try {
            rise = minutes(sunrise);
            set = minutes(sunset);
        } catch (RuntimeException e) {
            // not a time: keep the previous interval
        }
        invalidate();
    }

    public void setProgress(String now) {
        try {
            int m = minutes(now);
            fraction = set <= rise ? 0 : Math.max(0, Math.min(1, (float) (m - rise) / (set - rise)));
        } catch (RuntimeException e) {
            fraction = 0;
        }
        invalidate();
    }

    /** Where the sun stands, 0 at sunrise to 1 at sunset. */
    public float getFraction() {
        return fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = 12;
        float w = getWidth() - 2 * pad;
        float h = Math.min(getHeight() - 2 * pad, w / 2);
        RectF oval = new RectF(pad, pad, pad + w, pad + 2 * h);
        canvas.drawArc(oval, 180, 180, false, arcPaint);
        canvas.drawArc(oval, 180, 180 * fraction, false, passedPaint);
        double a = Math.PI * (1 - fraction);
        float cx = (float) (pad + w / 2 + Math.cos(a) * w / 2);
        float cy = (float) (pad + h - Math.sin(a) * h);
        canvas.drawCircle(cx, cy, pad * 0.8f, sunPaint);
    }
}
