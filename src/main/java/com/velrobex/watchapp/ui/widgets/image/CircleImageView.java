/*
 * Draws a bitmap drawable as a circle whose diameter is the smaller measured side, and onMeasure
 * forces a square size to match. onDraw scales the bitmap so it covers the view, makes a scaled
 * copy, and paints a circle through a clamped shader of that copy. Drawables that are not
 * BitmapDrawable are drawn by the base class unchanged.
 */
package com.velrobex.watchapp.ui.widgets.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    public Paint paint;
    /**
     * Set in onMeasure and read in onDraw, so it reflects the last measure pass.
     */
    public int diameter;

    public CircleImageView(Context context) {
        this(context,null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(!(getDrawable() instanceof BitmapDrawable)){
            super.onDraw(canvas);
            return;
        }
        Bitmap origBitmap = ((BitmapDrawable)getDrawable()).getBitmap();
        // A BitmapDrawable holding no bitmap leaves the view blank.
        if(null != origBitmap){
            int iw = getWidth();
            int ih = getHeight();

            int bw = origBitmap.getWidth();
            int bh = origBitmap.getHeight();
            // The larger ratio makes the copy cover both sides. For example, a 200x200 view with a
            // 100x50 bitmap gives max(2, 4) = 4, so the copy is 400x200.
            float scale = Math.max(iw / (float) bw,ih / (float) bh);

            Matrix matrix = new Matrix();
            matrix.postScale(scale,scale);
            Bitmap dstBitmap = Bitmap.createBitmap(origBitmap,0,0,bw,bh,matrix,true);

            BitmapShader shader = new BitmapShader(dstBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            // The shader is anchored at the copy's top-left, so the circle shows that corner
            // region. Integer division means a diameter of 101 gives a center and radius of 50.
            canvas.drawCircle(diameter / 2,diameter / 2,diameter / 2,paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller side wins, so a 300x200 measurement becomes 200x200.
        diameter = Math.min(getMeasuredWidth(),getMeasuredHeight());
        setMeasuredDimension(diameter,diameter);
    }
}
