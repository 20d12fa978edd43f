package com.haibin.calendarview;

// Stand-in for the CalendarView library (com.haibin:calendarview, no longer served by any registry):
// only the members the app calls. A month grid drawn through the app's MonthView subclass.

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/** Paints and cell size shared by MonthView and WeekView. */
public abstract class BaseView extends View {
    CalendarView calendarView;
    /** The month this view shows; 0 follows the calendar's shown month. */
    int year;
    int month;
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBBBBBB);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mCurDayTextPaint = textPaint(0xFF30B5FF);
    protected Paint mSchemePaint = fillPaint(0xFF30B5FF);
    protected Paint mSelectedPaint = fillPaint(0xFF50CAFF);

    public BaseView(Context context) {
        super(context);
        float size = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            p.setTextSize(size);
        }
    }

    private static Paint textPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    private static Paint fillPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        return p;
    }

    void measureItems(int width, int itemHeight) {
        mItemWidth = width / 7;
        mItemHeight = itemHeight;
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
        onPreviewHook();
    }

    protected void onPreviewHook() {
    }

    /** Cell size from the view's size: a month's rows share the height. */
    void measureCells() {
        if (calendarView != null) {
            measureItems(getWidth(), getHeight() / Math.max(1, days().size() / 7));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureCells();
    }

    /** A tap on the cell under the finger, days[first..] laid out in rows of seven, goes to the calendar. */
    boolean touchDay(MotionEvent event, List<Calendar> days, int first) {
        if (calendarView == null || mItemWidth == 0 || mItemHeight == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = first + (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
            if (index >= first && index < days.size()) {
                calendarView.onDayClick(days.get(index));
            }
        }
        return true;
    }

    /** The days of the month this view shows. */
    List<Calendar> days() {
        return year == 0 ? calendarView.monthDays() : calendarView.monthDays(year, month);
    }

    /** Whether the day lies within the calendar's selectable range. */
    protected boolean isInRange(Calendar calendar) {
        return calendarView == null || calendarView.isInRange(calendar);
    }

    /** Whether the day is barred from selection; no day is barred here. */
    protected boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }
}
