/*
 * Serializable pair of an ivsRep and a fpzl. toString returns fpzl.getInvoice_name(), so fpzl must
 * be set before the object is printed or displayed.
 */
package com.ixlerel.yzgp.model;

import java.io.Serializable;

// 保存用户输入的发票数据的对应的配置项
public class USER_FPPZS implements Serializable {
	private static final long serialVersionUID = 2651302427683021981L;
	private ivsRep ivsRep;
	private fpzl fpzl;
	public ivsRep getIvsRep() {
		return ivsRep;
	}
	public void setIvsRep(ivsRep ivsRep) {
		this.ivsRep = ivsRep;
	}
	public fpzl getFpzl() {
		return fpzl;
	}
	public void setFpzl(fpzl fpzl) {
		this.fpzl = fpzl;
	}
	
	public String toString()
	{
		return fpzl.getInvoice_name();
	}
}
