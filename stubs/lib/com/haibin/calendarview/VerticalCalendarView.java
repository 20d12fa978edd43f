package com.haibin.calendarview;

// Stand-in for the CalendarView library (com.haibin:calendarview, no longer served by any registry):
// only the members the app calls. A month grid drawn through the app's MonthView subclass.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every month of the range, each under its year and month, stacked in a vertical scroll; the
 * selection (a day, or a range when month_view names a RangeMonthView) is the CalendarView's.
 */
public class VerticalCalendarView extends CalendarView {

    private ScrollView scroll;
    private LinearLayout months;
    private List<BaseView> monthViews;

    public VerticalCalendarView(Context context) {
        this(context, null);
    }

    public VerticalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroll = new ScrollView(context);
        months = new LinearLayout(context);
        months.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(months);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthViews = new ArrayList<>();
        onRangeChanged();
    }

    @Override
    void onRangeChanged() {
        if (months == null) {
            return;
        }
        months.removeAllViews();
        monthViews.clear();
        float density = getResources().getDisplayMetrics().density;
        Calendar min = getMinRangeCalendar(), max = getMaxRangeCalendar();
        for (int i = min.getYear() * 12 + min.getMonth() - 1; i <= max.getYear() * 12 + max.getMonth() - 1; i++) {
            int year = i / 12, month = i % 12 + 1;
            BaseView view = newMonthView(year, month);
            if (view == null) {
                return;
            }
            TextView title = new TextView(getContext());
            title.setText(String.format(Locale.getDefault(), "%d-%02d", year, month));
            title.setPadding((int) (16 * density), (int) (8 * density), 0, 0);
            months.addView(title);
            int rows = monthDays(year, month).size() / 7;
            months.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (rows * 44 * density)));
            monthViews.add(view);
        }
    }

    @Override
    public void scrollToCalendar(int year, int month, int day) {
        super.scrollToCalendar(year, month, day);
        for (BaseView view : monthViews) {
            if (view.year == year && view.month == month) {
                scroll.post(() -> scroll.scrollTo(0, view.getTop()));
            }
        }
    }

    @Override
    void invalidateMonth() {
        if (monthViews != null) {
            for (BaseView view : monthViews) {
                view.invalidate();
            }
        }
    }
}
