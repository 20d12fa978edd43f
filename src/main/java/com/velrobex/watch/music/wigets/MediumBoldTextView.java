/*
 * Draws text thicker by turning its paint into a fill-and-stroke outline, with the width read from
 * the mediumbold_size attribute; while the width stays at 0.8 the paint is left as it is.
 */
package com.velrobex.watch.music.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrobex.watch.music.R;

public class MediumBoldTextView extends TextView {
    /**
     * Stroke width used to thicken the text. The default 0.8 leaves the paint unchanged;
     * any other value is applied as a fill-and-stroke outline.
     */
    private float mStrokeWidth = 0.8f;


    /**
     * Reads no attributes, so the stroke width stays at 0.8 and the text draws with the normal
     * paint.
     */
    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);

    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.MediumBoldTextView, defStyle, 0);
        mStrokeWidth = a.getFloat(R.styleable.MediumBoldTextView_mediumbold_size,0.8f);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 0.8 acts as the "unset" marker, so any other value switches the paint, including 0. The
        // change stays on the view's own paint for every later draw.
        if (mStrokeWidth != 0.8f) {
            TextPaint paint = getPaint();
            paint.setStrokeWidth(mStrokeWidth);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        super.onDraw(canvas);
    }

}
