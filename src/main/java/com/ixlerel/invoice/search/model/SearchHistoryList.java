/*
 * Serializable row for a list of past searches: an id, a time string and a kind string, with
 * accessors only.
 */
package com.ixlerel.invoice.search.model;

import java.io.Serializable;

public class SearchHistoryList implements Serializable {

	private static final long serialVersionUID = -1169984237203685761L;
	/**
	 * A primitive long that reads 0 until set, while the two Strings read null.
	 */
	private long itemId;
	private String itemTime;
	private String itemKind;
	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	public String getItemKind() {
		return itemKind;
	}
	public void setItemKind(String itemKind) {
		this.itemKind = itemKind;
	}
	public String getItemTime() {
		return itemTime;
	}
	public void setItemTime(String itemTime) {
		this.itemTime = itemTime;
	}

}
