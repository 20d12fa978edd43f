/*
 * Draws TextView text with a fill-and-stroke paint so glyphs look heavier than a medium weight
 * alone. The stroke width comes from the mediumbold_size attribute or from the setter. It is
 * pushed onto the text paint at each draw, just before normal TextView drawing.
 */
package com.velrobex.watch.widgets.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.velrobex.watch.widgets.R;

/**
 * 该类为自定义TextView
 * 目的在于使文字变得更粗描边效果，弥补中等字体的不足
 */
public class MediumBoldTextView extends AppCompatTextView {

    private float mStrokeWidth = 0.8f;

    public MediumBoldTextView(@NonNull Context context) {
        // Skips init, so a view built in code keeps the 0.8 default.
        super(context);
    }

    public MediumBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MediumBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MediumBoldTextView,
                defStyleAttr, 0);
        // Read as a plain float, not a dimension, so it is used as raw pixels.
        final float size = a.getFloat(R.styleable.MediumBoldTextView_mediumbold_size, 0.8f);
        a.recycle();
        this.mStrokeWidth = size;
    }

    public void setMediumbold_size(float size) {
        this.mStrokeWidth = size;
        // invalidate reruns onDraw, which applies the new width.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Widths below 0.1 reset the paint to a plain fill, so the text is drawn without the extra
        // stroke.
        if (mStrokeWidth >= 0.1f) {
            TextPaint paint = getPaint();
            // Set on every draw, so setter changes show on the next frame.
            paint.setStrokeWidth(mStrokeWidth);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            TextPaint paint = getPaint();
            paint.setStrokeWidth(0f);
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }

}
