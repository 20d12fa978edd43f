/*
 * Wraps an inflated vertical calendar and a cancel view, limits the selectable dates to a range
 * given in Unix seconds, and scrolls to the end of that range. By default the range runs from one
 * year back up to now. Callers attach selection and cancel listeners through it. They mark days
 * that have data by passing second-based timestamps to setSchemeDate, which turns each one into a
 * colored day entry for the calendar.
 */
package com.velrobex.watch.ui.sleep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.VerticalCalendarView;
import com.velrobex.watch.ui.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 睡眠日历控件
 */
public class SleepCalendarView extends LinearLayout {

    private VerticalCalendarView calendarView;
    private TextView canceView;

    public SleepCalendarView(Context context) {
        super(context);

        initView(context);
    }

    public SleepCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public SleepCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.sleep_calendar_view, this);

        canceView = findViewById(R.id.slpcancelv);
        calendarView = findViewById(R.id.slpcalendarView);

        // The same instant one calendar year earlier gives the start, and both bounds are divided
        // down to seconds because setRange expects seconds.
        Calendar cur = Calendar.getInstance();
        int year = cur.get(Calendar.YEAR);
        long endDate = cur.getTimeInMillis() / 1000L;
        cur.set(Calendar.YEAR, year - 1);
        long startDate = cur.getTimeInMillis() / 1000L;
        setRange(startDate, endDate);
    }

    /**
     * Converts both bounds to local year, month and day. Calendar.MONTH is zero-based, hence the
     * plus one, so a March timestamp gives month 3.
     */
    public void setRange(long startDate, long endDate) {
        Calendar cld = Calendar.getInstance();
        cld.setTimeInMillis(startDate * 1000L);
        int startYear = cld.get(Calendar.YEAR);
        int startMonth = cld.get(Calendar.MONTH) + 1;
        int startDay = cld.get(Calendar.DAY_OF_MONTH);
        cld.setTimeInMillis(endDate * 1000L);
        int endYear = cld.get(Calendar.YEAR);
        int endMonth = cld.get(Calendar.MONTH) + 1;
        int endDay = cld.get(Calendar.DAY_OF_MONTH);
        calendarView.setRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
        // Opens the calendar on the end date rather than the start.
        calendarView.scrollToCalendar(endYear, endMonth, endDay);
    }

    public void setOnCalendarSelectListener(CalendarView.OnCalendarSelectListener listener) {
        calendarView.setOnCalendarSelectListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        canceView.setOnClickListener(listener);
    }

    /**
     * An empty map is still passed for null or empty input, so any earlier marks are replaced.
     * Null entries are skipped, and entries whose Calendar has the same toString overwrite one
     * another.
     */
    public void setSchemeDate(List<Long> list) {
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                int[] date = parseDate(list.get(i));
                if (date == null) {
                    continue;
                }
                // Uses the same faint color as the month view's scheme fill.
                com.haibin.calendarview.Calendar calendar = getSchemeCalendar(date[0], date[1], date[2], 0x0D8D20E2);
                map.put(calendar.toString(), calendar);
            }
        }
        calendarView.setSchemeDate(map);
    }

    /**
     * 生成带标记颜色的日期
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }

    /**
     * Reads a timestamp in seconds in the default time zone and returns the year, the month from 1
     * to 12, and the day of the month. The formatted string is only logged.
     */
    private int[] parseDate(Long data) {
        if (data == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = format.format(new Date(data * 1000L));
        Log.e("parseDate: ", dateString);

        int[] date = new int[3];
        Calendar cld = Calendar.getInstance();
        cld.setTimeInMillis(data * 1000L);
        date[0] = cld.get(Calendar.YEAR);
        date[1] = cld.get(Calendar.MONTH) + 1;
        date[2] = cld.get(Calendar.DAY_OF_MONTH);
        return date;
    }
}
