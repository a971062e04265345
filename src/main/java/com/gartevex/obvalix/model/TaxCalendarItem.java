package com.gartevex.obvalix.model;

import java.io.Serializable;

/**
 * One entry of the tax calendar: the day it falls on and what is due.
 */
public class TaxCalendarItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String version;
	private String year;
	private String month;
	private String day;
	private String text;

	public TaxCalendarItem(String version, String year, String month,
			String day, String text) {
		this.version = version;
		this.year = year;
		this.month = month;
		this.day = day;
		this.text = text;
	}

	public String getVersion() {
		return version;
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	public String getDay() {
		return day;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
