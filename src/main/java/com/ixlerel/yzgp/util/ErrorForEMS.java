/*
 * String error codes plus Error_Code, a mutable static current code starting at NORMAL.
 */
package com.ixlerel.yzgp.util;

public class ErrorForEMS {

	//发票号码不存在
	public static final String NON_EXISTENT = "1";
	//网络异常
	public static final String NET_ANOMALY = "2";
	
	public static final String NORMAL = "0";
	public static String Error_Code = NORMAL;
}
