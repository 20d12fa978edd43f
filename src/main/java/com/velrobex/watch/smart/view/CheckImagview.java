/*
 * Draws its image cropped to a circle and outlines it with a green ring. onDraw clips the canvas
 * to a circle centred in the view with a radius of half the width. It lets the image draw inside
 * that clip, then strokes the same circle. Because the stroke is centred on the edge, only the
 * inner half of its 10px width falls inside the clip.
 */
package com.velrobex.watch.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckImagview extends AppCompatImageView {
    private Paint paint;
    private Path path;
    public CheckImagview(Context context) {
        super(context);
        initView(context);
    }

    public CheckImagview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckImagview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        paint = new Paint();
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();// 控件的宽
        int height = getMeasuredHeight(); // 控件的高
        // Clears the path from the previous draw so circles don't pile up across frames.
        path.reset();
        // 添加一个圆形
        path.addCircle(width / 2, height / 2, width / 2, Path.Direction.CCW);
        // 裁剪画布
        canvas.clipPath(path);
        super.onDraw(canvas);
        paint.setColor(Color.GREEN);//画笔颜色
        paint.setStrokeWidth(10);//画笔宽度
        paint.setStyle(Paint.Style.STROKE);//空心
        paint.setAntiAlias(true);//抗锯齿
        path.addCircle(width / 2, height / 2, width / 2,Path.Direction.CCW);
        canvas.drawPath(path, paint);

    }


}
