/*
 * Draws its text with an extra outline stroke whose width comes from the mediumbold_size
 * attribute, read once by the constructors that take attributes; a width of exactly 0.8 leaves the
 * paint as it is.
 */
package com.velrobex.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MediumBoldTextView extends TextView
{
	public float strokeWidth = 0.8f;

	public MediumBoldTextView(Context context)
	{
		super(context);
	}

	public MediumBoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs, 0);
	}

	public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttrs(context, attrs, defStyleAttr);
	}

	public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr)
	{
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MediumBoldTextView, defStyleAttr, 0);
		strokeWidth = ta.getFloat(R.styleable.MediumBoldTextView_mediumbold_size, 0.8f);
		ta.recycle();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// 0.8 is the "no change" marker: the field default, the attribute fallback and the
		// one-argument constructor (which skips initAttrs) all draw with the paint's own style.
		if (strokeWidth != 0.8f)
		{
			TextPaint tp = getPaint();
			tp.setStrokeWidth(strokeWidth);
			tp.setStyle(Paint.Style.FILL_AND_STROKE);
		}
		super.onDraw(canvas);
	}
}
