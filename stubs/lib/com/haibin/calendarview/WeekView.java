package com.haibin.calendarview;

// Stand-in for the CalendarView library (com.haibin:calendarview, no longer served by any registry):
// only the members the app calls. A month grid drawn through the app's MonthView subclass.

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

/** The week of the selected day as one row; the subclass draws each cell. */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        measureCells();
        List<Calendar> days = days();
        int start = Math.max(0, days.indexOf(calendarView.getSelectedCalendar()) / 7 * 7);
        for (int i = 0; i < 7 && start + i < days.size(); i++) {
            Calendar c = days.get(start + i);
            int x = i * mItemWidth;
            boolean selected = c.equals(calendarView.getSelectedCalendar());
            if (selected) {
                if (onDrawSelected(canvas, c, x, c.hasScheme()) && c.hasScheme()) {
                    onDrawScheme(canvas, c, x);
                }
            } else if (c.hasScheme()) {
                onDrawScheme(canvas, c, x);
            }
            onDrawText(canvas, c, x, c.hasScheme(), selected);
        }
    }

    @Override
    void measureCells() {
        measureItems(getWidth(), getHeight());
    }
}
