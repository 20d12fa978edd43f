package com.haibin.calendarview;

// Stand-in for the CalendarView library (com.haibin:calendarview, no longer served by any registry):
// only the members the app calls. A month grid drawn through the app's MonthView subclass.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Holds the calendar and the content below it. */
public class CalendarLayout extends LinearLayout {

    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
