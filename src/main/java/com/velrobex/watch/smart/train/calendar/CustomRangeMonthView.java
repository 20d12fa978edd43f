/*
 * Draws month-grid cells for a range-selecting calendar. onPreviewHook sizes the circle radius
 * from the cell size before any drawing. onDrawSelected paints a circle and, at range edges, a
 * half-cell or full-cell band in rectPaint so neighbouring selected days look joined. onDrawScheme
 * outlines marked days, and onDrawText picks a text paint from selection, scheme, current-day and
 * range state.
 */
package com.velrobex.watch.smart.train.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

public class CustomRangeMonthView extends RangeMonthView {

    private int mRadius;

    /**
     * Light fill used only for the band behind selected days. Its colour is fixed in the
     * constructor.
     */
    public Paint rectPaint = new Paint();
    private int circleColor;
    private int rectColor;
    private int selTextColor;
    private int unselTextColor;
    public CustomRangeMonthView(final Context context) {
        super(context);
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.parseColor("#E4F3EA"));
        rectPaint.setStyle(Paint.Style.FILL);
        selTextColor = Color.parseColor("#FFFFFF");
        unselTextColor = Color.parseColor("#222222");
    }


    @Override
    protected void onPreviewHook() {
        // Integer division happens before the multiplication. A 100×80 cell gives 80 / 5 = 16,
        // times 2 = 32 px.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Stroke style turns the scheme circle into a ring instead of a filled disc.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isStart, boolean isEnd) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // With both flags set, only a full-width band is drawn and no circle. With only isStart
        // set, the band covers the left half up to the centre and a circle sits on top.
        if (isStart) {
            if (isEnd) {
                canvas.drawRect(x, cy - mRadius, x + mItemWidth, cy + mRadius, rectPaint);
            }else {
                canvas.drawRect(x,cy - mRadius,cx,cy + mRadius, rectPaint);
                canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
            }
        }else {
            // With only isEnd set, the band covers the right half from the centre. With neither
            // flag set, just the circle is drawn.
            if (isEnd) {
                canvas.drawRect(cx,cy - mRadius,x + mItemWidth,cy + mRadius, rectPaint);
            }
            canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        }

        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, boolean isSelectedPre, boolean isSelectedNext, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !onCalendarIntercept(calendar);
        if (isSelected) {
            // 范围中间的日期用深色文字，起点和终点用白色文字
            mSelectTextPaint.setColor(unselTextColor);
            // The text stays dark only when both isSelectedPre and isSelectedNext are true. A lone
            // selected day, with neither neighbour selected, gets white text.
            if (isSelectedPre) {
                if (!isSelectedNext) {
                    mSelectTextPaint.setColor(selTextColor);
                }
            }else {
                mSelectTextPaint.setColor(selTextColor);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // For unselected days, the current-day paint wins. Otherwise a day in the current
            // month, inside the allowed range and not intercepted uses the scheme or month paint,
            // and every other day uses the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint :
                                    mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint :
                                    mOtherMonthTextPaint);
        }
    }

}
