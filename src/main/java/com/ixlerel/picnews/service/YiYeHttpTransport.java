/*
 * A ksoap2 HttpTransportSE subclass that passes a timeout in milliseconds to its parent and keeps
 * its own copy.
 */
package com.ixlerel.picnews.service;

import org.ksoap2.transport.HttpTransportSE;

public class YiYeHttpTransport extends HttpTransportSE{
	private int timeout=100000;

	public YiYeHttpTransport(String url) {
		super(url);
	}

	public YiYeHttpTransport(String url, int timeout) {
		super(url, timeout);
		this.timeout=timeout;
	}
}
