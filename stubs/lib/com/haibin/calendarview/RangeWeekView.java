package com.haibin.calendarview;

// Stand-in for the CalendarView library (com.haibin:calendarview, no longer served by any registry):
// only the members the app calls. A month grid drawn through the app's MonthView subclass.

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.List;

/** The week of the selected range's start (or of the selected day) as one row, for range selection. */
public abstract class RangeWeekView extends BaseView {

    public RangeWeekView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    private int firstOfWeek(List<Calendar> days) {
        Calendar anchor = calendarView.getSelectRangeStart() != null
                ? calendarView.getSelectRangeStart() : calendarView.getSelectedCalendar();
        return Math.max(0, days.indexOf(anchor) / 7 * 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        measureCells();
        List<Calendar> days = days();
        int start = firstOfWeek(days);
        for (int i = 0; i < 7 && start + i < days.size(); i++) {
            Calendar c = days.get(start + i);
            int x = i * mItemWidth;
            boolean selected = calendarView.isInSelectRange(c);
            if (selected) {
                boolean pre = calendarView.isInSelectRange(c.plusDays(-1));
                boolean next = calendarView.isInSelectRange(c.plusDays(1));
                if (onDrawSelected(canvas, c, x, c.hasScheme(), pre, next) && c.hasScheme()) {
                    onDrawScheme(canvas, c, x, true);
                }
            } else if (c.hasScheme()) {
                onDrawScheme(canvas, c, x, false);
            }
            onDrawText(canvas, c, x, c.hasScheme(), selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (calendarView == null) {
            return super.onTouchEvent(event);
        }
        List<Calendar> days = days();
        int first = firstOfWeek(days);
        return touchDay(event, days.subList(0, Math.min(days.size(), first + 7)), first) || super.onTouchEvent(event);
    }

    @Override
    void measureCells() {
        measureItems(getWidth(), getHeight());
    }
}
