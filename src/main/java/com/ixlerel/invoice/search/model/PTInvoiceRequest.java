/*
 * Serializable bean that carries the fields given for one invoice query, including the yzm value.
 * They are plain Strings that are neither validated nor converted.
 */
package com.ixlerel.invoice.search.model;

import java.io.Serializable;

public class PTInvoiceRequest implements Serializable {

	/**
	 * Fixed serialization id, so serialized copies stay readable as long as it is left unchanged.
	 */
	private static final long serialVersionUID = -8770539555769491335L;

	private String fpdm; //发票代码
	private String fphm; //发票号码
	private String swdjh; //纳税人识别号（原纳税人登记号）
	private String xhf; //发票类型
	private String kpje; //开票金额
	private String kprq; //开票日期
	/**
	 * Held beside the invoice fields, so one object is enough to pass a whole query around. Like
	 * the others, it is null until set.
	 */
	private String yzm; //验证码
	
	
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
	public String getYzm() {
		return yzm;
	}
	public void setYzm(String yzm) {
		this.yzm = yzm;
	}
}
