/*
 * Holds constants shared by this module and two static string helpers. The int state codes 100 to
 * 103 are the values YYBSTask matches against the web-service state. The kind codes 20 to 25
 * select the request and response classes in YYBSTask. createRequestStr wraps a payload in a
 * service envelope, and changeXmlFormatToRead turns the CDATA section into a plain element.
 */
package com.ixlerel.yybsx.common;

import android.text.TextUtils;

/** 
 * @描述 预约办税模块所需的公共类常量 
 */
public class YYBSXcommon {
	//网络请求成功
	public static final int SUCCESS = 100;
	//网络请求超时
	public static final int TIME_OUT = 101;
	//无WLAN
	public static final int NO_WLAN = 102; 
	//其他错误
	public static final int OTHER_ERROR = 103; 
	//预约渠道
	public static final String YYQD_WEB = "2"; 
	/**
	 * Channel codes are Strings, unlike the int state and kind codes.
	 */
	public static final String YYQD_APP = "5"; 
	public static final String YYQD_TEL = "4";
	public static final String YYQD_SMS = "3"; 
	public static final String YYQD_WECHAR = "1"; 
	
	//大厅状态接口状态码（主界面 ）
	public static final int YY_STATE = 20;
	//办税分支机构接口状态码（办税分支机构列表 ）
	public static final int GETFZXXLIST_STATE = 21; 
	//预约办税大厅接口状态码（某分支预约办税大厅列表 ）
	public static final int GETYYXXLIST_STATE = 22; 
	//获取办理分支机构信息接口状态码（预约办事列表）
	public static final int GETBLFZXXLIST_STATE = 23;
	//获取预约信息状态码
	public static final int GETYYHHXX_STATE = 24;
	//取消预约状态码
	public static final int QXYY_STATE = 25;
	public static final boolean IS_SET_YY_COUNT = true; 
	
	public static final String LOAD_DATA_KEY = "LOAD_DATA_KEY";

	
	/***************************************预约码数量**************************************************************/
	public static final String YY_MAX_COUNT = "20"; 
	
	
	/**
	 * @描述 获取请求字符串的方法
	 */
	public static String createRequestStr(String tran_id,String app_name,String interface_name,String type,
			String main_data){
		String xmlStr = "";
		// TextUtils.isEmpty treats both null and "" as empty, so if any of the five arguments is
		// missing the method returns the empty string.
		if(!TextUtils.isEmpty(tran_id) && !TextUtils.isEmpty(app_name) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(interface_name) &&
				!TextUtils.isEmpty(main_data)){
			// Arguments are concatenated as given, with no escaping. Because the inner YYXML
			// document sits inside CDATA, its markup is carried as the body's text.
			xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"+
			"<service>"+
			"<head>"+	    
			"<tran_id>"+tran_id+"</tran_id>"+
			"<app_name>"+app_name+"</app_name>"+
			"<interface_name>"+interface_name+"</interface_name>"+   
			"</head>"+	
			"<body>"+
				"<![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"+
				"<YYXML "+
				"xsi:type=\""+type+"\" "+
				"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "+
				"xmlns=\"http://www.vendor.example/dataspec/\">"+
				main_data+
				"</YYXML>]]>"+
			"</body>"+	
			"</service>";
		}
        return xmlStr;
    }
	
	/**
	 * @描述 将CDATA标记替换为普通标签，便于阅读xml
	 */
	public static String changeXmlFormatToRead(String xmlStr){
		// replace changes every occurrence, so any "]]>" elsewhere in the string, including inside
		// data, also becomes a closing tag.
		xmlStr = xmlStr.replace("<![CDATA[", "<vendorxml>");
		xmlStr = xmlStr.replace("]]>", "</vendorxml>");
		return xmlStr;
	}


}
