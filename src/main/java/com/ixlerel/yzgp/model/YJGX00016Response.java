/*
 * Holds one parsed YJGX00016 reply. xmlToObject fills tran_id, type, recode and remsg, and creates
 * one ivsRep per ivsRep element with its five child values. print dumps the header and each entry.
 * The list comes from the constructor and is only appended to, so a reused instance collects
 * entries from every reply it has parsed.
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

public class YJGX00016Response implements Serializable {

	private static final long serialVersionUID = 4822481776770800545L;

	public YJGX00016Response() {
		ivsRepList = new ArrayList<ivsRep>();
	}

	private String tran_id;
	private String type;
	private String recode;
	private String remsg;
	private List<ivsRep> ivsRepList;

	public String getTran_id() {
		return tran_id;
	}

	public void setTran_id(String tran_id) {
		this.tran_id = tran_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public List<ivsRep> getIvsRepList() {
		return ivsRepList;
	}

	public void setIvsRepList(List<ivsRep> ivsRepList) {
		this.ivsRepList = ivsRepList;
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
			// tran_id comes from the whole document, so it is "" and not null when absent; the
			// document is parsed a second time for the YYXML pass.
			tran_id = Jsoup.parse(xmlStr).select("tran_id").text();
			// 为Jsoup定义数据格式
			Elements docs = Jsoup.parse(xmlStr).getElementsByTag("YYXML");
			for (Element link : docs) {
				// select includes link itself, so xsi:type is read from this YYXML element. With
				// several YYXML elements, the scalar fields end with the last one's values.
				type = link.select("YYXML").attr("xsi:type");
				recode = link.select("recode").text();
				remsg = link.select("remsg").text();

				Elements doc = link.select("ivsRep");
				// Every ivsRep element under YYXML gives one entry. A missing child such as
				// max_mygp is stored as "", because Elements.text() on an empty match returns an
				// empty string.
				for (Element item : doc) {
					ivsRep yyivsRep = new ivsRep();
					yyivsRep
							.setInvoice_style(item.select("invoice_style").text());
					yyivsRep.setLs(item.select("ls").text());
					yyivsRep.setMbfs(item.select("mbfs").text());
					yyivsRep.setMax_mcgp(item.select("max_mcgp").text());
					yyivsRep.setMax_mygp(item.select("max_mygp").text());
					ivsRepList.add(yyivsRep);
				}
			}
			// Success depends only on a non-empty tran_id, not on recode. A reply that carries
			// tran_id and an error recode still returns true, so callers must check getRecode
			// themselves.
			result = !TextUtils.isEmpty(tran_id);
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
		System.out.println("type: " + getType());
		System.out.println("recode: " + getRecode());
		System.out.println("remsg: " + getRemsg());
		// This label is printed once before the entries, however many there are, including none.
		System.out.println("ivsRepList 1");
		for (ivsRep i : ivsRepList) {
			i.print();
		}
		System.out
				.println("************************************************************");
	}

}
