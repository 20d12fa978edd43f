/*
 * Holds a location's city, sub-locality and detail text, and both WeatherData and WWeatherData
 * carry one. The fields start null with the no-argument constructor and are filled through the
 * setters.
 */
package com.velrobex.watchapp.weather.bean;

public class MTAddress {
	private String city;
	// 部分
	private String subLocality;
	private String detail;

	public MTAddress() {
	}

	public String getCity() {
		return city;
	}

	public String getDetail() {
		return detail;
	}

	public String getSubLocality() {
		return subLocality;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setSubLocality(String subLocality) {
		this.subLocality = subLocality;
	}

	public MTAddress(String city, String subLocality, String detail) {
		this.city = city;
		this.subLocality = subLocality;
		this.detail = detail;
	}

}
