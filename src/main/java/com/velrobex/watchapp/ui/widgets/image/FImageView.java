/*
 * An image view that tints itself with filterColor while pressed and clears the tint shortly after
 * release or cancel. The tint color comes from the clickbackground attribute, with a fixed default
 * color. setEnable applies or removes the same tint outside touch handling.
 */
package com.velrobex.watchapp.ui.widgets.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrobex.watchapp.ui.R;

public class FImageView extends AppCompatImageView {
    public final static int NO_FILTER = 0;   //无色
    /**
     * Starts as NO_FILTER, but the constructor always replaces it with the attribute value or the
     * default color.
     */
    public int filterColor = NO_FILTER;//过滤颜色
    public FImageView(Context context) {
        this(context, null);
    }


    public FImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FImageView);
        filterColor = ta.getColor(R.styleable.FImageView_clickbackground, Color.parseColor("#99000000"));
        ta.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setDrawingCacheEnabled(true);
                setColorFilter(filterColor);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing is posted 50 ms later, so even a quick tap shows the tint briefly.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setColorFilter(null);
                    }
                }, 50);
                break;
        }
        // Click handling stays with the base class; the tint only follows the gesture.
        return super.onTouchEvent(event);
    }

    /**
     * True shows the pressed tint and false removes it; the view's enabled state is not changed.
     */
    public void setEnable(boolean enable) {
        if (enable) {
            setDrawingCacheEnabled(true);
            setColorFilter(filterColor);
        } else {
            setColorFilter(null);
        }
    }
}
