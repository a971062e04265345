/*
 * Holds one parsed YJGX00020 reply: the header values plus company_id and frdb, filled by
 * xmlToObject from the YYXML element. The class has no print method; values are read through the
 * getters.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YJGX00020Response implements Serializable{

	private static final long serialVersionUID = 1593602999060555507L;
	
	private String tran_id;
	private String recode;
	private String remsg;
	private String type;
	private String company_id;
	private String frdb;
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
	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public String getFrdb() {
		return frdb;
	}

	public void setFrdb(String frdb) {
		this.frdb = frdb;
	}

	public boolean xmlToObject(String xmlStr) {
		boolean result = false;
		try {
			xmlStr = HandXmlObject.changeXmlFormatToRead(xmlStr);
			// tran_id is read document-wide before the YYXML pass, so it is "" rather than null
			// when absent.
			tran_id = Jsoup.parse(xmlStr).select("tran_id").text();
			// 为Jsoup定义数据格式
			Elements docs = Jsoup.parse(xmlStr).getElementsByTag("YYXML");
			for (Element link : docs) {
				type = link.select("YYXML").attr("xsi:type");
				recode = link.select("recode").text();
				remsg = link.select("remsg").text();
				// Both values are matched anywhere below YYXML. If a tag repeats, the texts are
				// joined with spaces, and with several YYXML elements the last one's values
				// remain.
				company_id = link.select("company_id").text();
				frdb = link.select("frdb").text();
			}
			// Returns true whenever no exception occurs, even when no YYXML element was found and
			// the fields after tran_id remain null.
			result = true;
		} catch (Exception e) {
		}
		return result;
	}
	
}
