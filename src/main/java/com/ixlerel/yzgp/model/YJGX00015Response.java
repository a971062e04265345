/*
 * Holds one parsed YJGX00015 reply. xmlToObject reads the header values and builds one fpzl per
 * fpzl element, each with the text of its invoice_code elements, and print writes everything to
 * standard output. The fpzl list is created once in the constructor and only ever appended to, so
 * calling xmlToObject twice on one object adds the second reply's entries after the first's. Use a
 * new instance for each reply.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YJGX00015Response implements Serializable {

	public YJGX00015Response() {
		fpzlList = new ArrayList<fpzl>();
	}

	private static final long serialVersionUID = -3174708681273236542L;

	private String tran_id;
	private String type;
	private String recode;
	private String remsg;
	/**
	 * Never null after construction; there is no setter, and only xmlToObject adds entries.
	 */
	private List<fpzl> fpzlList;
	
	public String getTrain_id() {
		return tran_id;
	}

	public String getType() {
		return type;
	}

	public String getRecode() {
		return recode;
	}

	public String getRemsg() {
		return remsg;
	}

	public List<fpzl> getFpzlList() {
		return fpzlList;
	}

	/**
	 * 构造对应数据结构
	 * 
	 * @param xmlStr
	 */
	public boolean xmlToObject(String xmlStr) {
		boolean result = false;
		try {
			// The input goes through HandXmlObject.changeXmlFormatToRead before Jsoup sees it.
			// tran_id is read from the whole document, outside the YYXML loop, so a missing tag
			// leaves "" rather than null.
			xmlStr = HandXmlObject.changeXmlFormatToRead(xmlStr);
			tran_id = Jsoup.parse(xmlStr).select("tran_id").text();
			// 为Jsoup定义数据格式
			Elements docs = Jsoup.parse(xmlStr).getElementsByTag("YYXML");
			for (Element link : docs) {
				// Jsoup's select also matches the element it is called on, so xsi:type is read
				// from this YYXML element itself. With several YYXML elements, type, recode and
				// remsg keep the last one's values.
				type = link.select("YYXML").attr("xsi:type");
				recode = link.select("recode").text();
				remsg = link.select("remsg").text();
				Elements doc = link.select("fpzl");
				for (Element item : doc) {
					fpzl yyfpzl = new fpzl();
					yyfpzl.setCompany_id(item.select("company_id").text());
					yyfpzl.setInvoice_style(item.select("invoice_style").text());
					yyfpzl.setInvoice_name(item.select("invoice_name").text());
					yyfpzl.setLimit(item.select("limit").text());
					yyfpzl.setFormat_ver(item.select("format_ver").text());
					yyfpzl.setFlag(item.select("flag").text());
					List<String> fpdmList = new ArrayList<String>();
					Elements efpdmList = item.select("invoice_code");
					// Each invoice_code element matches itself in select, so its own text is
					// added; document order and duplicates are kept.
					for (Element element : efpdmList) {
						fpdmList.add(element.select("invoice_code").text()); 
					}
					yyfpzl.setFpdmList(fpdmList);
					fpzlList.add(yyfpzl);
				}
			}
			// Success means a non-empty recode. A reply without recode gives "" and false. A
			// thrown exception also returns false, but any fields and list entries set before it
			// stay in place.
			result = !TextUtils.isEmpty(recode);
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
		System.out.println("tran_id: " + getTrain_id());
		System.out.println("type: " + getType());
		System.out.println("recode: " + getRecode());
		System.out.println("remsg: " + getRemsg());
		for (fpzl f : fpzlList) {
			f.print();
		}
		System.out
				.println("************************************************************");
	}

}
