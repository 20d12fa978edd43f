package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical layout whose top corners are rounded by a radius set at run time (the record list
 * under the calendar sheet); the bottom corners stay square.
 */
public class RadiusTrianLayout extends LinearLayout {
    private final Path path = new Path();
    private final RectF rectF = new RectF();
    private float topRadius;

    public RadiusTrianLayout(Context context) {
        this(context, null);
    }

    public RadiusTrianLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTopRadius(float topRadius) {
        this.topRadius = topRadius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        rectF.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rectF, new float[]{topRadius, topRadius, topRadius, topRadius, 0, 0, 0, 0}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
