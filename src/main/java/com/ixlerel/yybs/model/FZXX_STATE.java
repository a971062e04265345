/*
 * Carries a group's code and name together with both its handled count and its order count, all as
 * strings; unlike FZXX_BL and FZXX_DD it defines no ordering.
 */
package com.ixlerel.yybs.model;

import java.io.Serializable;

public class FZXX_STATE implements Serializable {
	private static final long serialVersionUID = -2950755766484593808L;
	
	private String fzdm;//分组代码
	private String fzName;//分组名称
	/**
	 * Counts stay as text, so callers must parse them before doing arithmetic.
	 */
	private String blCount;//办理数量
	private String ddCount;//订单数量
	
	public String getFzdm() {
		return fzdm;
	}
	public void setFzdm(String fzdm) {
		this.fzdm = fzdm;
	}
	public String getFzName() {
		return fzName;
	}
	public void setFzName(String fzName) {
		this.fzName = fzName;
	}
	public String getBlCount() {
		return blCount;
	}
	public void setBlCount(String blCount) {
		this.blCount = blCount;
	}
	public String getDdCount() {
		return ddCount;
	}
	public void setDdCount(String ddCount) {
		this.ddCount = ddCount;
	}
}
