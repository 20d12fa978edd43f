package com.haibin.calendarview;

// Stand-in for the CalendarView library (com.haibin:calendarview, no longer served by any registry):
// only the members the app calls. A month grid drawn through the app's MonthView subclass.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one month at a time through the MonthView class named by the layout attribute
 * month_view, keeps the selected day inside the range, and marks days from the scheme map.
 * The year picker is a mode in which the arrows move by whole years.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** Range selection: the first tap starts a range (isEnd false), the second ends it (isEnd true). */
    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMaxRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private Calendar minRange = Calendar.of(1971, 1, 1);
    private Calendar maxRange = Calendar.of(2055, 12, 31);
    private Calendar selected;
    private int showYear;
    private int showMonth;
    private boolean yearSelectVisible;
    private boolean keepDayOnMonthChange;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnCalendarRangeSelectListener rangeSelectListener;
    /** Range mode is on when the month view is a RangeMonthView. */
    private boolean rangeMode;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private Class<?> monthClass;
    private BaseView monthView;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String monthClass = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                monthClass = attrs.getAttributeValue(i);
            }
        }
        if (monthClass != null) {
            try {
                this.monthClass = Class.forName(monthClass);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("month_view " + monthClass, e);
            }
            rangeMode = RangeMonthView.class.isAssignableFrom(this.monthClass);
        }
        select(today(), false, false);
        if (this.monthClass != null && !(this instanceof VerticalCalendarView)) {
            monthView = newMonthView(0, 0);
            addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** A view of the given month (0 follows the shown month) of the class named by month_view, or null. */
    BaseView newMonthView(int year, int month) {
        if (monthClass == null) {
            return null;
        }
        try {
            BaseView view = (BaseView) monthClass.getConstructor(Context.class).newInstance(getContext());
            view.calendarView = this;
            view.year = year;
            view.month = month;
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + monthClass, e);
        }
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeSelectListener = listener;
    }

    /** Drops the selected range. */
    public void clearSelectRange() {
        rangeStart = null;
        rangeEnd = null;
        invalidateMonth();
    }

    Calendar getSelectRangeStart() {
        return rangeStart;
    }

    boolean isInRange(Calendar day) {
        return day.compareTo(minRange) >= 0 && day.compareTo(maxRange) <= 0;
    }

    /** Whether the day is in the selected range (only its start while the end is open). */
    boolean isInSelectRange(Calendar day) {
        if (rangeStart == null) {
            return false;
        }
        Calendar end = rangeEnd == null ? rangeStart : rangeEnd;
        return day.compareTo(rangeStart) >= 0 && day.compareTo(end) <= 0;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setYearViewScrollable(boolean scrollable) {
    }

    /** Moving to another month keeps the selected day number instead of the first day. */
    public void setLastMonthViewSelectDay() {
        keepDayOnMonthChange = true;
    }

    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public int getCurDay() {
        return today().getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public Calendar getMinRangeCalendar() {
        return minRange;
    }

    public Calendar getMaxRangeCalendar() {
        return maxRange;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minRange = Calendar.of(minYear, minMonth, minDay);
        maxRange = Calendar.of(maxYear, maxMonth, maxDay);
        onRangeChanged();
        if (selected.compareTo(minRange) < 0 || selected.compareTo(maxRange) > 0) {
            select(selected.compareTo(minRange) < 0 ? minRange : maxRange, false, false);
        }
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) {
            schemes.putAll(map);
        }
        invalidateMonth();
    }

    public void clearSchemeDate() {
        schemes.clear();
        invalidateMonth();
    }

    public void scrollToCurrent(boolean smooth) {
        yearSelectVisible = false;
        select(today(), false, true);
    }

    public void scrollToPre(boolean smooth) {
        if (yearSelectVisible) {
            changeYear(showYear - 1);
        } else {
            moveMonth(-1);
        }
    }

    public void scrollToNext(boolean smooth) {
        if (yearSelectVisible) {
            changeYear(showYear + 1);
        } else {
            moveMonth(1);
        }
    }

    /** Shows the day's month; outside range mode the day is also selected. */
    public void scrollToCalendar(int year, int month, int day) {
        if (rangeMode) {
            showYear = year;
            showMonth = month;
            invalidateMonth();
        } else {
            select(Calendar.of(year, month, day), false, true);
        }
    }

    public void showYearSelectLayout(int year) {
        yearSelectVisible = true;
        showYear = year;
    }

    public boolean isYearSelectLayoutVisible() {
        return yearSelectVisible;
    }

    public void closeYearSelectLayout() {
        yearSelectVisible = false;
        select(clampToRange(showYear, selected.getMonth(), selected.getDay()), false, true);
    }

    private void changeYear(int year) {
        if (year < minRange.getYear() || year > maxRange.getYear()) {
            return;
        }
        showYear = year;
        if (yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    private void moveMonth(int delta) {
        int index = showYear * 12 + showMonth - 1 + delta;
        int year = index / 12, month = index % 12 + 1;
        if (year * 100 + month < minRange.getYear() * 100 + minRange.getMonth()
                || year * 100 + month > maxRange.getYear() * 100 + maxRange.getMonth()) {
            return;
        }
        int day = keepDayOnMonthChange ? selected.getDay() : 1;
        select(clampToRange(year, month, day), false, true);
    }

    private Calendar clampToRange(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        Calendar cal = Calendar.of(year, month, Math.min(day, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)));
        if (cal.compareTo(minRange) < 0) return minRange;
        if (cal.compareTo(maxRange) > 0) return maxRange;
        return cal;
    }

    void onDayClick(Calendar day) {
        if (!isInRange(day)) {
            if (rangeMode && rangeSelectListener != null) {
                rangeSelectListener.onCalendarSelectOutOfRange(day);
            } else if (!rangeMode && selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        if (rangeMode) {
            selectRangeDay(Calendar.of(day.getYear(), day.getMonth(), day.getDay()));
        } else {
            select(day, true, true);
        }
    }

    /** A tap starts a new range, unless a range is open and the day is not before its start: then it ends it. */
    private void selectRangeDay(Calendar day) {
        boolean isEnd = rangeStart != null && rangeEnd == null && day.compareTo(rangeStart) >= 0;
        if (isEnd) {
            rangeEnd = day;
        } else {
            rangeStart = day;
            rangeEnd = null;
        }
        day.setCurrentMonth(true);
        invalidateMonth();
        if (rangeSelectListener != null) {
            rangeSelectListener.onCalendarRangeSelect(day, isEnd);
        }
    }

    private void select(Calendar day, boolean isClick, boolean notify) {
        selected = Calendar.of(day.getYear(), day.getMonth(), day.getDay());
        selected.setCurrentMonth(true);
        showYear = selected.getYear();
        showMonth = selected.getMonth();
        invalidateMonth();
        if (notify && selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    /** The days shown for the current month, from the Sunday before the first to whole weeks. */
    List<Calendar> monthDays() {
        return monthDays(showYear, showMonth);
    }

    /** The days shown for the given month, from the Sunday before the first to whole weeks. */
    List<Calendar> monthDays(int showYear, int showMonth) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        List<Calendar> days = new ArrayList<>();
        do {
            for (int i = 0; i < 7; i++) {
                Calendar day = Calendar.of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                        c.get(java.util.Calendar.DAY_OF_MONTH));
                day.setCurrentMonth(day.getMonth() == showMonth);
                Calendar scheme = schemes.get(day.toString());
                if (scheme != null) {
                    day.setScheme(scheme.getScheme());
                    day.setSchemeColor(scheme.getSchemeColor());
                }
                days.add(day);
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        } while (c.get(java.util.Calendar.MONTH) + 1 == showMonth);
        return days;
    }

    void onRangeChanged() {
    }

    void invalidateMonth() {
        if (monthView != null) {
            monthView.invalidate();
        }
    }
}
