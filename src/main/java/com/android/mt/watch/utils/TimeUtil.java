/*
 * Converts between formatted date strings, millisecond times and Unix seconds using
 * SimpleDateFormat and Calendar in the default time zone. Weekdays are numbered 0 for Sunday
 * through 6 for Saturday. When a date string fails to parse, the methods log the error and return
 * a fallback value instead of throwing.
 */
package com.android.mt.watch.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    /**
     * Returns milliseconds since the epoch, not seconds, and returns 0 when the text does not
     * match the pattern.
     */
    public static long dateToUnixtime(String datetime, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long unixtime = 0;
        try {
            unixtime = sdf.parse(datetime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return unixtime;
    }

    /**
     * Whole seconds, truncated by integer division.
     */
    public static long getCurrentUnixtime() {
        return System.currentTimeMillis() / 1000;
    }

    public static int getDateToWeek(String datetime, String pattern) {
        int result = -1;
        try {
            Calendar ca = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            ca.setTime(sdf.parse(datetime));
            // Calendar numbers Sunday 1 through Saturday 7, so subtracting one gives 0–6; a parse
            // failure leaves the result at -1.
            result = ca.get(Calendar.DAY_OF_WEEK) - 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getLocalYmd(String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date current = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(current.getTime());
    }

    public static int getTimeToWeek(long timeMillis) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(timeMillis);
        return ca.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Takes seconds and multiplies by 1000 before reading the weekday.
     */
    public static int getUnixToWeek(long unixtime) {
        return getTimeToWeek(unixtime * 1000);
    }

    private static int getWeek() {
        int[] arr = {0, 1, 2, 3, 4, 5, 6};
        int index = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        return arr[index];
    }

    /**
     * Adds num days, where a negative num moves back, and Calendar rolls over month and year ends,
     * so the last day of a month plus 1 gives the first of the next. A null, empty or unparseable
     * date comes back unchanged.
     */
    public static String plusDay(int num, String date, String pattern) {
        if (date == null || date.isEmpty()) return date;
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date curDate = null;
        try {
            curDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(curDate);
        ca.add(Calendar.DAY_OF_YEAR, num);
        return format.format(ca.getTime());
    }

    /**
     * Reads unixTime as decimal seconds and scales it to milliseconds; null or empty input yields
     * an empty string, and non-numeric text throws NumberFormatException.
     */
    public static String unixtimeToDate(String unixTime, String pattern) {
        if (unixTime == null || unixTime.length() == 0) {
            return "";
        } else {
            Long unix = Long.parseLong(unixTime) * 1000;
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(new Date(unix));
        }

    }
}
