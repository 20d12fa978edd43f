/*
 * Result that HttpRequest hands to OnWeatherCallBack.onSuccess: an address, a list of Daily
 * entries and a Now value, each null until set.
 */
package com.velrobex.watchapp.weather.bean;

import java.io.Serializable;
import java.util.List;

public class WeatherData implements Serializable{

	private MTAddress address;
	private List<Daily> daily;
	private Now now;

	public MTAddress getAddress() {
		return address;
	}
	
	public List<Daily> getDaily() {
		return daily;
	}

	public Now getNow() {
		return now;
	}

	public void setAddress(MTAddress address) {
		this.address = address;
	}

	public void setDaily(List<Daily> daily) {
		this.daily = daily;
	}

	public void setNow(Now now) {
		this.now = now;
	}

	
}
