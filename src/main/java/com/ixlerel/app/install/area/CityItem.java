package com.ixlerel.app.install.area;

import java.io.Serializable;

/**
 * One city of the area list: its name, value1..4 and its functions.
 */
public class CityItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cityName;
	private String cityValue1;
	private String cityValue2;
	private String cityValue3;
	private String cityValue4;
	private FunctionItem function;


	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityValue1() {
		return cityValue1;
	}

	public void setCityValue1(String cityValue1) {
		this.cityValue1 = cityValue1;
	}

	public String getCityValue2() {
		return cityValue2;
	}

	public void setCityValue2(String cityValue2) {
		this.cityValue2 = cityValue2;
	}

	public String getCityValue3() {
		return cityValue3;
	}

	public void setCityValue3(String cityValue3) {
		this.cityValue3 = cityValue3;
	}

	public String getCityValue4() {
		return cityValue4;
	}

	public void setCityValue4(String cityValue4) {
		this.cityValue4 = cityValue4;
	}

	public FunctionItem getFunction() {
		return function;
	}

	public void setFunction(FunctionItem function) {
		this.function = function;
	}
}
