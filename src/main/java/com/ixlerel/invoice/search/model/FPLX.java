package com.ixlerel.invoice.search.model;

import java.io.Serializable;

/**
 * Result of build_FPLX_XML. state is 0 when found and 1 when nsrsbh came back empty. The values 2,
 * 3 and 4 pass through from the service recode, and unknown recodes become 4.
 */
public class FPLX implements Serializable {
	private static final long serialVersionUID = -8352318975399442643L;
	private String nsrsbh; // 纳税人识别号
	private String nsrmc; // 纳税人名称
	private String fpzlmc; // 发票种类
	private String fprq; // 发票日期

	private int state;

	/**
	 * 得到 nsrsbh
	 * 
	 * @return String 类型的 nsrsbh
	 */
	public String getNsrsbh() {
		return nsrsbh;
	}

	/**
	 * 设置 nsrsbh
	 * 
	 * @param nsrsbh设置后的nsrsbh
	 */
	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}

	/**
	 * 得到 nsrmc
	 * 
	 * @return String 类型的 nsrmc
	 */
	public String getNsrmc() {
		return nsrmc;
	}

	/**
	 * 设置 nsrmc
	 * 
	 * @param nsrmc设置后的nsrmc
	 */
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}

	/**
	 * 得到 fpzlmc
	 * 
	 * @return String 类型的 fpzlmc
	 */
	public String getFpzlmc() {
		return fpzlmc;
	}

	/**
	 * 设置 fpzlmc
	 * 
	 * @param fpzlmc设置后的fpzlmc
	 */
	public void setFpzlmc(String fpzlmc) {
		this.fpzlmc = fpzlmc;
	}

	/**
	 * 得到 fprq
	 * 
	 * @return String 类型的 fprq
	 */
	public String getFprq() {
		return fprq;
	}

	/**
	 * 设置 fprq
	 * 
	 * @param fprq设置后的fprq
	 */
	public void setFprq(String fprq) {
		this.fprq = fprq;
	}

	/**
	 * 得到 state
	 * 
	 * @return int 类型的 state
	 */
	public int getState() {
		return state;
	}

	/**
	 * 设置 state
	 * 
	 * @param state设置后的state
	 */
	public void setState(int state) {
		this.state = state;
	}

}
