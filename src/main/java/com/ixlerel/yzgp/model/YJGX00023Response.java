/*
 * Turns an XML response string into this object's fields and a list of ivsCode entries, each
 * carrying its own list of numRep entries. xmlToObject first passes the text through
 * HandXmlObject.changeXmlFormatToRead and then reads it with Jsoup: tran_id from anywhere in the
 * document, then type, recode, remsg and the ivsCodeRep entries from each YYXML element. Parsing
 * counts as successful only when a non-empty recode was read; any exception yields false.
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

public class YJGX00023Response implements Serializable {

	private static final long serialVersionUID = 7893376963618410360L;

	/**
	 * Holds this value until xmlToObject runs, which replaces it with the parsed text, or an empty
	 * string if no tran_id tag is present.
	 */
	private String tran_id = "YJGX_GETYJFP";// 交易编码

	private String type = "";

	private String recode = "";

	private String remsg = "";

	/**
	 * xmlToObject appends to this list and never clears it, so parsing twice into one object
	 * accumulates entries from both responses.
	 */
	private List<ivsCode> ivsCodeList = new ArrayList<ivsCode>();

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

	public List<ivsCode> getIvsCodeList() {
		return ivsCodeList;
	}

	public void setIvsCodeList(List<ivsCode> ivsCodeList) {
		this.ivsCodeList = ivsCodeList;
	}

	/**
	 * Returns true only when recode ends up non-empty; fields already assigned before an exception
	 * keep their new values.
	 */
	public boolean xmlToObject(String xmlStr) {
		boolean result = false;
		try {
			String s = HandXmlObject.changeXmlFormatToRead(xmlStr);
			// Elements.text() joins the text of every matching tran_id element with spaces, and a
			// missing tag gives an empty string.
			tran_id = (Jsoup.parse(s).select("tran_id") == null ? "" : Jsoup
					.parse(s).select("tran_id").text());
			Elements docs = Jsoup.parse(s).getElementsByTag("YYXML");
			// Each YYXML element overwrites type, recode and remsg, so with several such elements
			// the last one's values remain.
			for (Element link : docs) {
				setType(link.select("YYXML") == null ? "" : link
						.select("YYXML").attr("xsi:type"));
				recode = link.select("recode") == null ? "" : link.select(
						"recode").text();
				remsg = link.select("remsg") == null ? "" : link
						.select("remsg").text();

				// ivsCodeRepList
				Elements eles = link.select("ivsCodeRepList ivsCodeRep");
				// Only ivsCodeRep elements nested inside an ivsCodeRepList are taken; each one
				// becomes a new ivsCode.
				for (Element ele : eles) {
					ivsCode c = new ivsCode();
					c.setInvoice_style((ele.select("invoice_style") == null ? "" : ele
							.select("invoice_style").text()));
					c.setInvoice_code((ele.select("invoice_code") == null ? "" : ele
							.select("invoice_code").text()));
					c.setBegin_date((ele.select("begin_date") == null ? "" : ele
							.select("begin_date").text()));
					c.setEnd_date((ele.select("end_date") == null ? "" : ele
							.select("end_date").text()));
					List<numRep> numRepList = new ArrayList<numRep>();
					// Searches all descendants of this ivsCodeRep, so numRep elements at any depth
					// under it are collected.
					Elements enumList = ele.select("numRep");
					for (Element numitem : enumList) {
						numRep n = new numRep();
						n.setQuantity((numitem.select("quantity") == null ? ""
								: numitem.select("quantity").text()));
						n.setQuantityzf((numitem.select("quantityzf") == null ? ""
								: numitem.select("quantityzf").text()));
						n.setBegin_no((numitem.select("begin_no") == null ? ""
								: numitem.select("begin_no").text()));
						n.setEnd_no((numitem.select("end_no") == null ? ""
								: numitem.select("end_no").text()));
						n.setAmount((numitem.select("amount") == null ? ""
								: numitem.select("amount").text()));
						numRepList.add(n);
					}
					c.setNumRepList(numRepList);
					getIvsCodeList().add(c);
				}

			}

			// TextUtils.isEmpty treats null and "" alike, so a response without a recode tag
			// reports failure.
			if (!TextUtils.isEmpty(recode)) {
				result = true;
			}

			return result;
		} catch (Exception e) {

			return result;
		}

	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
