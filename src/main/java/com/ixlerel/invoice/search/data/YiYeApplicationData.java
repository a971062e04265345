/*
 * Holds app-wide settings in memory as fields of the Application object, so every component that
 * reaches the application instance sees the same values. Nothing here is saved to storage, so all
 * values start over when the process restarts.
 */
package com.ixlerel.invoice.search.data;

import android.app.Application;

/**
 * 
 * this class made for the global viriable
 * 
 */
public class YiYeApplicationData extends Application{

	/**
	 * Starts as an empty string. cityName and cityValue start as null, cityIndex as 0, and both
	 * states as false.
	 */
	private String appVersion="";
	private int cityIndex;
	private String cityName;
	private String cityValue;
	private boolean lightState;
	private boolean shockState;

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String value) {
		this.appVersion = value;
	}
	public int getCityIndex() {
		return cityIndex;
	}

	public void setCityIndex(int value) {
		this.cityIndex = value;
	}
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String value) {
		this.cityName = value;
	}
	public String getCityValue() {
		return cityValue;
	}

	public void setCityValue(String value) {
		this.cityValue = value;
	}
	public boolean getLightState() {
		return lightState;
	}

	public void setLightState(boolean value) {
		this.lightState = value;
	}
	public boolean getShockState() {
		return shockState;
	}

	public void setShockState(boolean value) {
		this.shockState = value;
	}
}
