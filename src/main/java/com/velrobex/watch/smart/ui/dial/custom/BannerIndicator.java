/*
 * Page indicator for a banner that lays out one slot per page in a row. It draws a faint dot in
 * every slot and a white pill over the slot of the current page. onMeasure fixes the slot size
 * before onDraw uses it, and nothing of its own is measured or drawn when there is at most one
 * page.
 */
package com.velrobex.watch.smart.ui.dial.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

/**
 * Description: 自定以指示器
 */


public class BannerIndicator extends BaseIndicator {

    public BannerIndicator(Context context) {
        super(context);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int width, height;

    /**
     * 重写该方法来绘制指示器的大小，以便布局调用
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Number of pages; with one or none the size from super.onMeasure is kept.
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        width = dpTopx(10);
        height = dpTopx(4);

        // Equals count slots plus count-1 gaps: with 3 pages, 10dp at density 2 giving width 20
        // and a 10px gap, 20*2+20+10*2 = 80px.
        int measureWidth = width * (count - 1) + width + config.getIndicatorSpace() * (count - 1);
        setMeasuredDimension(measureWidth, height);
    }

    /**
     * 重写该方法来绘制指示器
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {//数量为1时不进行绘制
            return;
        }
        //绘制区域
        RectF rectF = new RectF();
        //从左边开始
        float left = 0;
        for (int index = 0; index < count; index++) {
            rectF.left = left;
            rectF.right = left + width;
            rectF.top = 0;
            rectF.bottom = getMeasuredHeight();
            // Half the measured height, so the dot fits the strip and the pill gets fully rounded
            // ends.
            float radius = rectF.height() / 2f;
            mPaint.setColor(Color.parseColor("#33FFFFFF"));
            //绘制圆形区域
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), radius, mPaint);
            // The pill spans the full slot width and covers the dot drawn beneath it.
            if (config.getCurrentPosition() == index) {
                mPaint.setColor(Color.WHITE);
                //绘制圆角矩形区域
                canvas.drawRoundRect(rectF, radius, radius, mPaint);
            }
            // Advances one slot plus the configured gap, mirroring the width sum in onMeasure.
            left = left + width + config.getIndicatorSpace();
        }
    }

    public int dpTopx(float dp) {
        // Adds 0.5 before the cast to round to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * this.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
