/*
 * Month-grid cell renderer for the calendar library that draws each day with a scheme as a filled
 * disc ringed by a progress arc. The scheme string is read as a percentage and converted to
 * degrees. That angle splits the ring into a completed arc running clockwise from 12 o'clock and a
 * remainder arc. onPreviewHook sizes the radius from the cell, selected days get a plain disc with
 * the scheme skipped, and onDrawText picks the paint for the day number.
 */
package com.velrobex.watchapp.healthuikit.water;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * Description: 带进度圆环的月视图
 */
public class ProgressMonthView extends MonthView {
    private Paint mProgressPaint = new Paint();
    private Paint mNoneProgressPaint = new Paint();
    private Paint cirlPaint = new Paint();
    /**
     * Ring stroke width in pixels, converted once from 3dp at construction.
     */
    private int border;
    private int mRadius;
    private int currSelectTextColor;

    public ProgressMonthView(Context context) {
        super(context);
        border = dipToPx(context, 3);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(border);
//        此处要设计为配色圆环的两端为圆角
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#30B5FF"));

        mNoneProgressPaint.setAntiAlias(true);
        mNoneProgressPaint.setStrokeWidth(border);
        mNoneProgressPaint.setStyle(Paint.Style.STROKE);
        mNoneProgressPaint.setColor(Color.parseColor("#50CAFF"));

        cirlPaint.setAntiAlias(true);
        currSelectTextColor = Color.parseColor("#50CAFF");
        cirlPaint.setColor(currSelectTextColor);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division comes before the multiply: a 110 by 120 cell gives 110 / 11 = 10, times
        // 4 = 40px.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 4;
    }

    /**
     * 选中的日期注意：选中是一个单独的模块，并不包含标记
     *
     * @param canvas    canvas
     * @param calendar  日历日历calendar
     * @param x         日历Card x起点坐标
     * @param y         日历Card y起点坐标
     * @param hasScheme 是否有标记
     * @return 是否继续绘制onDrawScheme
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);

        // false tells MonthView not to go on to onDrawScheme for the selected day, so that day
        // shows no ring.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Reset each time because onDrawText also reconfigures this shared paint for today's
        // number.
        cirlPaint.setColor(currSelectTextColor);
        canvas.drawCircle(cx, cy, mRadius, cirlPaint);

        // The scheme must be an integer string or parseInt throws. For example, "25" gives 90
        // degrees, so the progress arc sweeps from -90 (the top) to 0 and the remainder arc runs
        // from 0 through 270 more.
        int angle = getAngle(Integer.parseInt(calendar.getScheme()));
        RectF rf = new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
        canvas.drawArc(rf, -90, angle, false, mProgressPaint);
        rf = new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
        canvas.drawArc(rf, angle - 90, 360 - angle, false, mNoneProgressPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else if (calendar.isCurrentDay() && !isSelected) {
            // Today with no scheme and no selection: the number is drawn through cirlPaint in the
            // disc colour, bold and at the selected-text size.
            cirlPaint.setTextSize(mSelectTextPaint.getTextSize());
            cirlPaint.setColor(Color.parseColor("#50CAFF"));
            cirlPaint.setTextAlign(Paint.Align.CENTER);
            cirlPaint.setFakeBoldText(true);
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    cirlPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /**
     * Adds 0.5 to round to the nearest pixel: 3dp at density 2.75 gives 8.25 + 0.5 = 8.75,
     * truncated to 8.
     */
    private static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Converts percent to degrees, so 100 gives 360 and 50 gives 180.
     */
    private static int getAngle(int progress) {
        return (int) (progress * 3.6);
    }

}
