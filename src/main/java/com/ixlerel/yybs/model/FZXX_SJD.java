/*
 * Serializable holder for six string values (id, ywNumber, a begin and end time, booksMax and
 * booksNow) with plain getters and setters and no checks.
 */
package com.ixlerel.yybs.model;

import java.io.Serializable;

public class FZXX_SJD implements Serializable {
	private static final long serialVersionUID = -7929452388264269938L;
	
	private String id;
	private String ywNumber;
	/**
	 * Times are kept as text; comparing them as strings orders them correctly only when every
	 * value has the same fixed format.
	 */
	private String beginTime;
	private String endTime;
	/**
	 * Both book counts are strings, so any arithmetic or comparison between them must parse first,
	 * and an unset value is null.
	 */
	private String booksMax;
	private String booksNow;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getYwNumber() {
		return ywNumber;
	}
	public void setYwNumber(String ywNumber) {
		this.ywNumber = ywNumber;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getBooksMax() {
		return booksMax;
	}
	public void setBooksMax(String booksMax) {
		this.booksMax = booksMax;
	}
	public String getBooksNow() {
		return booksNow;
	}
	public void setBooksNow(String booksNow) {
		this.booksNow = booksNow;
	}
}
