package com.ixlerel.invoice.search.model;

import java.io.Serializable;

/**
 * Overdue filings check: code 0 found, 1 none, 2 no network.
 */
public class SBQK implements Serializable {

	private static final long serialVersionUID = 417316977700163055L;
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
