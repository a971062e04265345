/*
 * Plain serializable holder for one ad; Gson fills the public fields by matching them to the JSON
 * keys of the service response.
 */
package com.ixlerel.ad.activity;

import java.io.Serializable;

public class YiYeAdInfo implements Serializable{
	
	public Integer Id;
	//文本
	public String Text;
	//图片地址
	public String ImageUrl;
	//广告连接地址
	public String LinkUrl;
	
	//广告模版宽度px
	public Integer AdTemplateWidth;
	//广告模版高度
	public Integer AdTemplateHeight;
	
}
