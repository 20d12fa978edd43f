package com.velrobex.watchapp.weather.bean.watch;

import java.io.Serializable;

/**
 * Today's weather as the watch takes it: temperature, today's range, day and night text and
 * the weather code.
 */
public class WNow implements Serializable {
	private int temp;
	private int tempMax;
	private int tempMin;
	private String textDay;
	private String textNight;
	private int code;

	public int getTemp() {
		return temp;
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

	public String getTextNight() {
		return textNight;
	}

	public int getCode() {
		return code;
	}
}
