/*
 * Draws each day cell of a month grid from a calendar library. Selected days get a filled circle,
 * days carrying scheme data get a nearly transparent filled circle, and every day gets its number
 * in a paint chosen by its state. Today's number also gets a small dot beneath it. The circle
 * radius is recomputed in onPreviewHook from the current cell size.
 */
package com.velrobex.watch.ui.sleep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SleepCalendMonthView extends MonthView {

    /**
     * 圆点半径
     */
    private float mPointRadius;

    /**
     * 当天圆点的垂直偏移单位
     */
    private int mPadding;

    private Paint mPointPaint = new Paint();

    /**
     * Color 0x0D8D20E2 has alpha 0x0D, which is 13 of 255, so the scheme fill is faint.
     * SleepCalendarView marks dates with the same value.
     */
    private Paint dataPaint = new Paint();

    private int mRadius;

    public SleepCalendMonthView(Context context) {
        super(context);

        dataPaint.setAntiAlias(true);
        dataPaint.setStyle(Paint.Style.FILL);
        dataPaint.setColor(0x0D8D20E2);
        mPointRadius = dipToPx(context, 2);
        mPadding = dipToPx(getContext(), 3);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.parseColor("#222222"));
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs first, so a 57-pixel side gives 57 / 10 = 5, times 4 = 20, rather
        // than 22.8.
        mRadius = Math.min(mItemWidth, mItemHeight) / 10 * 4;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, dataPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;

        float baselineY = mTextBaseLine + y;
        // Selection wins over scheme, and within each case today's paint wins over the
        // current-month and other-month paints.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
        if (calendar.isCurrentDay()) {
            // The dot sits 3 * mPadding, about 9 dp, below the text baseline, with a 2 dp radius.
            canvas.drawCircle(cx, baselineY + 3 * mPadding, mPointRadius, mPointPaint);
        }
    }

    private static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds the result; at density 2.75, 3 dp becomes 8.25 + 0.5, which casts to
        // 8.
        return (int) (dipValue * scale + 0.5f);
    }

    private static int getAngle(int value) {
        // Scales by 3.6 and truncates, so 25 gives 90 and 33 gives 118.
        int angle = (int) (value * 3.6);
        return angle;
    }
}
