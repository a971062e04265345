/*
 * Holds one parsed YJGX00021 reply: tran_id, type, recode, remsg, yys_ver and yys_url. xmlToObject
 * fills them from the text, and print writes them out in a fixed order.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YJGX00021Response implements  Serializable{

	private static final long serialVersionUID = 6092950701624706590L;

	private String tran_id;
	private String recode;
	private String remsg;
	private String type;
	private String yys_ver;
	private String yys_url;
	
	public String getTran_id() {
		return tran_id;
	}

	public void setTran_id(String tran_id) {
		this.tran_id = tran_id;
	}

	public String getRecode() {
		return recode;
	}

	public void setRecode(String recode) {
		this.recode = recode;
	}

	public String getRemsg() {
		return remsg;
	}

	public void setRemsg(String remsg) {
		this.remsg = remsg;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getYys_ver() {
		return yys_ver;
	}

	public void setYys_ver(String yys_ver) {
		this.yys_ver = yys_ver;
	}

	public String getYys_url() {
		return yys_url;
	}

	public void setYys_url(String yys_url) {
		this.yys_url = yys_url;
	}

	public boolean xmlToObject(String xmlStr) {
		boolean result = false;
		try {
			xmlStr = HandXmlObject.changeXmlFormatToRead(xmlStr);
			// tran_id comes from the whole document, outside YYXML, so a missing tag leaves ""
			// instead of null.
			tran_id = Jsoup.parse(xmlStr).select("tran_id").text();
			// 为Jsoup定义数据格式
			Elements docs = Jsoup.parse(xmlStr).getElementsByTag("YYXML");
			for (Element link : docs) {
				// select includes link itself, so xsi:type is read from this YYXML element. With
				// several YYXML elements, the last one's values overwrite the earlier ones.
				type = link.select("YYXML").attr("xsi:type");
				recode = link.select("recode").text();
				remsg = link.select("remsg").text();
				yys_ver = link.select("yys_ver").text();
				// yys_ver and yys_url are matched anywhere below YYXML. A repeated tag gives its
				// texts joined with spaces.
				yys_url = link.select("yys_url").text();
			}
			 // true unless an exception is thrown. A reply without YYXML still returns true, with
			 // every field except tran_id null.
			 result = true;
		} catch (Exception e) {
		}
		return result;
	}
	
	public void print(){
		// Nulls print as the word null, so an unparsed object can be told apart from one holding
		// empty tags, which print as nothing.
		System.out.println("************"+this.getClass().getSimpleName()+"************");
		System.out.println("tran_id: "+getTran_id());
		System.out.println("recode: "+getRecode());
		System.out.println("remsg: "+getRemsg());
		System.out.println("type: "+getType());
		System.out.println("yys_ver: "+getYys_ver());
		System.out.println("yys_url: "+getYys_url());
		System.out.println("************************************************************");
	}
}
