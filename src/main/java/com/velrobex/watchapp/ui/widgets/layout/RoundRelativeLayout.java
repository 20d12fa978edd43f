/*
 * A RelativeLayout that clips its children, and optionally its own background, to a rectangle with
 * its own radius at each corner. Radii and the clip flag are read from XML attributes or set
 * later. bounds follows the view size, and buildClipPath builds the rounded path from bounds and
 * the four radii. On API 28 and up the canvas is clipped to that path. Older versions draw into an
 * offscreen layer and mask it with a DST_IN paint. Grouped setters also turn on background
 * clipping and post a redraw; single-corner setters do neither.
 */
package com.velrobex.watchapp.ui.widgets.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velrobex.watchapp.ui.R;

public class RoundRelativeLayout extends RelativeLayout {

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Field initializers run right after this super call and before the code below, so the = 0
        // defaults declared later keep none of their values.
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        // 是否裁切背景
        float radius = array.getDimension(R.styleable.RoundRelativeLayout_rlRadius, -1);
        clipBackground = array.getBoolean(R.styleable.RoundRelativeLayout_rlClipBackground, false);
        // 半径大小
        float defaultRadius = radius < 0 ? 0 : radius;
        topLeftRadius = array.getDimension(R.styleable.RoundRelativeLayout_topLeftRadius, defaultRadius);
        topRightRadius = array.getDimension(R.styleable.RoundRelativeLayout_topRightRadius, defaultRadius);
        bottomLeftRadius = array.getDimension(R.styleable.RoundRelativeLayout_bottomLeftRadius, defaultRadius);
        bottomRightRadius = array.getDimension(R.styleable.RoundRelativeLayout_bottomRightRadius, defaultRadius);

        array.recycle();

        clipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        // With DST_IN, drawing the path over the layer keeps only the pixels inside the rounded
        // shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * 左下角的圆角半径
     */
    public float bottomLeftRadius = 0;
    /**
     * 右下角的圆角半径
     */
    public float bottomRightRadius = 0;
    /**
     * 裁切路径
     */
    public Path clipPath;
    /**
     * 画笔
     */
    public Paint paint;
    /**
     * 左上角的圆角半径
     */
    public float topLeftRadius = 0;
    /**
     * 右上角的圆角半径
     */
    public float topRightRadius = 0;
    /**
     * 是否裁切背景
     */
    public boolean clipBackground = false;
    /**
     * Stays empty until the first onSizeChanged, which is when the clip path gains an area.
     */
    public RectF bounds;



    /**
     * Corners go clockwise from top-left, each as an equal x and y radius. The shared path is
     * reset first, so no earlier shape remains.
     */
    public final Path buildClipPath() {
        clipPath.reset();
        float[] radii = new float[8];
        radii[0]=radii[1]=topLeftRadius;
        radii[2]=radii[3]=topRightRadius;
        radii[4]=radii[5]=bottomRightRadius;
        radii[6]=radii[7]=bottomLeftRadius;
        clipPath.addRoundRect(bounds,radii,Path.Direction.CW);
        return clipPath;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are always clipped, whatever clipBackground is. Below API 28 the offscreen
        // layer is composited back on restore after the mask is applied.
        if (Build.VERSION.SDK_INT>=28){
            canvas.save();
            canvas.clipPath(buildClipPath());
            super.dispatchDraw(canvas);
            canvas.restore();
        }else {
            canvas.saveLayer(bounds,null,Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.drawPath(buildClipPath(),paint);
            canvas.restore();
        }
    }

    /**
     * The background is clipped only when clipBackground is true; otherwise draw behaves like the
     * base class and dispatchDraw still clips the children.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT>=28){
            if (clipBackground){
                canvas.save();
                canvas.clipPath(buildClipPath());
                super.draw(canvas);
                canvas.restore();
            }else {
                super.draw(canvas);
            }
        }else {
            if (clipBackground){
                canvas.saveLayer(bounds,null,Canvas.ALL_SAVE_FLAG);
                super.draw(canvas);
                canvas.drawPath(buildClipPath(),paint);
                canvas.restore();
            }else {
                super.draw(canvas);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Updates the rectangle that both the clip path and the offscreen layer use.
        bounds.set(0f,0f,w,h);
    }

    /**
     * Only stores the value; a redraw and clipBackground are left to the caller.
     */
    public void setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }

    /**
     * Turns on background clipping, updates the two bottom corners, then posts a redraw.
     */
    public void setBottomRadius(float bottomRadius) {
        setClipBackground(true);
        setBottomLeftRadius(bottomRadius);
        setBottomRightRadius(bottomRadius);
        postInvalidate();
    }

    public void setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    /**
     * 是否需要裁切背景
     * @param clipBackground
     */
    public void setClipBackground(boolean clipBackground) {
        this.clipBackground = clipBackground;
    }

    /**
     * Turns on background clipping, applies one radius to every corner, then posts a redraw.
     */
    public void setRadius(float radius) {
        setClipBackground(true);
        setTopLeftRadius(radius);
        setTopRightRadius(radius);
        setBottomLeftRadius(radius);
        setBottomRightRadius(radius);
        postInvalidate();
    }

    /**
     * Only stores the value; nothing is redrawn until the next invalidate.
     */
    public void setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    /**
     * Turns on background clipping, updates the two top corners, then posts a redraw.
     */
    public void setTopRadius(float topRadius) {
        setClipBackground(true);
        setTopLeftRadius(topRadius);
        setTopRightRadius(topRadius);
        postInvalidate();
    }

    public void setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
    }
}
