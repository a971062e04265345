/*
 * Serializable holder for one invoice lookup result. It carries the invoice fields that
 * PTInvoiceRequest also has, except yzm, and adds the tax amount, query time, result text, swjg,
 * swjgdz and an int state. Every field except state is a String. No setter checks or converts its
 * value, so amounts and dates keep whatever text form the caller supplies.
 */
package com.ixlerel.invoice.search.model;

import java.io.Serializable;

public class PTInvoice implements Serializable {

	/**
	 * Fixed serialization id. Changing it makes copies that were serialized earlier fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -4135001109699556267L;

	private String fpdm; //发票代码
	private String fphm; //发票号码
	private String swdjh; //纳税人识别号（原纳税人登记号）
	private String xhf; //发票类型
	private String kpje; //开票金额
	private String kprq; //开票日期
	private String kpse; //开票税额
	private String cxsj; //查询时间
	/**
	 * Free-form result text. Nothing in this class links it to state, so callers set each one
	 * separately.
	 */
	private String searchResult;
    private String swjg;
    private String swjgdz;
    /**
     * A primitive int that reads 0 until setState is called. This class gives no meaning to its
     * values.
     */
    private int state;
	public String getFpdm() {
		return fpdm;
	}
	public void setFpdm(String fpdm) {
		this.fpdm = fpdm;
	}
	public String getFphm() {
		return fphm;
	}
	public void setFphm(String fphm) {
		this.fphm = fphm;
	}
	public String getSwdjh() {
		return swdjh;
	}
	public void setSwdjh(String swdjh) {
		this.swdjh = swdjh;
	}
	public String getXhf() {
		return xhf;
	}
	public void setXhf(String xhf) {
		this.xhf = xhf;
	}
	public String getKpje() {
		return kpje;
	}
	public void setKpje(String kpje) {
		this.kpje = kpje;
	}
	public String getKprq() {
		return kprq;
	}
	public void setKprq(String kprq) {
		this.kprq = kprq;
	}
	public String getKpse() {
		return kpse;
	}
	public void setKpse(String kpse) {
		this.kpse = kpse;
	}
	public String getCxsj() {
		return cxsj;
	}
	public void setCxsj(String cxsj) {
		this.cxsj = cxsj;
	}
	public String getSearchResult() {
		return searchResult;
	}
	public void setSearchResult(String searchResult) {
		this.searchResult = searchResult;
	}
	public String getSwjg() {
		return swjg;
	}
	public void setSwjg(String swjg) {
		this.swjg = swjg;
	}
	public String getSwjgdz() {
		return swjgdz;
	}
	public void setSwjgdz(String swjgdz) {
		this.swjgdz = swjgdz;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	
}
