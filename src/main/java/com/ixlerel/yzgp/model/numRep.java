package com.ixlerel.yzgp.model;

import java.io.Serializable;

/**
 * 一段已使用发票号码的使用情况（YJGX00023 ivsCodeRep 下的 numRep）
 */
public class numRep implements Serializable {

	private static final long serialVersionUID = 5128763024451087310L;

	private String quantity = "";	// 填用数
	private String quantityzf = "";	// 作废数
	private String begin_no = "";	// 起始号码
	private String end_no = "";		// 结束号码
	private String amount = "";		// 含税金额

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getQuantityzf() {
		return quantityzf;
	}

	public void setQuantityzf(String quantityzf) {
		this.quantityzf = quantityzf;
	}

	public String getBegin_no() {
		return begin_no;
	}

	public void setBegin_no(String begin_no) {
		this.begin_no = begin_no;
	}

	public String getEnd_no() {
		return end_no;
	}

	public void setEnd_no(String end_no) {
		this.end_no = end_no;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
