/*
 * A serializable bean for a delivery address together with the company, card and machine
 * identifiers it belongs to. requestStr turns a given edinfo into an <edinfo> XML fragment with
 * escaped values, and print writes this instance's values to standard output.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;

import java.io.Serializable;

public class edinfo  implements Serializable {

	private static final long serialVersionUID = -433285172789262477L;

	private String company_id = "";// 公司序号

	private String card_no = "";// 代码卡一卡通

	private String inter_id = "";// 发票机机器号

	private String recv_man = "";// 收件人

	private String tel = "";// 联系电话

	private String address = "";//详细地址
	
	private String com_name = "";//	快递公司
	
	private String markinfo = "";//	备注
	
	/**
	 * isuse and edtype have no initializer, so they stay null until set. In that state requestStr
	 * writes the text null inside their tags, and print shows null.
	 */
	private String isuse;//	是否使用卡地址
	
	private String edtype ;//快递类型

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getInter_id() {
		return inter_id;
	}

	public void setInter_id(String inter_id) {
		this.inter_id = inter_id;
	}

	public String getRecv_man() {
		return recv_man;
	}

	public void setRecv_man(String recv_man) {
		this.recv_man = recv_man;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCom_name() {
		return com_name;
	}

	public void setCom_name(String com_name) {
		this.com_name = com_name;
	}

	public String getMarkinfo() {
		return markinfo;
	}

	public void setMarkinfo(String markinfo) {
		this.markinfo = markinfo;
	}

	public String getIsuse() {
		return isuse;
	}

	public void setIsuse(String isuse) {
		this.isuse = isuse;
	}

	public String getEdtype() {
		return edtype;
	}

	public void setEdtype(String edtype) {
		this.edtype = edtype;
	}
	
	/**
	 * Serializes the argument, not this object. If the argument's address is empty it returns "",
	 * so no edinfo block is produced without an address. Values are placed between the tags
	 * with markup characters escaped.
	 */
	public String requestStr(edinfo request) {
		
		String result= "";
		
		// A null address is treated the same as an empty one. The argument itself must not be
		// null, or a NullPointerException is thrown.
		if(!TextUtils.isEmpty(request.getAddress())) {
		// Tags appear in a fixed order from company_id to edtype. For example, an address of A&B
		// is written as <address>A&amp;B</address>.
		result = "<edinfo>" + "<company_id>"
				+ xmlEscape(request.company_id) + "</company_id>" + "<card_no>"
				+ xmlEscape(request.card_no) + "</card_no>" + "<inter_id>"
				+ xmlEscape(request.inter_id) + "</inter_id>" + "<recv_man>"
				+ xmlEscape(request.recv_man) + "</recv_man>" + "<tel>" + xmlEscape(request.tel)
				+ "</tel>" + "<address>" + xmlEscape(request.address) + "</address>"
				+ "<com_name>" + xmlEscape(request.com_name) + "</com_name>"
				+ "<markinfo>" + xmlEscape(request.markinfo) + "</markinfo>"
				+ "<isuse>" + xmlEscape(request.isuse) + "</isuse>"
				+ "<edtype>" + xmlEscape(request.edtype) + "</edtype>"
				+ "</edinfo>";
		}
		return result;
	}

	/**
	 * Passes null through unchanged. Otherwise TextUtils.htmlEncode replaces <, >, &, ' and ", so
	 * a<b becomes a&lt;b.
	 */
	static String xmlEscape(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}
	/**
	 * Prints this instance's values, not an argument's, one labelled line each between banner
	 * lines.
	 */
	public void print() {
		System.out.println("************" + this.getClass().getSimpleName()
				+ "************");
		System.out.println("company_id: " + this.getCompany_id());
		System.out.println("card_no: " + this.getCard_no());
		System.out.println("inter_id: " + this.getInter_id());
		System.out.println("recv_man: " + this.getRecv_man());
		System.out.println("tel: " + this.getTel());
		System.out.println("address: " + this.getAddress());
		System.out.println("com_name: " + this.getCom_name());
		System.out.println("markinfo: " + this.getMarkinfo());
		System.out.println("isuse: " + this.getIsuse());
		System.out.println("edtype: " + this.getEdtype());
		System.out
				.println("************************************************************");

	}
	
	
}
