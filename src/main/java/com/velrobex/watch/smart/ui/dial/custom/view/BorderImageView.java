/*
 * Draws an image clipped to a rounded rectangle and can outline it with a 2 dp stroke in a
 * configurable color. The corner radius comes from the radius XML attribute in pixels or from
 * setBorderRadius in dp. onDraw first sets the clip, then lets the image draw, then strokes the
 * border on top when setShowBorder(true) was called.
 */
package com.velrobex.watch.smart.ui.dial.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrobex.watch.smart.R;

public class BorderImageView extends AppCompatImageView {
    private Paint paint = new Paint();
    private int mBorderRadius = 0;//圆角度数值
    private RectF rectF;
    private int borderColor;
    private boolean isShowBorder = false;

    public BorderImageView(Context context) {
        super(context);
        initView(context,null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        // attrs is null when the one-argument constructor is used, so both values fall back to
        // their defaults: radius 0 and the fixed fallback color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderImageView);
        // getDimension already returns pixels, so the XML value is only truncated to int, while
        // setBorderRadius takes dp and converts it.
        mBorderRadius = (int) typedArray.getDimension(R.styleable.BorderImageView_radius,0);
        borderColor = typedArray.getColor(R.styleable.BorderImageView_border_color, Color.parseColor("#4FC34C"));
        typedArray.recycle();
    }

    public void setBorderRadius(int borderRadius) {
        // Example: 12 dp at density 2 gives 24.5, which becomes 24 px; the value is read again on
        // the next onDraw.
        mBorderRadius = dpTopx(borderRadius);
    }

    public void setShowBorder(boolean showBorder) {
        this.isShowBorder = showBorder;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == h) {
            // A square view replaces whatever radius was set with its full side length on every
            // draw.
            mBorderRadius = h;
        }
        // The clip is applied only when both sides are strictly larger than the radius, so every
        // straight segment of the path has a non-negative length.
        if (getWidth()>mBorderRadius&&getHeight()>mBorderRadius){
            // The path starts at (r, 0) and runs clockwise; each corner is a quadratic curve whose
            // control point is the corner itself, which approximates a rounded corner rather than
            // drawing a circular arc.
            Path path = new Path();
            path.moveTo(mBorderRadius, 0);
            path.lineTo(w - mBorderRadius, 0);
            path.quadTo(w, 0, w, mBorderRadius);
            path.lineTo(w, h - mBorderRadius);
            path.quadTo(w, h, w - mBorderRadius, h);
            path.lineTo(mBorderRadius, h);
            path.quadTo(0, h, 0, h - mBorderRadius);
            path.lineTo(0, mBorderRadius);
            path.quadTo(0, 0, mBorderRadius, 0);
            // The clip must be set before super.onDraw so that the image pixels are limited to the
            // rounded shape.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
        if (isShowBorder) {
            // The border rectangle is inset by half of each padding and uses the measured size, so
            // it sits in the middle of the padding band.
            rectF = new RectF(getPaddingLeft() / 2.0f, getPaddingTop() / 2.0f, getMeasuredWidth() - getPaddingRight() / 2.0f, getMeasuredHeight() - getPaddingBottom() / 2.0f);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dpTopx(2));
            paint.setColor(borderColor);
            canvas.drawRoundRect(rectF, mBorderRadius, mBorderRadius, paint);
        }
    }

    /**
     * dp值转换为px
     */
    public int dpTopx(float dip) {
        // Example: 2 dp at density 2.75 gives 5.5 + 0.5 = 6.0, so the border stroke is 6 px;
        // adding 0.5 before the int cast rounds to the nearest pixel.
        float v = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * v + 0.5f);
    }

}
