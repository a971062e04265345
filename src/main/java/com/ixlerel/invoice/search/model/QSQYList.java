package com.ixlerel.invoice.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tax-arrears firms found: code 0 found, 1 none, 2 no network.
 */
public class QSQYList implements Serializable {

	private static final long serialVersionUID = 236805169105849016L;
	private int code;
	private List<QSQY> result = new ArrayList<QSQY>();

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<QSQY> getResult() {
		return result;
	}

	public void setResult(List<QSQY> result) {
		this.result = result;
	}
}
