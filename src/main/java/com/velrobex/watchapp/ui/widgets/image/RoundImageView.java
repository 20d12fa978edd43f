/*
 * Draws the image through a bitmap shader into a rounded rectangle whose corner radius comes from
 * the RadiusSize attribute. onDraw turns any drawable into a bitmap and scales it to cover the
 * view. It then fills the view's rectangle with that shader. The shader and matrix fields are
 * rebuilt or reset on every draw, so they hold only the last frame's state.
 */
package com.velrobex.watchapp.ui.widgets.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velrobex.watchapp.ui.R;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    public Paint paint;
    /**
     * Pixels from the attribute, truncated by the int cast; 0 draws square corners.
     */
    public int radius = 0;
    public BitmapShader shader;
    public Matrix matrix= new Matrix();

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        radius = (int)ta.getDimension(R.styleable.RoundImageView_RadiusSize,0);
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no drawable, onDraw paints nothing; the background is still drawn by View.draw.
        if (getDrawable() == null) {
            return;
        }

        Bitmap bitmap;
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A non-bitmap drawable is rendered into a new bitmap at its intrinsic size. A size of
            // 0 or less, as a ColorDrawable reports, falls back to the view's size.
            int w = drawable.getIntrinsicWidth();
            if (w <= 0) {
                w = getWidth();
            }
            int h = drawable.getIntrinsicHeight();
            if (h <= 0) {
                h = getHeight();
            }

            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas2 = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas2);
        }


        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        float scale=1.0f;
        // Scale stays 1 only when the bitmap already matches the view; otherwise the larger ratio
        // covers it. For example, a 100x100 view with a 50x200 bitmap gives max(2, 0.5) = 2, so
        // the top 100 of 400 scaled rows show.
        if (bitmap.getWidth()!=getWidth()||bitmap.getHeight()!=getHeight()){
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
                    getHeight() * 1.0f / bitmap.getHeight());
        }

        // The scale is applied from the origin, so the image is anchored top-left rather than
        // centered.
        matrix.setScale(scale,scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        RectF rectF = new RectF(0,0,getWidth(),getHeight());
        canvas.drawRoundRect(rectF,radius,radius,paint);
    }

}
