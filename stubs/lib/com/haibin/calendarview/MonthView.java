package com.haibin.calendarview;

// Stand-in for the CalendarView library (com.haibin:calendarview, no longer served by any registry):
// only the members the app calls. A month grid drawn through the app's MonthView subclass.

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.List;

/** A month as a grid of weeks; the subclass draws each cell. */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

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
            boolean selected = c.equals(calendarView.getSelectedCalendar());
            boolean hasScheme = c.hasScheme();
            if (selected) {
                boolean drawScheme = onDrawSelected(canvas, c, x, y, hasScheme);
                if (drawScheme && hasScheme) {
                    onDrawScheme(canvas, c, x, y);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, c, x, y);
            }
            onDrawText(canvas, c, x, y, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchDay(event, days(), 0) || super.onTouchEvent(event);
    }
}
