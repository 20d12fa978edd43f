package com.velrobex.watch.widgets.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose outline, and so its children, is clipped to rounded corners.
 */
public class RoundLinearLayout extends LinearLayout {

    private float radius;
    /** Per-corner radii (x, y pairs from top left, clockwise), or null for the one radius. */
    private float[] radii;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        this.radii = null;
        invalidateOutline();
    }

    public void setRadius(float tl, float tr, float br, float bl) {
        this.radius = 0;
        this.radii = new float[]{tl, tl, tr, tr, br, br, bl, bl};
        invalidateOutline();
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radii == null) {
            super.draw(canvas);
            return;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }

    public float getRadius() {
        return radius;
    }
}
