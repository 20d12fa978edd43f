/*
 * Draws a calendar week row in which each day that carries a scheme gets a filled circle with a
 * progress ring on top. onPreviewHook sizes the ring radius from the cell. onDrawScheme reads the
 * scheme text as a percentage and turns it into degrees through getAngle. onDrawText picks a text
 * paint by selection, scheme and current-day state. The stroke width comes from dipToPx at
 * construction, and cirlPaint is shared between the circle fill and the bold text for an
 * unselected current day.
 */
package com.velrobex.watchapp.healthuikit.water;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class ProgressWeekView extends WeekView {

    private Paint mProgressPaint = new Paint();
    private Paint mNoneProgressPaint = new Paint();
    /**
     * Shared by the circle fill and the text of an unselected current day, so the text branch
     * leaves its size, alignment and bold setting on it; onDrawScheme resets only the colour
     * before filling.
     */
    private Paint cirlPaint = new Paint();
    /**
     * Zero until onPreviewHook has run.
     */
    private int mRadius;
    private int border;
    private int currSelectTextColor;

    public ProgressWeekView(Context context) {
        super(context);
        border = dipToPx(context, 3);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(border);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#30B5FF"));//进度着色

        mNoneProgressPaint.setAntiAlias(true);
        mNoneProgressPaint.setStrokeWidth(border);
        mNoneProgressPaint.setStyle(Paint.Style.STROKE);
        mNoneProgressPaint.setColor(Color.parseColor("#50CAFF"));//背景色
        cirlPaint.setAntiAlias(true);
        currSelectTextColor = Color.parseColor("#50CAFF");
        cirlPaint.setColor(currSelectTextColor);
    }

    @Override
    protected void onPreviewHook() {
        // The division runs before the multiplication and truncates: a 110-pixel cell gives 110/11
        // = 10, times 4 = 40, while a 50-pixel cell gives 4 * 4 = 16 rather than 18.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 4;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        cirlPaint.setColor(currSelectTextColor);
        canvas.drawCircle(cx, cy, mRadius, cirlPaint);

        // The scheme must be a decimal integer string, read as a percentage of 100; any other text
        // makes parseInt throw.
        int angle = getAngle(Integer.parseInt(calendar.getScheme()));
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        //drawArc是圆弧方向即顺时针旋转，-90使进度从0点开始
        canvas.drawArc(new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius), -90, angle, false, mProgressPaint);
        // The remainder arc starts where the progress arc ends and sweeps the rest of the circle.
        // At 25 percent the progress covers 90 degrees from -90 and this arc covers 270 degrees
        // from 0; at 100 percent its sweep is zero.
        canvas.drawArc(new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius), angle - 90, 360 - angle, false, mNoneProgressPaint);

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        // Selection takes precedence over everything. A day with a scheme uses the current-day,
        // current-month or other-month paint. Only an unselected current day without a scheme gets
        // the bold cirlPaint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else if (calendar.isCurrentDay() && !isSelected) {
            //当天未选中时，用高亮色加粗绘制日期
            cirlPaint.setTextSize(mSelectTextPaint.getTextSize());
            cirlPaint.setColor(Color.parseColor("#50CAFF"));
            cirlPaint.setTextAlign(Paint.Align.CENTER);
            cirlPaint.setFakeBoldText(true);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, cirlPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    private static int dipToPx(Context  context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 2.75 gives 8.25
        // + 0.5 = 8.75, which truncates to 8.
        return (int) (dpValue * scale + 0.5f);
    }

    private static int getAngle(int i) {
        //做一个单位转换，以满分100为例，即进度50%应该对应180度
        return (int) (i * 3.6);
    }
}
