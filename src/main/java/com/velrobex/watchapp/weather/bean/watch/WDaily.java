package com.velrobex.watchapp.weather.bean.watch;

import java.io.Serializable;

/**
 * One day of the forecast as the watch takes it: date, range, day text and weather code.
 */
public class WDaily implements Serializable {
	private String fxDate;
	private int tempMax;
	private int tempMin;
	private String textDay;
	private int code;

	public String getFxDate() {
		return fxDate;
	}

	public int getTempMax() {
		return tempMax;
	}

	public int getTempMin() {
		return tempMin;
	}

	public String getTextDay() {
		return textDay;
	}

	public int getCode() {
		return code;
	}
}
