/*
 * A serializable bean describing one mailed delivery: its kind, tracking number, amounts, sign-off
 * flag, dates and creator, with the delivery address held in a nested edinfo. All values are
 * strings that start as empty strings.
 */
package com.ixlerel.yzgp.model;

import java.io.Serializable;

//邮寄地址
public class edCover implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored instances readable after compatible edits; changing it
	 * makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 8489354576258567667L;

	private String id = "";

	private String ed_kind = "";// 快递种类

	private String ed_no = "";// 邮寄单号

	private String amount = "";// 金额

	private String amount_js = "";

	private String updatedate = "";// 更新日期

	private String qs_flag = "";// 签收标志

	private String createdate = "";// 创建日期

	private String creator = "";// 创建人

	/**
	 * Starts as a fresh edinfo rather than null, so getEdInfoAddress() can be used before any
	 * address is set. The setter stores the caller's object, so later edits to that object show
	 * through this field.
	 */
	private edinfo edInfoAddress = new edinfo();// 快递地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEd_kind() {
		return ed_kind;
	}

	public void setEd_kind(String ed_kind) {
		this.ed_kind = ed_kind;
	}

	public String getEd_no() {
		return ed_no;
	}

	public void setEd_no(String ed_no) {
		this.ed_no = ed_no;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount_js() {
		return amount_js;
	}

	public void setAmount_js(String amount_js) {
		this.amount_js = amount_js;
	}

	public String getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}

	public String getQs_flag() {
		return qs_flag;
	}

	public void setQs_flag(String qs_flag) {
		this.qs_flag = qs_flag;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public edinfo getEdInfoAddress() {
		return edInfoAddress;
	}

	public void setEdInfoAddress(edinfo edInfoAddress) {
		this.edInfoAddress = edInfoAddress;
	}

}
