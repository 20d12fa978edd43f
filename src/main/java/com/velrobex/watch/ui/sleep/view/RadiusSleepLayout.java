package com.velrobex.watch.ui.sleep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The sleep screen's main layout: its top corners are rounded by the given radius while the
 * calendar sheet slides over it.
 */
public class RadiusSleepLayout extends FrameLayout {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float topRadius;

    public RadiusSleepLayout(Context context) {
        super(context);
    }

    public RadiusSleepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopRadius(float topRadius) {
        this.topRadius = topRadius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (topRadius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, new float[]{topRadius, topRadius, topRadius, topRadius, 0, 0, 0, 0}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
