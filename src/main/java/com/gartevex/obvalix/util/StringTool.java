/*
 * Static string helpers for trimming URLs, numbering page names of the form name_N.html,
 * formatting to two decimals, and parsing and formatting dates with SimpleDateFormat. Each date
 * method builds its own formatter, so no formatter is shared between calls. On a parse failure,
 * addMinutes returns null while getFormatDate returns an empty string.
 */
package com.gartevex.obvalix.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringTool {
	public static final String FORMAT_DATE = "yyyy-MM-dd";
	public static final String FORMAT_TIME = "HH:mm:ss";
	public static final String FORMAT_NORMAL_DATE = "yyyy-MM-dd HH:mm:ss";
	

	public static String changeUrl(String url)
	{
		String tUrl = url;
		String[] domainSuffixes = {"com", "cn", ".com.cn", ".org"};
		for(String suffix : domainSuffixes)
		{
			int length = tUrl.lastIndexOf(suffix) + suffix.length();
			if(length == tUrl.length())
			{
				tUrl = tUrl+"/";
				return tUrl;
			}
		}
		tUrl = tUrl.substring(0, tUrl.lastIndexOf("/")+1 );
		return tUrl;
	}
	/**
	 * "list.html" with 3 gives "list_3.html", and "list_2.html" with 5 gives "list_5.html". The
	 * result always ends in ".html". A name without "_" must contain ".", or substring throws.
	 */
	public static String pageNameChange(String pageName, int pageNum)
	{
		String str = pageName;
		int i = str.lastIndexOf("_");
		int j = str.lastIndexOf(".");
		if(i == -1)
		{
			str = str.substring(0, j);
			str += "_"+pageNum+".html";
		}
		else
		{
			str = str.substring(0, i+1);
			str += pageNum;
			str += ".html";
		}
		return str;
	}
	
	/**
	 * "list.html" becomes "list_1.html" and "list_4.html" becomes "list_5.html". Any exception,
	 * such as a non-numeric part after the last "_", returns the input unchanged.
	 */
	public static String pageNameIncrement(String pageName)
	{
		String str;
		try {
			str = pageName;
			int i = str.lastIndexOf("_");
			int j = str.lastIndexOf(".");
			if(i == -1)
			{
				str = str.substring(0, j);
				str += "_1.html";
			}
			else
			{
				int pageNum = Integer.parseInt(str.substring(i+1, j));
				pageNum++;
				str = str.substring(0, i+1);
				str += pageNum;
				str += ".html";
			}
			
		} catch (Exception e) {
			str = pageName;
		}
		return str;
	}
	/**
	 * "list_2.html" becomes "list_1.html", and "list_1.html" drops the suffix to become
	 * "list.html". A name without "_" is returned as is. There is no try here, so a non-numeric
	 * part throws NumberFormatException.
	 */
	public static String pageNameDecrease(String pageName)
	{
		String str = pageName;
		int i = str.lastIndexOf("_");
		int j = str.lastIndexOf(".");
		if(i != -1)
		{
			int pageNum = Integer.parseInt(str.substring(i+1, j));
			pageNum--;
			if(pageNum == 0)
			{
				str = str.substring(0, i);
				str += ".html";
			}
			else
			{
				str = str.substring(0, i+1);
				str += pageNum;
				str += ".html";
			}
		}
		return str;
	}
	public static String get2PointString(float number)
	{
		// Always shows two decimals using the default locale's symbols, so 3.5f gives "3.50".
		DecimalFormat df = new DecimalFormat("0.00");  
		return df.format(number); 
	}
	
	public static String addMinutes(String date, int minute){
		// Removing every space lets an input in "yyyy-MM-dd HH:mm:ss" form match the space-free
		// pattern. The output therefore has no space between date and time. A negative minute
		// moves backwards, and Calendar carries the change into hours and days.
		String newDate = date.replace(" ", "");
		@SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		String s;
		try {
			Date d = dateFormat.parse(newDate);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			c.add(Calendar.MINUTE, minute);
			Date temp_date = c.getTime();
			s = dateFormat.format(temp_date);
		} catch(ParseException e) {
			e.printStackTrace();
			System.out.println("wrong date format!"+date);
			s = null;
		}
		return s;
	}
	public static String getFormatDate(String date, String sourceFormat, String format)
	{
		DateFormat dateFormat;
		String s;
		try {
			// An invalid pattern throws IllegalArgumentException, which is not caught; only parse
			// failures turn into an empty string.
			dateFormat = new SimpleDateFormat(sourceFormat);
			Date d = dateFormat.parse(date);
			DateFormat dateFormat1 = new SimpleDateFormat(format);
			s = dateFormat1.format(d);
		} catch(ParseException e) {
			e.printStackTrace();
			Log.e("StringTool-getCNDate", "ParseException!");
			s = "";
		}
		return s;
	}
    public static String getCNDate(String date, String sourceFormat){
    	
    	String tDate = StringTool.getFormatDate(date, sourceFormat, "yyyy年M月d日");
    	return tDate;
	}
    public static String getTime(String date, String sourceFormat){
    	
    	String tTime = StringTool.getFormatDate(date, sourceFormat, "HH:mm:ss");
    	return tTime;
	} 
    public static String getCurrentDate()
    {
    	// Uses "yyyy-MM-dd HH:mm:ss" in the default time zone.
    	return getCurrentDate(FORMAT_NORMAL_DATE);
    }
    public static String getCurrentDate(String format)
    {
    	DateFormat dateFormat = new SimpleDateFormat(format);
		Calendar c = Calendar.getInstance();
		return dateFormat.format(c.getTime());
    }

	/**
	 * Gives tomorrow's date as "yyyy-MM-dd", from the device clock and default time zone.
	 */
	public static String getNowDataAddOneDay() {
		DateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE,1);
		return dateFormat.format(c.getTime());
    }

}
