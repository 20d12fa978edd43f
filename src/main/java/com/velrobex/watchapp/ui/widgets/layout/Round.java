/*
 * A LinearLayout whose setRadius rounds its corners by making the background a GradientDrawable. A
 * plain ColorDrawable background keeps its color in the new drawable. An existing GradientDrawable
 * is mutated, so only its corner radius changes. onMeasure and dispatchDraw only defer to the base
 * class.
 */
package com.velrobex.watchapp.ui.widgets.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Round extends LinearLayout {

    public Round(Context context) {
        super(context);
    }

    public Round(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Round(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 重写该方法
     *
     * @param canvas
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * 设置圆角弧度
     *
     * @param roundRadius
     */
    public void setRadius(float roundRadius) {
        // Reads the current background each call, so calling again after it became a
        // GradientDrawable takes the mutate path.
        Drawable drawable = getBackground();
        GradientDrawable myGrad;
        // Only a background that is not already a GradientDrawable gets replaced. If it already is
        // one, only its corner radius is updated.
        if (!(drawable instanceof GradientDrawable)) {
            myGrad = new GradientDrawable();
            // Only a color background's color is carried over; a null or other drawable yields a
            // shape with no fill color.
            if (drawable instanceof ColorDrawable) {
                int color = ((ColorDrawable) getBackground()).getColor();
                myGrad.setColor(color);
            }
            // One radius is applied to all four corners.
            myGrad.setCornerRadius(roundRadius);
            setBackgroundDrawable(myGrad);
        } else {
            ((GradientDrawable) drawable.mutate()).setCornerRadius(roundRadius);
        }

    }

    // top-left, top-right, bottom-right, bottom-left
    public void setTopLeftRadius(float topLeftRadius) {
    }

    public void setTopRightRadius(float topRightRadius) {
    }

    public void setBottomRightRadius(float bottomRightRadius) {
    }

    public void setBottomLeftRadius(float bottomLeftRadius) {
    }
}
