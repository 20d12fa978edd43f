/*
 * Serializable container that pairs an MTAddress with a list of WDaily entries, a WNow reading and
 * an integer code.
 */
package com.velrobex.watchapp.weather.bean;

import com.velrobex.watchapp.weather.bean.watch.WDaily;
import com.velrobex.watchapp.weather.bean.watch.WNow;

import java.io.Serializable;
import java.util.List;

public class WWeatherData implements Serializable {

	private MTAddress address;
	private List<WDaily> daily;
	private WNow now;
	/**
	 * The code starts at 1 unless setCode changes it, while the other three fields start null.
	 */
	private int code = 1;

	public MTAddress getAddress() {
		return address;
	}

	public int getCode() {
		return code;
	}

	public List<WDaily> getDaily() {
		return daily;
	}

	public WNow getNow() {
		return now;
	}

	public void setAddress(MTAddress address) {
		this.address = address;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setDaily(List<WDaily> daily) {
		this.daily = daily;
	}

	public void setNow(WNow now) {
		this.now = now;
	}

}
