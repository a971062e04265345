package com.gartevex.obvalix.model;

/**
 * Title and date of one article in a portal list.
 */
public class NewsHeader {

	private String title;
	private String date;


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
