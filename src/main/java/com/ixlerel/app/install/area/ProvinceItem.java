package com.ixlerel.app.install.area;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One province of the area list with its cities.
 */
public class ProvinceItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value1;
	private List<CityItem> citiesList = new ArrayList<CityItem>();


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public List<CityItem> getCitiesList() {
		return citiesList;
	}

	public void setCitiesList(List<CityItem> citiesList) {
		this.citiesList = citiesList;
	}
}
