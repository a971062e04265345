/*
 * Reads the reply of the getYyxxList interface into fields. xmlToObject runs the text through
 * YYBSXcommon.changeXmlFormatToRead, parses it with Jsoup, and stores the header and YYXML values
 * for the getters.
 */
package com.ixlerel.yybsx.model;

import com.ixlerel.yybsx.common.YYBSXcommon;

import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YYBS00003Response implements Serializable {
	private static final long serialVersionUID = 2010935023725746107L;
	private String tran_id="yybs_getYyxxList";
	private String app_name;
	private String interface_name="getYyxxList";
	private String type=YYBS00003Response.class.getSimpleName();
	private String recode;
	private String remsg;
	private String return_data;
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getRecode() {
		return recode;
	}
	public void setRecode(String recode) {
		this.recode = recode;
	}
	public String getReturn_data() {
		return return_data;
	}
	public void setReturn_data(String return_data) {
		this.return_data = return_data;
	}
	public String getRemsg() {
		return remsg;
	}
	public void setRemsg(String remsg) {
		this.remsg = remsg;
	}
	/**
	 * Returns true unless an exception is thrown, even for a reply without the expected tags. In
	 * that case the header fields become empty strings, replacing the tran_id and interface_name
	 * defaults, because text() of no matches is empty.
	 */
	public boolean xmlToObject(String xmlStr) {
		try {
			xmlStr=YYBSXcommon.changeXmlFormatToRead(xmlStr);
			//---生成dom树--
			Document doc_tran_id = Jsoup.parse(xmlStr);
			tran_id=	doc_tran_id.select("tran_id").text();
			Document doc_app_name = Jsoup.parse(xmlStr);
			app_name=	doc_app_name.select("app_name").text();
			Document doc_interface_name = Jsoup.parse(xmlStr);
			interface_name=	doc_interface_name.select("interface_name").text();
			//---节点YYXML开始--
			Elements docs = Jsoup.parse(xmlStr).getElementsByTag("YYXML");
			// Each YYXML element overwrites type, recode, remsg and return_data, so the last
			// element wins. With none, those four keep their earlier values.
			for (Element link : docs) {
				// An element's own select includes itself, so this takes its xsi:type attribute,
				// or an empty string if absent.
				String type_years= link.select("YYXML").attr("xsi:type"); 
				type=	type_years;
				String strRecode= link.select("recode").text(); 
				recode=	strRecode;
				String strRemsg= link.select("remsg").text(); 
				remsg=	strRemsg;
				String strReturn_data= link.select("return").text(); 
				return_data=	strReturn_data;
			}//---节点YYXML结束--
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
