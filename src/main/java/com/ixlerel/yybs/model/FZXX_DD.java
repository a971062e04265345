/*
 * Holds one group's code, name and order count as strings; instances sort by numeric code and
 * print as their name.
 */
package com.ixlerel.yybs.model;

import java.io.Serializable;

public class FZXX_DD implements Comparable<FZXX_DD>, Serializable{
	private String fzdm;//分组代码
	private String fzName;//分组名称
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
	public String getDdCount() {
		return ddCount;
	}
	public void setDdCount(String ddCount) {
		this.ddCount = ddCount;
	}
	
	/**
	 * Same numeric ordering as FZXX_BL: "9" comes before "10", and a null or non-numeric code
	 * throws NumberFormatException.
	 */
	public int compareTo(FZXX_DD arg0) {
		int s1 = Integer.parseInt(this.getFzdm());
		int s2 = Integer.parseInt(arg0.getFzdm());
		return s1 > s2 ? 1 : (s1 == s2 ? 0 : -1);
	}
	
	/**
	 * Returns only the name, which is null until setFzName is called.
	 */
	@Override
	public String toString() {
		return fzName;
	}
}
