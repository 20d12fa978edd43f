package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar with round ends showing a workout's target progress out of max.
 */
public class RadiusProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private int max = 100;
    private int progress;

    public RadiusProgressView(Context context) {
        this(context, null);
    }

    public RadiusProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rectF.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (max <= 0 || progress <= 0) {
            return;
        }
        rectF.right = getWidth() * Math.min(progress, max) / (float) max;
        paint.setColor(Color.parseColor("#FF2BC46D"));
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }
}
