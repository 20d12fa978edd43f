package com.velrobex.watchapp.weather.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Static date helpers built on SimpleDateFormat. Every method creates its own formatter, so no
 * formatter instance is shared between calls or threads.
 */
public class WeatherDateUtil
{
	//yyyy/MM/dd 日期
	public static String FORMAT_YYMMdd_SLASH = "yyyy/MM/dd";
	//yyyy/MM/dd 时间
	public static String FORMAT_YYMMddHHmm_SLASH = "yyyy/MM/dd HH:mm";

	//yyyy-MM-dd 日期
	public static String FORMAT_YYMMdd_MidBar = "yyyy-MM-dd";
	//yyyy-MM-dd HH:mm 日期时间
	public static String FORMAT_YYMMddHHmm_MidBar = "yyyy-MM-dd HH:mm";
	//HH:mm 时间
	public static String FORMAT_HHmm = "HH:mm";
	//yyyy年MM月dd日 HH:mm 日期时间
	public static String FORMAT_YYMMddHHmm_ZH = "yyyy年MM月dd日 HH:mm";

	//yyyy年MM月dd日 日期
	public static String FORMAT_YYMMdd_ZH = "yyyy年MM月dd日";


	/**
	 * 描述：date 转换Integer
	 * </p>
	 * @param strDate
	 * @param format  时间处理格式
	 * @return
	 */
	public static int dateToUnixTimeInt(String strDate, String format)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = sdf.parse(strDate);
			// getTime() is in milliseconds. Dividing by 1000 gives Unix seconds, so 1700000000123
			// ms becomes 1700000000.
			long time = date.getTime() / 1000;
			return (int)time;

		} catch (ParseException e) {
			e.printStackTrace();
			// -1 marks a parse failure.
			return -1;
		}

	}

	/**
	 * 描述：获取指定时间戳。<br>
	 * </p>time秒时间戳
	 * @param strDate 日期
	 * @param format  时间处理格式
	 * @return
	 */
	public static String dateToUnixTimeStr(String strDate, String format)
	{
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			date = sdf.parse(strDate);
			long time = date.getTime() / 1000;
			return String.valueOf(time);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string is returned on any failure, including a null input or format.
		return "";
	}

	/**
	 * 描述：根据出生日期获取年龄.
	 * </p>birth月份从0开始
	 * @param birthY
	 * @param birthM   0-11
	 * @param birthD
	 */
	public static int getAgeDetail(int birthY, int birthM, int birthD){
		GregorianCalendar cal = new GregorianCalendar(birthY, birthM, birthD);
		Calendar today = Calendar.getInstance();
		int yearNow = today.get(Calendar.YEAR);
		int monthNow = today.get(Calendar.MONTH);
		int dayOfMonthNow = today.get(Calendar.DAY_OF_MONTH);
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH);
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
		// 计算整岁数
		int age = yearNow - yearBirth;

		if (dayOfMonthNow < dayOfMonthBirth)
		{
			monthNow -= 1;
			today.add(Calendar.MONTH, -1);
			int maxDay = today.getActualMaximum(Calendar.DATE);
		}

		if (monthNow - monthBirth < 0)
		{
			age -= 1;
		}
		return age;
	}

	/**
	 * 描述：  根据出生日期获取年龄.
	 * </p>Date 转换Integer 转 String
	 * @param strDate
	 * @param format  分隔符
	 */
	public static int getAgeDetail(String strDate, String format){
		// Spaces are removed before splitting, so "1990 - 05 - 20" split on "-" still gives three
		// numeric parts. format is used as a regular expression here, so "." or "|" must be
		// escaped.
		String birthT = strDate.indexOf(" ") != -1 ?
				strDate.replace(" ", "") : strDate;
		String[] birth = birthT.split(format);
		// Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part
		// throws NumberFormatException.
		int birthY = Integer.valueOf(birth[0]);
		int birthM = Integer.valueOf(birth[1]) - 1;
		int birthD = Integer.valueOf(birth[2]);
		return getAgeDetail(birthY, birthM, birthD);
	}

	/**
	 * 描述：获取日期中指定字段的值.
	 * </p>解析失败返回 -1
	 * @param strDate
	 * @param format  时间处理格式
	 * @param CALENDAR_TYPE  Calendar 字段
	 */
	public static int getDateValue(String strDate, String format, int CALENDAR_TYPE){
		int valueInt = -1;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
			Date date = simpleDateFormat.parse(strDate);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// CALENDAR_TYPE must be a Calendar field constant such as Calendar.YEAR. Month values
			// come back 0-based.
			valueInt = cal.get(CALENDAR_TYPE);
			return valueInt;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return valueInt;
	}

	/**
	 * 描述：根据出生日期获取年龄.
	 * </p>Date 转换Integer int
	 * @param strDate
	 * @param format  时间处理格式
	 */
	public static int getDateCountAge(String strDate, String format)
	{
		Date date = parse(strDate, format);
		int age = 0;
		Calendar calendar = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		if(date != null)
		{
			cal.setTime(new Date());
			calendar.setTime(date);
			// A birth date later than now is logged and returns 0, the same result as an
			// unparsable date.
			if (calendar.after(cal))
			{
				Log.e("Exception-->", "年龄不能超过当前日期");
				return 0;
			}
			age = cal.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
			// The month-and-day comparison decides whether this year's birthday has passed. For
			// example, born 2000-06-15 and today 2024-03-01 gives 2024 - 2000 = 24, the offset is
			// negative, and the result is 23.
			int dayOffYear = (cal.get(Calendar.MONTH) - calendar.get(Calendar.MONTH)) * 31
					+ cal.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
			if (dayOffYear < 0)
			{
				age--;
			}
		}

		return age;
	}

	/**
	 * 描述：获取日期所在月份的天数列表.
	 * </p>
	 * @param strDate
	 * @param format
	 * @return
	 */
	public static ArrayList<String> getdaysOfMonth(String strDate, String format)
	{
		// The list comes back empty when parsing fails.
		ArrayList<String> list = new ArrayList<String>();
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
			Date date = simpleDateFormat.parse(strDate);
			int days = getDaysOfMonth(date);
			for (int i = 1; i<= days; i++)
			{
				list.add(String.valueOf(i));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * 描述：获取下个/上个日期戳
	 * @return
	 */
	public static String plusDay(int dayDiff, String strDate, String format) {
		// A null or empty input is returned unchanged.
		if (strDate != null && !strDate.isEmpty()) {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date date = null;
			try {
				date = sdf.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
				return strDate;
			}
			Calendar ca = Calendar.getInstance();
			ca.setTime(date);
			// Adding to DAY_OF_YEAR carries into month and year, so +1 on 2023/12/31 gives
			// 2024/01/01.
			ca.add(Calendar.DAY_OF_YEAR, dayDiff);
			date = ca.getTime();
			return sdf.format(date);
		}
		return strDate;
	}

	/**
	 * 描述：日期比较 ,pattern 日期格式
	 *  </p>返回 strbegin 与 strend 的比较结果
	 * @param strbegin
	 * @param strend
	 * @param pattern
	 * @return
	 */
	public static int compareDate(String strbegin, String strend, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(sdf.parse(strbegin));
			c2.setTime(sdf.parse(strend));
		} catch (ParseException e) {}

		// The result is negative, zero or positive as strbegin is before, equal to or after
		// strend.
		int result = c1.compareTo(c2);
		return result;
	}

	/**
	 * 日期格式化为其他格式日期,pattern 日期格式
	 *  </p>返回格式日期
	 * @param strbegin
	 * @param pattern
	 * @return
	 */
	public static String fomatStrDate(String strbegin,  String pattern) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(pattern);
			// Parsing and re-formatting with the same pattern normalizes the text. With
			// yyyy/MM/dd, "2024/1/5" becomes "2024/01/05".
			String dateTime = formatter.format(Long.valueOf(formatter.parse(strbegin).getTime()));
			return dateTime;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return  strbegin;
	}

	/**
	 * 日期从 pattern 格式转换为 newPattern 格式
	 *  </p>解析失败返回原字符串
	 * @param strbegin
	 * @param pattern
	 * @param newPattern
	 * @return
	 */
	public static String fomatStrDate(String strbegin, String pattern, String newPattern) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(pattern);
			String dateTime = new SimpleDateFormat(newPattern).format(Long.valueOf(formatter.parse(strbegin).getTime()));
			return dateTime;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return  strbegin;
	}

	/**
	 * 描述：日前处理.
	 * </p>pattern 日期格式(yyyy/MM/dd)
	 * @return
	 */
	public static String getSysToDate(String pattern) {

		SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);

		Date date = new Date(System.currentTimeMillis());// 当前时间
		long time = date.getTime();
		String retStrFormatNowDate = sDateFormat.format(time);

		return retStrFormatNowDate;

	}

	/**
	 * 描述：获取一月最大日期.
	 * </p>Date 日期(yyyy/MM/dd)
	 * @param day
	 * @return
	 */
	public static int getDaysOfMonth(Date day) {
		Calendar ca = Calendar.getInstance();
		ca.setTime(day);
		// getActualMaximum follows leap years: a February 2024 date gives 29, and a February 2023
		// date gives 28.
		int MaxDate = ca.getActualMaximum(Calendar.DATE);
		return MaxDate;
	}

	/**
	 * 描述：getCurrLocalDateCount
	 * </p>
	 */
	public static int getCurrLocalDateCount(int type) {
		Calendar today = Calendar.getInstance();
		return today.get(type);
	}

	/**
	 * 描述：parse
	 * </p>
	 */
	public static Date parse(String strDate, String format)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = simpleDateFormat.parse(strDate);
			return date;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// null is returned when the text does not match format.
		return date;
	}

	/**
	 * 当前数据转星期 - 使用Calendar
	 * Calendar.DAY_OF_WEEK
	 */
	public static String getWeekOfDate(long time, String[] weeks) {
		int index = 0;
		Date date = new Date(time);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weeks must hold seven entries,
		// starting with Sunday at index 0.
		index = cal.get(Calendar.DAY_OF_WEEK) - 1; // 星期天对应下标 0
		if(index < 0){
			index = 0;
		}
		return weeks[index];
	}

	/**
	 * 描述：日期转星期
	 * </p>（strDate = 日前，format = 日期格式）
	 * @param strDate
	 * @param format
	 * @param weeks

	 */
	public static String dateToWeek(String strDate, String format, String[] weeks) {
		int index = 0;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		Calendar cal = Calendar.getInstance();
		try {
			// If parsing fails, cal still holds the current time, so today's weekday is returned.
			cal.setTime(simpleDateFormat.parse(strDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		index = cal.get(Calendar.DAY_OF_WEEK) - 1; // 星期天对应下标 0
		if(index < 0){
			index = 0;
		}
		return weeks[index];
	}

	/**
	 * 描述：将时间戳转换为时间
	 *  </p>seconds 时间戳
	 */
	public static String unixtimeToDate(String seconds, String simpleFormat)
	{
		if(TextUtils.isEmpty(seconds))
		{
			return "";
		}
		// Seconds are scaled to milliseconds for Date. A non-numeric string throws
		// NumberFormatException.
		Long seconds0 = Long.parseLong(seconds)*1000;
		String result = new SimpleDateFormat(simpleFormat).format(new Date(seconds0));
		return result;
	}

}
