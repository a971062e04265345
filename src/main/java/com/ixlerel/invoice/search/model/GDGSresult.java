package com.ixlerel.invoice.search.model;

import java.io.Serializable;
import org.jsoup.nodes.Document;

/**
 * Result of a portal query: recode 0 ok, 2 no network, 3 check code refused, 4 timeout; data is the reply document.
 */
public class GDGSresult implements Serializable {

	private static final long serialVersionUID = 400544187282452691L;
	private int recode;
	private transient Document data;

	public int getRecode() {
		return recode;
	}

	public void setRecode(int recode) {
		this.recode = recode;
	}

	public Document getData() {
		return data;
	}

	public void setData(Document data) {
		this.data = data;
	}
}
