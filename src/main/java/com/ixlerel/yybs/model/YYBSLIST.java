/*
 * Lighter serializable record holding only an appointment's numeric id, serial number and state;
 * the id defaults to 0 and the two strings to null until set.
 */
package com.ixlerel.yybs.model;

import java.io.Serializable;

public class YYBSLIST implements Serializable {
	private static final long serialVersionUID = -4440098116929312106L;
	
	private long id;
	private String yyXlh;
	private String yyState;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getYyXlh() {
		return yyXlh;
	}
	public void setYyXlh(String yyXlh) {
		this.yyXlh = yyXlh;
	}
	public String getYyState() {
		return yyState;
	}
	public void setYyState(String yyState) {
		this.yyState = yyState;
	}
}
