package com.ixlerel.picnews.common;

/**
 * 文章的共型声明
 * 
 * 
 */
public class Common {
	/**
	 * A：图闻类
	 */
	public static String TYPE_PICNEWS = "A";
	/**
	 * B：政策类
	 */
	public static String TYPE_POLICYNEWS = "B";
	/**
	 * C：公示类
	 */
	public static String TYPE_NOTICENEWS = "C";
	/**
	 * D：法规类
	 */
	public static String TYPE_LAWSNEWS = "D";
	/**
	 * E：指南类
	 */
	public static String TYPE_GUIDENEWS = "E";
	/**
	 * F：表格下载类
	 */
	public static String TYPE_FORMDOWNLOAD = "F";
	/**
	 * 其他类
	 */
	public static String TYPE_OTHER = "=G";

}
