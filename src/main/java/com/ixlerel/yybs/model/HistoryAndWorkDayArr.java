/*
 * Groups two lists of DayString entries under a year and month. It also offers lookups that pick
 * one month's record from a list and test whether a day string appears in a list, and neither
 * lookup reads this instance's own fields.
 */
package com.ixlerel.yybs.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryAndWorkDayArr implements Serializable {
	private static final long serialVersionUID = 1485315668256031580L;
	private String month;
	private String year;
	/**
	 * Both lists start empty, so the getters return null only after a setter has been passed null.
	 */
	private List<DayString> historyArray = new ArrayList<DayString>();
	private List<DayString> workArray = new ArrayList<DayString>();
	
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public List<DayString> getHistoryArray() {
		return historyArray;
	}
	public void setHistoryArray(List<DayString> historyArray) {
		this.historyArray = historyArray;
	}
	
	public List<DayString> getWorkArray() {
		return workArray;
	}
	public void setWorkArray(List<DayString> workArray) {
		this.workArray = workArray;
	}
	
	/** 返回当前月的数据，若无则返回null */
	public HistoryAndWorkDayArr getThisMonthData(List<HistoryAndWorkDayArr> data, int month) {
		HistoryAndWorkDayArr result = null;
		String MOON = "";
		if (month < 10) {
			MOON = "0" + month + "";
		} else {
			MOON = month + "";
		}
		for (HistoryAndWorkDayArr item : data) {
			if (MOON.equals(item.getMonth())) {
				result = new HistoryAndWorkDayArr();
				result = item;
			}
		}
		return result;
	}
	
	/** 
	 * 判断某天是否在历史or工作日
	 * @param day 输入 字符型的某天 如：15 
	 * @return true则是
	 * */
	public boolean dayInHolidayOrWorkdayArr(List<DayString> dayArr, String day) {
		boolean result = false;
		for (DayString item : dayArr) {
			// The test is exact string equality, so "5" does not match "05"; a null day throws
			// NullPointerException.
			if (day.equals(item.getDay())) {
				result = true;
			}
		}
		return result;
	}
}
