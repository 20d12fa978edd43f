/*
 * Holds one watch alarm: a time of day as hour and minute, an enable flag kept as an int, a list
 * of integers for repeat, and a nullable Long id. The nested converter turns the repeat list into
 * a JSON string with Gson and back again, so the whole list fits in one text value. A null list
 * and a null string pass through as null in both directions.
 */
package com.android.mt.watch.db.table;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class WatchAlarm implements Serializable {

	private static final long serialVersionUID = 3338671074009822885L;

	private Long id;
	private int aid;
	private List<Integer> repeat;

	private int hour;

	private int minute;

	/**
	 * The no-argument constructor leaves this at 0, while the full constructor overwrites it with
	 * its argument.
	 */
	private int enable = 0;

	public WatchAlarm(Long id, int aid, List<Integer> repeat, int hour, int minute,
			int enable) {
		this.id = id;
		this.aid = aid;
		this.repeat = repeat;
		this.hour = hour;
		this.minute = minute;
		this.enable = enable;
	}

	public int getAid() {
		return aid;
	}

	public int getEnable() {
		return enable;
	}

	public int getHour() {
		return hour;
	}

	public Long getId() {
		return id;
	}

	public int getMinute() {
		return minute;
	}

	public List<Integer> getRepeat() {
		return repeat;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setRepeat(List<Integer> repeat) {
		this.repeat = repeat;
	}

	public WatchAlarm() {
	}

	/**
	 * Converts the repeat list to and from a JSON string for storage.
	 */
	public static class RepeatConverter {

		/**
		 * Both Object overloads only cast and pass on to the typed overloads below, so a value of
		 * any other runtime type throws ClassCastException.
		 */
		public Object convertToDatabaseValue(Object entityProperty) {
			return convertToDatabaseValue((List) entityProperty);
		}

		public Object convertToEntityProperty(Object databaseValue) {
			return convertToEntityProperty((String) databaseValue);
		}

		public String convertToDatabaseValue(List<Integer> entityProperty) {
			if (entityProperty == null){
				return null;
			}else {
				return new Gson().toJson(entityProperty);
			}
		}


		public List<Integer> convertToEntityProperty(String integers) {
			if (integers == null){
				return null;
			}else {
				// The anonymous TypeToken subclass keeps the generic type List<Integer>, which a
				// raw List would lose. With it, Gson builds Integer elements rather than its
				// default Double. For example, "[1,3,5]" parses to the Integers 1, 3 and 5.
				Type type = new TypeToken<List<Integer>>(){}.getType();

				List<Integer> list = new Gson().fromJson(integers, type);
				return list;
			}
		}
	}

}
