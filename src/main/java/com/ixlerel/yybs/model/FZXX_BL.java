/*
 * Holds one group's code, name and handled count as strings, and orders groups by their code read
 * as an integer.
 */
package com.ixlerel.yybs.model;

public class FZXX_BL implements Comparable<FZXX_BL> {
	private static final long serialVersionUID = 8452080752121884432L;
	private String fzdm;//分组代码
	private String fzName;//分组名称
	private String blCount;//办理数量
	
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
	/**
	 * Parses both codes with Integer.parseInt, so "9" sorts before "10"; a null or non-numeric
	 * code throws NumberFormatException.
	 */
	public int compareTo(FZXX_BL another) {
		int s1 = Integer.parseInt(this.getFzdm());
		int s2 = Integer.parseInt(another.getFzdm());
		return s1 > s2 ? 1 : (s1 == s2 ? 0 : -1);
	}
}
