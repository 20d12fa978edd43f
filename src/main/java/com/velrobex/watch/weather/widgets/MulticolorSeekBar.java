package com.velrobex.watch.weather.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar shaded from green (good) through yellow and orange to red and purple (bad), with a
 * marker at the value between vMin and vMax (the air quality index).
 */
public class MulticolorSeekBar extends View {

    private static final int[] COLORS = {Color.parseColor("#FF27AE60"), Color.parseColor("#FFF2C94C"),
            Color.parseColor("#FFF2994A"), Color.parseColor("#FFEB5757"), Color.parseColor("#FF9B51E0")};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int vMin = 0;
    private int vMax = 100;
    private int value;

    public MulticolorSeekBar(Context context) {
        this(context, null);
    }

    public MulticolorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2, 0, 1, Color.GRAY);
    }

    public void setvMin(int vMin) {
        this.vMin = vMin;
        invalidate();
    }

    public void setvMax(int vMax) {
        this.vMax = vMax;
        invalidate();
    }

    public void setValueProgress(int value) {
        this.value = Math.max(vMin, Math.min(vMax, value));
        invalidate();
    }

    public int getValueProgress() {
        return value;
    }

    /** Where the marker stands, 0 at vMin to 1 at vMax. */
    public float getFraction() {
        return vMax == vMin ? 0 : (float) (value - vMin) / (vMax - vMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float r = h / 2;
        float barH = h / 3;
        barPaint.setShader(new LinearGradient(r, 0, getWidth() - r, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(r, r - barH / 2, getWidth() - r, r + barH / 2), barH / 2, barH / 2, barPaint);
        canvas.drawCircle(r + getFraction() * (getWidth() - 2 * r), r, r * 0.8f, thumbPaint);
    }
}
