package com.ixlerel.yzgp.util;

import java.io.Serializable;

/**
 * One event of a parcel's tracking: when it happened and what happened (the "context").
 */
public class ExpressInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String time;
	private String count;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
