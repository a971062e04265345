/*
 * Serializable wrapper around a list of FPYJ_SL, which FPYJ_SL stores whole in the cache. The list
 * starts empty, and the setter can replace it with null.
 */
package com.ixlerel.yzgp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 发票衙绩税率列表和缓存都使用这个文件存储
public class FPYJ_SL_LIST implements Serializable {
	
	private static final long serialVersionUID = -6165448139781382942L;
	private List<FPYJ_SL> fpyj_sl = new ArrayList<FPYJ_SL>();

	public List<FPYJ_SL> getFpyj_sl() {
		return fpyj_sl;
	}

	public void setFpyj_sl(List<FPYJ_SL> fpyj_sl) {
		this.fpyj_sl = fpyj_sl;
	}
}
