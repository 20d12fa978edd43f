package com.haibin.calendarview;

// Stand-in for the CalendarView library (com.haibin:calendarview, no longer served by any registry):
// only the members the app calls. A month grid drawn through the app's MonthView subclass.

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.List;

/**
 * A month as a grid of weeks for range selection: every day from the range's start to its end
 * is selected, and the subclass is told whether the days before and after are selected too.
 */
public abstract class RangeMonthView extends BaseView {

    public RangeMonthView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, boolean isSelectedPre, boolean isSelectedNext,
                                       int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        List<Calendar> days = days();
        measureCells();
        for (int i = 0; i < days.size(); i++) {
            Calendar c = days.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean selected = calendarView.isInSelectRange(c);
            boolean pre = selected && calendarView.isInSelectRange(c.plusDays(-1));
            boolean next = selected && calendarView.isInSelectRange(c.plusDays(1));
            boolean hasScheme = c.hasScheme();
            if (selected) {
                if (onDrawSelected(canvas, c, x, y, hasScheme, pre, next) && hasScheme) {
                    onDrawScheme(canvas, c, x, y, true);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, c, x, y, false);
            }
            onDrawText(canvas, c, pre, next, x, y, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchDay(event, days(), 0) || super.onTouchEvent(event);
    }
}
