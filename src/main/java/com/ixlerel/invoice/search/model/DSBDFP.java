package com.ixlerel.invoice.search.model;

import java.io.Serializable;

/**
 * Lost or stolen invoice check: state 0 answered, 1 none, 2 no network, 4 timeout.
 */
public class DSBDFP implements Serializable {

	private static final long serialVersionUID = 4366552081017657984L;
	private int state;
	private String result;
	private String retMsg;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
}
