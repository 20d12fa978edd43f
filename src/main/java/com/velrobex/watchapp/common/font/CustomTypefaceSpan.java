/*
 * Span that replaces the paint's typeface with a fixed one during both drawing and measuring, so
 * measured widths match the drawn text. When the new face lacks a style the old one had, bold is
 * faked with the paint flag and italic with a skew.
 */
package com.velrobex.watchapp.common.font;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;

    protected CustomTypefaceSpan() {
        this(null);
    }

    public CustomTypefaceSpan(Typeface type) {
        super((String) null);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, newType);
    }

    /**
     * Example: the old style is BOLD_ITALIC (3) and the new face is BOLD (1), so fake = 3 & ~1 = 2
     * and only the italic skew is added. A null tf leaves the paint untouched.
     */
    public static void applyTypeface(Paint paint, Typeface tf) {

        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
        if (tf == null) {
            return;
        }
        // keep the bold or italic that the span's text already asks for
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
