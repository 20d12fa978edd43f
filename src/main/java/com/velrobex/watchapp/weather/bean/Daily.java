/*
 * Extends WDaily with day-specific display fields: a day icon picture URL, a week-day number, and
 * daytime wind direction and scale. Each is a plain property with its own getter and setter.
 */
package com.velrobex.watchapp.weather.bean;

import com.velrobex.watchapp.weather.bean.watch.WDaily;

public class Daily extends WDaily {
	private String iconDayPicUrl;
	private int weekDay;
	private String windDirDay;
	private String windScaleDay;

	public String getIconDayPicUrl() {
		return iconDayPicUrl;
	}

	public int getWeekDay() {
		return weekDay;
	}

	public String getWindDirDay() {
		return windDirDay;
	}

	public String getWindScaleDay() {
		return windScaleDay;
	}

	public void setIconDayPicUrl(String iconDayPicUrl) {
		this.iconDayPicUrl = iconDayPicUrl;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	public void setWindDirDay(String windDirDay) {
		this.windDirDay = windDirDay;
	}

	public void setWindScaleDay(String windScaleDay) {
		this.windScaleDay = windScaleDay;
	}

}
