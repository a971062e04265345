/*
 * Holds one parsed YJGX00018 reply made of scalar values only: tran_id, type, recode, remsg and
 * flag. xmlToObject fills them from the YYXML element, and print writes them to standard output.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YJGX00018Response implements Serializable {

	private static final long serialVersionUID = 3790766136192106155L;

	private String tran_id;
	private String recode;
	private String remsg;
	private String type;
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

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

	/**
	 * 构造对应数据结构
	 * 
	 * @param xmlStr
	 */
	public boolean xmlToObject(String xmlStr) {
		boolean result = false;
		try {
			xmlStr = HandXmlObject.changeXmlFormatToRead(xmlStr);
			// tran_id is read from anywhere in the document, outside YYXML, so it becomes "" when
			// the tag is absent.
			tran_id = Jsoup.parse(xmlStr).select("tran_id").text();
			// 为Jsoup定义数据格式
			Elements docs = Jsoup.parse(xmlStr).getElementsByTag("YYXML");
			for (Element link : docs) {
				type = link.select("YYXML").attr("xsi:type");
				recode = link.select("recode").text();
				remsg = link.select("remsg").text();
				// flag is matched anywhere below YYXML. If several flag elements exist,
				// Elements.text() joins their texts with spaces.
				flag  = link.select("flag").text();
				
			}
			// Returns true whenever parsing does not throw, even when no YYXML element exists. In
			// that case type, recode, remsg and flag stay null while tran_id is "".
			result =  true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 打印对应数据
	 */
	public void print() {
		System.out
				.println("************" + this.getClass().getSimpleName() + "************");
		System.out.println("tran_id: " + getTran_id());
		System.out.println("recode: " + getRecode());
		System.out.println("remsg: " + getRemsg());
		System.out.println("type: " + getType());
		System.out.println("flag: " + getFlag());
		System.out
				.println("************************************************************");
	}

}
