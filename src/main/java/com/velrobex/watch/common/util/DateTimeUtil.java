/*
 * Converts between date strings, Unix timestamps in seconds or milliseconds, Calendar fields, ages
 * and duration text, creating a new SimpleDateFormat or Calendar on each call in the device's
 * default time zone and, unless a Locale is passed, its default locale. Timestamp units differ by
 * method: unixtimeToDate, isSameDay, isSameYuer, isSameMonth, toDayUnixTime and unixTimeToAge take
 * seconds and multiply by 1000, while the plus methods, compareDate(long, long), the week and
 * month helpers, milliBetweenDay and the duration formatters work in milliseconds. When a string
 * does not match its pattern, parsing methods return null, -1, an empty string or the input
 * itself, depending on the method. The date-string and timestamp age helpers (getAgeDetail(String,
 * String), dateToAge and unixTimeToAge) all reach getAgeDetail(year, zero-based month, day), while
 * getDateCountAge does its own month-and-day comparison. The only shared state is the public
 * pattern strings.
 */
package com.velrobex.watch.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * Pattern strings for SimpleDateFormat. They are static but not final, so an assignment
     * anywhere changes the pattern for every later reader. The ZH variants put literal Chinese
     * unit characters after the year, month and day fields.
     */
    public static String FORMAT_HHmm = "HH:mm";

    public static String FORMAT_YYMMdd_SLASH = "yyyy/MM/dd";
    public static String FORMAT_YYMMdd_MidBar = "yyyy-MM-dd";

    public static String FORMAT_YYMMdd_ZH = "yyyy年MM月dd日";
    public static String FORMAT_YYMMddHHmm_SLASH = "yyyy/MM/dd HH:mm";
    public static String FORMAT_YYMMddHHmm_ZH = "yyyy年MM月dd日 HH:mm";
    public static String FORMAT_YYMMddHHmm_MidBar = "yyyy-MM-dd HH:mm";
    public static String FORMAT_YYMMddHHmmSS_ZH = "yyyy年MM月dd日 HH:mm:ss";

    /**
     * 系统时间 格式自定义
     *
     * @param format
     * @return
     */
    public static String getSysToDate(String format) {
        // Formats the current instant with the given pattern in the default locale and time zone.
        // For example, FORMAT_HHmm at 9:05 in the evening gives "21:05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(System.currentTimeMillis());
        String time = simpleDateFormat.format(date.getTime());
        return time;
    }

    /**
     * 获取系统
     * @param type
     * @return
     */
    public static int getCurrLocalDateCount(int type) {
        // type is a Calendar field constant. Calendar.MONTH returns a zero-based month, so January
        // is 0, while Calendar.YEAR returns the full year.
        Calendar cal = Calendar.getInstance();
        int value = cal.get(type);
        return value;
    }

    /**
     * Parses fullDateStr with format and returns the Calendar field named by type. Returns -1 when
     * parsing fails, which cannot be told apart from a field whose real value is -1.
     */
    public static  int getDateValue(String fullDateStr, String format, int type) {
        int yearTemp = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date calendar = dateFormat.parse(fullDateStr);
            Calendar c = Calendar.getInstance();
            c.setTime(calendar);
            yearTemp = c.get(type);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yearTemp;
    }

    /**
     * 日期转Unix时间
     *
     * @param date
     * @return
     */
    public static String dateToUnixTimeStr(String date, String format, Locale locale) {
        try {
            // Returns whole seconds since the epoch as a decimal string. Any exception, not just a
            // parse failure, is caught, and the method then returns "".
            SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
            Date enddate = sdf.parse(date);
            return String.valueOf(enddate.getTime() / 1000l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int dateToUnixTimeInt(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        int timeInt = -1;
        try {
            Date enddate = sdf.parse(date);
            // The cast to int keeps only the low 32 bits, so seconds above 2147483647 wrap to
            // negative values. A parse failure leaves the result at -1.
            timeInt = (int) (enddate.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInt;
    }

    public static long dateToUnixTime(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long timeInt = -1;
        try {
            Date enddate = sdf.parse(date);
            // Integer division drops the milliseconds: 1700000000999 ms gives 1700000000. A parse
            // failure returns -1.
            timeInt = enddate.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInt;
    }

    /**
     * 将时间戳转为格式化时间
     *
     * @param timeStamp
     * @param pattern   HH:mm:ss HH:mm:ss SS
     * @return
     */
    public static String unixtimeToDate(String timeStamp, String pattern) {
        // A null or empty timeStamp returns "". Any other non-numeric text makes Long.parseLong
        // throw NumberFormatException, which is not caught here.
        if (TextUtils.isEmpty(timeStamp))
            return "";
        Long temp = Long.parseLong(timeStamp) * 1000;
        return new SimpleDateFormat(pattern).format(new Date(temp));
    }

    public static String unixtimeToDate(String timeStamp, String pattern, Locale locale) {
        if (TextUtils.isEmpty(timeStamp))
            return "";
        // Same as the overload above, except that locale decides month and weekday names for
        // patterns such as "MMM" or "EEE".
        Long temp = Long.parseLong(timeStamp) * 1000;
        return new SimpleDateFormat(pattern, locale).format(new Date(temp));
    }

    public static String unixtimeToDate(long timeStamp, String pattern) {
        // timeStamp is in seconds. It is multiplied as a long before boxing, so large values do
        // not pass through int.
        Long temp = timeStamp * 1000;
        return new SimpleDateFormat(pattern).format(new Date(temp));
    }

    public static String unixtimeToDate(long timeStamp, String pattern, Locale locale) {
        Long temp = timeStamp * 1000l;
        return new SimpleDateFormat(pattern, locale).format(new Date(temp));
    }

    /**
     * Returns the sign of comparing a with b: negative when a is earlier and 0 when equal. If
     * either parse fails, that calendar keeps the current time from Calendar.getInstance(), and
     * the comparison goes ahead with it.
     */
    public static int compareDate(String a, String b, String format) {
        DateFormat sdf = new SimpleDateFormat(format);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(sdf.parse(a));   //起始日期
            c2.setTime(sdf.parse(b));    //终点日期
        } catch (ParseException e) {
        }
        return c1.compareTo(c2);
    }

    /**
     * times1 and times2 are epoch milliseconds. The result has the same sign as comparing the two
     * longs directly.
     */
    public static int compareDate(long times1, long times2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(new Date(times1));   //起始日期
        c2.setTime(new Date(times2));    //终点日期
        return c1.compareTo(c2);
    }

    /**
     * Adds size days (negative values go back) and reformats with the same pattern, so
     * "2024-02-28" plus 2 with yyyy-MM-dd gives "2024-03-01". Null, empty or unparseable input is
     * returned unchanged.
     */
    public static String plusDay(int size, String datetime, String format) {
        if (datetime == null || datetime.isEmpty())
            return datetime;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date curDate = null;
        try {
            curDate = sdf.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
            return datetime;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(curDate);
        c.add(Calendar.DAY_OF_YEAR, size);
        return sdf.format(c.getTime());
    }

    public static long plusDay(int size) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // Clearing hour, minute, second and millisecond before adding makes the result local
        // midnight of today plus size days, in milliseconds.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, size);
        return c.getTime().getTime();
    }

    public static long plusYear(int value) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // Adding years keeps month and day where possible. Calendar clamps a Feb 29 start to Feb
        // 28 when the target year has no leap day.
        c.add(Calendar.YEAR, value);
        return c.getTime().getTime();
    }


    public static long plusTime(int yue, int day, int time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // yue and day are both added as hours, and time as minutes, starting from now. The result
        // is in epoch milliseconds.
        c.add(Calendar.HOUR_OF_DAY, yue);
        c.add(Calendar.HOUR, day);
        c.add(Calendar.MINUTE, time);
        return c.getTime().getTime();
    }

    public static long plusYear(long datetime, int yer, int yue, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(datetime);
        // Years, then months, then days are added in that order. Calendar clamps the day of month
        // after each month or year step, so 2024-01-31 plus one month gives 2024-02-29 before any
        // days are added.
        c.add(Calendar.YEAR, yer);
        c.add(Calendar.MONTH, yue);
        c.add(Calendar.DAY_OF_MONTH, day);
        return c.getTime().getTime();
    }

    public static long plusMonth(long datetime, int value) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(datetime);
        // After adding value months, the day is set to 1 and hour, minute and second to 0, so the
        // result is the first day of the target month at 00:00:00. The millisecond field is kept
        // from datetime.
        c.add(Calendar.MONTH, value);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTime().getTime();
    }


    public static Date parse(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Returns null on a parse failure. dateToAge and getDateCountAge check for that null.
            Date demo = sdf.parse(date);
            return demo;

        } catch (ParseException pe) {
            pe.printStackTrace();
            return null;
        }
    }


    public static Date parse(String date, String format, Locale locale) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
        try {
            // Same as parse(date, format), but locale controls how month and weekday names in the
            // input are matched.
            Date demo = sdf.parse(date);
            return demo;

        } catch (ParseException pe) {
            pe.printStackTrace();
            return null;
        }
    }

    /**
     * 由年龄获取Unix时间
     *
     * @param age
     * @return
     */
    public static long getAgeToUnixTime(int age) {
        // Subtracts age from the year of the current instant and keeps the rest of today's date
        // and time. The result is in epoch seconds.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - age);
        return c.getTime().getTime() / 1000;
    }

    public static int getAgeDetail(int birthDay_year, int birthDay_month, int birthDay_day) {
        // birthDay_month is zero-based, as GregorianCalendar expects. Only the year difference is
        // returned; day and month are used just to decide whether to borrow a year.
        Calendar cal = new GregorianCalendar(birthDay_year, birthDay_month, birthDay_day);
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DATE) - cal.get(Calendar.DATE);
        int month = now.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
        int year = now.get(Calendar.YEAR) - (cal.get(Calendar.YEAR));
        //按照减法原理，先day相减，不够向month借；然后month相减，不够向year借；最后year相减。
        if (day < 0) {
            month -= 1;
            now.add(Calendar.MONTH, -1);//得到上一个月，用来得到上个月的天数。
            // Borrowing a month adds that month's day count to day. For example, a birth day of 20
            // and today's day of 10 give -10, and with a 30-day previous month that becomes 20.
            day = day + now.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // Example: born 2000-05-20 (month 4) and today 2024-05-10. day is -10, so month goes from
        // 0 to -1. month is then below 0, so year drops from 24 to 23.
        if (month < 0) {
            month = (month + 12) % 12;
            year--;
        }
        return year;
    }

    public static int getAgeDetail(String birthDayDate, String separt) {
        // All spaces are removed first. separt goes to String.split, so it is a regular
        // expression. At least three numeric parts are needed, or indexing/parsing throws. The
        // written month is 1-based and getAgeDetail takes Calendar's 0-based month.
        birthDayDate = birthDayDate.indexOf(" ")!=-1?birthDayDate.replace(" ",""):birthDayDate;
        // Example: "1990-07-15" with "-" gives y 1990, m 6 and d 15. A separator such as "." must
        // be escaped as "\\." because split treats it as a regex.
        String[] dates = birthDayDate.split(separt);
        int y = Integer.valueOf(dates[0]);
        int m = Integer.valueOf(dates[1]) - 1;
        int d = Integer.valueOf(dates[2]);
        return getAgeDetail(y, m, d);
    }

    public static int dateToAge(String birthDayDate, String format) {
        // Returns 0 when the string does not parse. Otherwise the Calendar's zero-based month is
        // passed straight to getAgeDetail.
        Date date = parse(birthDayDate, format);
        if (date == null)
            return 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int age = getAgeDetail(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        return age;
    }

    public static int dateToAge(String birthDayDate, String format, Locale locale) {
        // Same as dateToAge(birthDayDate, format), but the string is parsed with locale.
        Date date = parse(birthDayDate, format, locale);
        if (date == null)
            return 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int age = getAgeDetail(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        return age;
    }

    public static int unixTimeToAge(long unixTime) {
        Calendar cal = Calendar.getInstance();
        // unixTime is in seconds and is multiplied by 1000 before it becomes a Date.
        cal.setTime(new Date(unixTime * 1000));
        int age = getAgeDetail(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        return age;
    }

    public static int getDateCountAge(String birthDay, String format) {

        // Returns 0 both for an unparseable birthday and for one later than now; the latter is
        // also logged with Log.e.
        Date date = parse(birthDay, format);

        Calendar cal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        int age = 0;
        if (date != null) {
            now.setTime(new Date());//当前时间
            cal.setTime(date);
            if (cal.after(now)) {//出生日期晚于当前时间，无法计算
                Log.e("Exception-->", "年龄不能超过当前日期");
                return 0;
            }
            //当前年份
            int yearNow = now.get(Calendar.YEAR);
            //当前日期是一年中的第几天
            int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
            //生日年份
            int yearBirth = cal.get(Calendar.YEAR);
            int dayOfYearBirth = cal.get(Calendar.DAY_OF_YEAR);

            age = yearNow-yearBirth;
            // Compares month and day. For example, birth on March 10 and today on March 9
            // gives one year less than the plain year difference.
            if(now.get(Calendar.MONTH) < cal.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH))){
                age--;
            }
        }
        return age;
    }


    /**
     * 日期格式化
     *
     * @param date
     * @param format
     * @return
     */
    public static String fomatStrDate(String date, String format) {
        // Parses and reformats with the same pattern to normalize the text. With yyyy-MM-dd,
        // "2024-1-5" becomes "2024-01-05". The input is returned unchanged if parsing fails.
        SimpleDateFormat simpleDateFormat = null;
        try {
            simpleDateFormat = new SimpleDateFormat(format);
            Date date1 = simpleDateFormat.parse(date);
            return simpleDateFormat.format(date1.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 日期格式转换
     * @param date
     * @param inputFormat
     * @param outputFormat
     * @return
     */
    public static String fomatStrDate(String date, String inputFormat, String outputFormat){
        SimpleDateFormat simpleDateFormat = null;
        try {
            // Parses with inputFormat, then formats with outputFormat. For example, "2024/03/09"
            // from yyyy/MM/dd to yyyy-MM-dd gives "2024-03-09". The input is returned unchanged on
            // a parse failure.
            simpleDateFormat = new SimpleDateFormat(inputFormat);
            Date date1 = simpleDateFormat.parse(date);
            simpleDateFormat = new SimpleDateFormat(outputFormat);
            return simpleDateFormat.format(date1.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 根据日期获取当前星期
     * @param date
     * @param format
     * @param week
     * @return 星期日（当前）
     */
    public static String dateToWeek(String date, String format,String[] week){
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, c keeps the current date, so the weekday of today is returned.
            c.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday. week[0] must therefore be Sunday,
        // and the array needs at least 7 entries.
        int number = c.get(Calendar.DAY_OF_WEEK)-1;
        return week[number<0?0:number];
    }

    /**
     * 根据时间获取星期
     * @param time
     * @param week
     * @return
     */
    public static String getWeekOfDate(long time,String[] week) {
        Date date = new Date(time);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Same indexing as dateToWeek: time is in milliseconds, and week[0] is used for Sunday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int number = w<0?0:w;
        return week[number];
    }

    /**
     * 获取当前月的每一天
     *
     * @return
     */
    public static ArrayList<String> getdaysOfMonth(String dateTime, String format) {

        ArrayList<String> daysList = new ArrayList<String>();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            // Returns the strings "1" up to the month's length, for example 29 entries for
            // February 2024. An unparseable date gives an empty list.
            Date date = dateFormat.parse(dateTime);
            int maxDay = getDaysOfMonth(date);
            for (int i = 1; i <= maxDay; i++) {
                daysList.add(String.valueOf(i));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return daysList;
    }

    /**
     * 获取当前月的每一天
     *
     * @return
     */
    public static List<Integer> getdaysOfMonth(long datetime) {
        List<Integer> daysList = new ArrayList<>();
        Date date = new Date(datetime);
        // datetime is in epoch milliseconds. The list runs from 1 to the number of days in that
        // local month.
        int maxDay = getDaysOfMonth(date);
        for (int i = 1; i <= maxDay; i++) {
            daysList.add(i);
        }
        return daysList;
    }

    /**
     * 自定义获取某月天数
     *
     * @param year
     * @param month
     * @return
     */
    public static List<Integer> getdaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // month is one-based here and is shifted to Calendar's zero-based month. Setting day 1
        // keeps today's day of month, such as 31, from rolling a shorter target month forward into
        // the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        long datetime = calendar.getTime().getTime();
        // Prints the computed millisecond value to standard output on every call.
        System.out.println(datetime);
        return getdaysOfMonth(datetime);
    }

    /**
     * 获取一个月的天数
     *
     * @return
     */
    public static int getDaysOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum takes leap years into account, so February 2023 gives 28 and February
        // 2024 gives 29.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return maxDay;
    }



    /**
     * 两个时间之间的天数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int milliBetweenDay(long date1, long date2) {
        // The millisecond difference is truncated toward zero into whole days. It is positive when
        // date1 is later: 36 hours gives 1, and minus 36 hours gives -1.
        int dates = (int) (((date1 - date2) / 1000) / 3600 / 24);
        return dates;
    }


    public static List<String> getDateToWeeks(long date, String format) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        Date mDate = new Date(date);

        Calendar c = Calendar.getInstance();
        c.setTime(mDate);
        // DAY_OF_WEEK is 1 for Sunday, so firstStamp lands on the Sunday at or before date, at the
        // same time of day.
        int currentWeek = c.get(Calendar.DAY_OF_WEEK);

        List<String> dateList = new ArrayList<>();

        Long firstStamp = mDate.getTime() - ((currentWeek - 1) * 24 * 3600000);

        // i runs from 1 to 7, so the list holds the formatted Monday through the following Sunday
        // after firstStamp. The largest offset, 7 × 86400000 = 604800000, still fits in int.
        for (int i = 1; i <= 7; i++) {
            Date d = new Date();
            d.setTime(firstStamp + (i * 24 * 3600000));
            dateList.add(i - 1, dateFormat.format(d.getTime()));
        }
        return dateList;
    }

    public static List<Long> getDateToWeeks(long date) {

        Date mDate = new Date(date);

        Calendar c = Calendar.getInstance();
        c.setTime(mDate);
        int currentWeek = c.get(Calendar.DAY_OF_WEEK);

        List<Long> dateList = new ArrayList<>();

        // Same walk as the String overload, but it returns epoch milliseconds for the seven days
        // from Monday through the next Sunday.
        Long firstStamp = mDate.getTime() - ((currentWeek - 1) * 24 * 3600000);

        for (int i = 1; i <= 7; i++) {
            Date d = new Date();
            d.setTime(firstStamp + (i * 24 * 3600000));
            dateList.add(i - 1, d.getTime());
        }
        return dateList;
    }

    public static boolean isThisWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTime(new Date(time));
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        // The week number alone matches the same week in other years, so the 8-day distance check
        // from now limits the match to weeks close to the present.
        if (paramWeek == currentWeek && Math.abs(time - System.currentTimeMillis()) < 8L * 24 * 3600000) {
            return true;
        }
        return false;
    }

    /**
     * 是否为当前月
     *
     * @param time
     * @return
     */
    public static boolean isThisMonth(long time) {
        return isThisTime(time, "yyyy-MM");
    }

    /**
     * Formats both instants with pattern and compares the text, so the pattern sets the
     * granularity: "yyyy-MM" tests for the same month and "yyyy-MM-dd" for the same day.
     */
    public static boolean isThisTime(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String param = format.format(date);
        String now = format.format(new Date());
        if (param.equals(now)) {
            return true;
        }
        return false;
    }


    public static boolean isSameDay(long oneTime, long twoTime) {
        Calendar c1 = Calendar.getInstance();
        // oneTime and twoTime are epoch seconds. The method is true only when year, month and day
        // of month all match in the local time zone.
        c1.setTimeInMillis(oneTime * 1000);   //起始日期
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(twoTime * 1000);    //终点日期
        boolean isSameYear = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
        boolean isSameMonth = c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
        boolean isSameDay = c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
        if (isSameYear && isSameMonth && isSameDay) {
            return true;
        }
        return false;
    }

    public static boolean isSameYuer(long oneTime, long twoTime) {
        Calendar c1 = Calendar.getInstance();
        // Inputs are epoch seconds. Only the local calendar year is compared.
        c1.setTimeInMillis(oneTime * 1000);   //起始日期
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(twoTime * 1000);    //终点日期
        boolean isSameYear = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
        return isSameYear;
    }

    public static boolean isSameMonth(long oneTime, long twoTime) {
        Calendar c1 = Calendar.getInstance();
        // Inputs are epoch seconds. Both year and month must match, so March 2023 and March 2024
        // give false.
        c1.setTimeInMillis(oneTime * 1000);   //起始日期
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(twoTime * 1000);    //终点日期
        int CurrYear = c1.get(Calendar.YEAR);
        int endYear = c2.get(Calendar.YEAR);
        int CurrMonth = c1.get(Calendar.MONTH);
        int endMonth = c2.get(Calendar.MONTH);
        boolean isSameYear = CurrYear == endYear;
        boolean isSameMonth = CurrMonth == endMonth;
        return isSameYear && isSameMonth;
    }

    /**
     * 获取当前时间戳的0点时间戳
     *
     * @param unixTime
     * @return
     */
    public static long toDayUnixTime(long unixTime) {
        Calendar c = Calendar.getInstance();
        // unixTime is in seconds but the result is in milliseconds. Because the input is a whole
        // number of seconds, the millisecond field is already 0, and the result is exact local
        // midnight.
        c.setTimeInMillis(unixTime * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTime().getTime();
    }

    /**
     * 分钟数转为时分 2:30
     * @param minute
     * @return
     */
    public static String minuteToHHMM(int minute){
        // Minutes are zero-padded: 150 gives "2:30" and 65 gives "1:05".
        int Hour = minute/60;
        // Works for non-negative minutes; the hour part is not padded, so 600 gives "10:00" and 59
        // gives "0:59".
        int Min = minute - Hour*60;
        return Hour+":"+String.format(Locale.US, "%02d", Min);
    }

    public static String formatTime(long ms) {

        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Hours are not wrapped at 24, so 90061000 ms gives "25:01:01". Any leftover milliseconds
        // are dropped from the text.
        Long hour = ms / hh;
        Long minute = (ms - hour * hh) / mi;
        Long second = (ms - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - hour * hh - minute * mi - second * ss;

        return String.format("%02d", hour)+":" +String.format("%02d",minute)+":" +String.format("%02d", second);
    }

    public static long formatTimeMinute(long ms) {

        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Returns only the millisecond remainder after removing whole seconds. For non-negative ms
        // this equals ms % 1000, so 90061234 gives 234.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        return milliSecond;
    }

    /**
     * 毫秒数转为时:分
     */
    public static String foramtToHHmm(long ms){
        Integer mi = 1000 * 60;
        Integer hh = mi * 60;
        // Hours are not wrapped at 24, and seconds are dropped: 5400000 gives "01:30" and 5459999
        // also gives "01:30".
        Long hour = (ms / hh);
        Long minute = (ms - hour * hh) / mi;
        return String.format("%02d", hour)+":" +String.format("%02d",minute);
    }
    public static String foramtToHHmm(long ms,String format){
        Integer mi = 1000 * 60;
        Integer hh = mi * 60;
        Long hour = (ms / hh);
        // format receives two Long arguments, hours and then leftover minutes. A pattern such as
        // "%d h %02d m" turns 5400000 into "1 h 30 m".
        return String.format(format, hour,(ms - hour * hh) / mi);
    }

    public static String formatTime(long ms,int state) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // With state 0, days and hours are written side by side without a separator, so 90061000
        // gives "0101:01:01" for 1 day, 1 hour, 1 minute and 1 second.
        if(state==0){
            Long day = ms / dd;
            Long hour = (ms - day * dd) / hh;
            Long minute = (ms - day * dd - hour * hh) / mi;
            Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
            Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;
            return String.format("%02d", day)+String.format("%02d", hour)+":" +String.format("%02d",minute)+":" +String.format("%02d", second);
        }else if(state==1){
            // With state 1, the output matches formatTime(ms): total hours, then minutes and
            // seconds.
            Long hour = (ms / hh);
            Long minute = (ms - hour * hh) / mi;
            Long second = (ms - hour * hh - minute * mi) / ss;
            Long milliSecond =ms-hour*hh-minute*mi-second*ss;
            return String.format("%02d", hour)+":" +String.format("%02d",minute)+":" +String.format("%02d", second);
        }else{
            // For any other state, hour holds whole minutes and minute holds the leftover seconds,
            // so 125000 gives "02:05".
            Long hour = (ms / mi);
            Long minute = (ms - hour * mi) / ss;
            return String.format("%02d", hour)+":" +String.format("%02d",minute);
        }
    }

    public static long calMinute(long ml) {
        // Truncates to whole minutes: 119999 ms gives 1.
        return (ml /  (1000 * 60));
    }

}
