/*
 * Holds the keys, codes and texts shared by the appointment screens, plus a helper that reads the
 * current time from a web server rather than the device clock.
 */
package com.ixlerel.yybs.common;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class YYBSCommon {
	/**
	 * Intent extra keys: KEY_DTDM carries the hall list and KEY_DTINDEX the tapped position, both
	 * sent by YYFragment.
	 */
	public static final String KEY_DTDM = "DTDM";
	public static final String KEY_DMTXT = "DMTXT";
	public static final String KEY_DTINDEX ="DTINDEX";
	
	/**
	 * Day offsets counted from today: 0, 1 and 2.
	 */
	public static final int TODAY = 0;
	public static final int TOMORROW = 1;
	public static final int AFTOMORROW = 2;
	
	/**
	 * Record state codes are strings holding the numbers that the history list parses, and each
	 * has a matching display text.
	 */
	public static final String YY_NO_NUMBER = "0"; //还没有到大厅取号
	public static final String YY_NO_NUMBER_TXT  = "还没有到大厅取号！";
	public static final String YY_TIME_OUT = "1"; //预约受理号已过期
	public static final String YY_TIME_OUT_TXT  = "预约受理号已过期！";
	public static final String YY_CANCLE = "2"; //已取消预约
	public static final String YY_CANCLE_TXT  = "已取消预约！";
	public static final String YY_HAS_NUMBER = "3";  //为成功预约办税号
	public static final String YY_HAS_NUMBER_TXT  ="成功预约办税！";
	
	public static final String YYHH_YES  = "是";  //预约号号
	public static final String YYHH_NO  = "否";  //无预约号号
	
	public static final String YYBSNameSpace = "http://yy.inspur";
	public static final String YYBSserviceURL= "http://203.0.113.27:84/jkpt/services/YyWs";
	
	/**
	 * Distinct string codes 1 to 5, one for each named channel.
	 */
	public static final String WEIXIN = "1";
	public static final String WEB = "2";
	public static final String SMS = "3";
	public static final String PHONE = "4";
	public static final String APP = "5";
	
	/**
	 * 获取互联网时间，取不到时返回null
	 * */
	public static Date getNowDate(){
        URL url = null;
        URLConnection uc = null;
        try {
            url = new URL("http://www.baidu.com");
            try {
                uc = url.openConnection();
                uc.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // getDate reads the Date header of the response and gives 0 when it is absent, which is
        // turned into null; any other value in milliseconds becomes a Date.
        long ld = uc.getDate();
        Date result;
        if(ld == 0){
        	result = null;
        }else{
        	result = new Date(ld);
        }
        
        return result;
    }
}
