package com.velrobex.watchapp.weather.bean;

/**
 * The weather server's answer: success, message and the weather.
 */
public class WeatherBody {
	private boolean success;
	private String message;
	private WeatherData data;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public WeatherData getData() {
		return data;
	}
}
