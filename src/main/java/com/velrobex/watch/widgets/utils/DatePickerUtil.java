/*
 * Static date helpers that parse date strings with SimpleDateFormat, read fields through Calendar,
 * build lists of two-digit day strings, and convert between month numbers and month names. A parse
 * failure prints a stack trace and yields an empty list, -1 or null depending on the method. For
 * the Chinese language, months are written as zero-padded numbers such as "03"; other languages
 * use Calendar's localized display names. Month numbers are 1-based except from
 * getDateValue(String, String), which returns Calendar's 0-based month.
 */
package com.velrobex.watch.widgets.utils;

import com.velrobex.watch.widgets.wheel.Month;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 处理日期时间相关的工具类
 *
 */
public class DatePickerUtil {

    /**
     * Parses date with format, then lists "01" up to the last day of that month. For example,
     * "2024-02-10" with "yyyy-MM-dd" gives "01" to "29", since 2024 is a leap year. An unparseable
     * date gives an empty list.
     */
    public static ArrayList<String> getdaysOfMonth(String date, String format) {

        ArrayList<String> result = new ArrayList<>();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
        try {
            Date parse = mSimpleDateFormat.parse(date);
            int dayOfMonth = getDaysOfMonth(parse);
            for (int i = 1; i <= dayOfMonth; i++) {
                result.add(String.format("%02d", i));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取日期中某月的最大天数
     *
     * @param year  年
     * @param month 月
     * @return 某月的最大天数
     */
    public static ArrayList<String> getMaxDays(int year, int month, int todayDay) {
        // Stops at whichever comes first, the month's length or todayDay. For 2023, month 2:
        // todayDay 15 gives "01" to "15", todayDay 31 gives "01" to "28", and todayDay 0 or less
        // gives an empty list.
        ArrayList<String> result = new ArrayList<>();
        int maxDays = getMonthMaxDay(year, month);
        for (int i = 1; i <= maxDays; i++) {
            if (i > todayDay) return result;
            result.add(String.format("%02d", i));
        }
        return result;
    }

    /**
     * 获取某年某月的天数
     *
     * @param year  年
     * @param month 月
     * @return 某年某月的天数
     */
    public static int getMonthMaxDay(int year, int month) {


        // month is 1-based because it is parsed as text, so year 2024 and month 2 become
        // "2024-2-01" and the result is 29. If parsing fails, the calendar keeps the current time
        // and the current month's length is returned.
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            calendar.setTime(format.parse(year+"-"+month+"-"+"01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar.getActualMaximum(Calendar.DATE);
    }

    public static int getDaysOfMonth(Date date) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        return now.getActualMaximum(Calendar.DAY_OF_MONTH);

    }

    /**
     * count is a Calendar field constant such as Calendar.YEAR; the value comes from the current
     * time, and Calendar.MONTH is 0-based.
     */
    public static int getCurrLocalDateCount(int count) {
        Calendar now = Calendar.getInstance();//获取当前日期
        return now.get(count);

    }

    /**
     * 根据日期得到年月日
     *
     * @param date
     * @param pattern
     * @param date_type
     * @return
     */
    public static int getDateValue(String date, String pattern, int date_type) {
        // date_type is a Calendar field constant; -1 means the date did not parse, and a MONTH
        // result is 0-based.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(pattern);
        int dateInt = -1;
        try {
            Date date1 = mSimpleDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            dateInt = calendar.get(date_type);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateInt;
    }

    /**
     * Returns {year, 0-based month, day}, so "2024-03-05" with "yyyy-MM-dd" gives {2024, 2, 5};
     * null means the date did not parse.
     */
    public static int[] getDateValue(String date, String pattern) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        int[] dateInt = null;
        try {
            Date date1 = mSimpleDateFormat.parse(date);
            dateInt = new int[3];
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            dateInt[0] = calendar.get(Calendar.YEAR);
            dateInt[1] = calendar.get(Calendar.MONTH);
            dateInt[2] = calendar.get(Calendar.DAY_OF_MONTH);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateInt;

    }

    /**
     * Same as the two-argument form, except the month is 1-based ("2024-03-05" gives {2024, 3, 5})
     * and locale governs only the parsing.
     */
    public static int[] getDateValue(String date, String pattern, Locale local) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(pattern, local);
        int[] dateInt = null;
        try {
            Date date1 = mSimpleDateFormat.parse(date);
            dateInt = new int[3];
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            dateInt[0] = calendar.get(Calendar.YEAR);
            dateInt[1] = calendar.get(Calendar.MONTH) + 1;
            dateInt[2] = calendar.get(Calendar.DAY_OF_MONTH);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateInt;

    }

    /**
     * 获取本地语言月份字符串
     *
     * @param locale 本地语言--参考android SDK中Locale实现
     * @return ArrayList<String> 月份字符串集合   --》如中文：["01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"]
     */
    public static List<String> getMonthList(Locale locale) {
        // getDisplayNames maps each short name to its 0-based month, and the key order is
        // unspecified, so months are stored 1-based and then sorted. Any "zh" language gives "01"
        // to "12"; English, for example, gives "Jan" to "Dec".
        List<String> result = new ArrayList<>();
        List<Month> monthList = new ArrayList<>();
        //retrieve localized month names
        Calendar cal = Calendar.getInstance();
        Map<String, Integer> monthMap = cal.getDisplayNames(Calendar.MONTH, Calendar.SHORT, locale);

        for (String key : monthMap.keySet()) {
            Month month = new Month(key, monthMap.get(key) + 1);
            monthList.add(month);
        }

        //sorting month list by month number
        Collections.sort(monthList, new Comparator<Month>() {
            @Override
            public int compare(Month lhs, Month rhs) {
                return lhs.getNumber() - rhs.getNumber();
            }
        });

        //retrieving an array list of the localizated names of the month
        for (Month month : monthList) {
            if (Locale.CHINA.getLanguage().equals(locale.getLanguage())) {
                result.add(String.format("%02d", month.getNumber()));
            } else {
                result.add(month.getName());
            }
        }


        return result;
    }

    /**
     * 将月份的本地字符串转换为月份数字
     *
     * @param monthName
     * @param style:SHORT_FORMAT或LONG_FORMAT
     * @param locale    参考android SDK中Locale实现
     */
    public static int toMonthNumner(String monthName, int style, Locale locale) {
        // A Chinese locale expects digits and takes them as the month without a range check, so
        // "03" gives 3 and "13" gives 13. Other locales look the name up in the display names of
        // the given style: "Mar" with SHORT and English gives 3, and an unknown name gives -1.
        if (monthName == null) return -1;

        int month = -1;
        if (Locale.CHINA.getLanguage().equals(locale.getLanguage())) {
            if (!monthName.matches("[0-9]*")) {
                return -1;
            } else {
                month = Integer.parseInt(monthName);
            }

        } else {
            Calendar cal = Calendar.getInstance();
            Map<String, Integer> monthMap = cal.getDisplayNames(Calendar.MONTH, style, locale);
            Integer index = monthMap.get(monthName);
            month = index == null ? -1 : index + 1;
        }

        return month;
    }

    /**
     * 将int型的月份转换为本地字符串
     *
     * @param month:月份的数值型
     * @param style         :SHORT_FORMAT或LONG_FORMAT
     * @param locale        :参考android SDK中Locale实现
     */
    public static String toMonthName(int month, int style, Locale locale) {
        // Non-Chinese locales scan the name map for the entry whose 0-based index plus one equals
        // month, so 3 with LONG and English gives "March". A month with no match, such as 0 or 13,
        // gives "".
        if (Locale.CHINA.getLanguage().equals(locale.getLanguage())) {
            return String.format("%02d", month);
        }
        Calendar cal = Calendar.getInstance();
        Map<String, Integer> monthMap = cal.getDisplayNames(Calendar.MONTH, style, locale);
        Iterator<String> iterator = monthMap.keySet().iterator();
        String name = "";
        while (iterator.hasNext()) {
            name = iterator.next();
            if (month == monthMap.get(name) + 1) {
                return name;
            }
        }
        return "";
    }
}
