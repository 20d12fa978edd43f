/*
 * Thickens text by stroking its outline as well as filling it, with the stroke width read from an
 * XML attribute.
 */
package com.velrobex.watchapp.ui.widgets.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrobex.watchapp.ui.R;

/**
 * File: MediumBoldTextView.java
 * Description:
 * 通过描边宽度加粗文字的textview
 */
public class MediumBoldTextView extends TextView {
	/**
	 * 0.8 marks an unset value: onDraw touches the paint only when the width differs, so the
	 * one-argument constructor, which reads no attributes, draws plain text.
	 */
	public float strokeWidth = 0.8F;

	public MediumBoldTextView(Context context) {
		super(context);
	}
	
    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs,0);
 
    }

    public MediumBoldTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context,attrs,defStyle);
     
    }

    public final void initAttrs(Context context,AttributeSet attrs, int defStyle){
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MediumBoldTextView, defStyle, 0);
        strokeWidth = typedArray.getFloat(R.styleable.MediumBoldTextView_mediumbold_size, 0.8F);
        typedArray.recycle();
    }
 
    @Override
    public void onDraw(Canvas canvas) {
        // The style and stroke stay on the view's own paint once set, so they persist for every
        // later draw.
        if(strokeWidth !=0.8F) {
            TextPaint tp = getPaint();
            tp.setStrokeWidth(strokeWidth);
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        super.onDraw(canvas);
    } 
}
