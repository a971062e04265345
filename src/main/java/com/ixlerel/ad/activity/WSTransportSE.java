package com.ixlerel.ad.activity;

import org.ksoap2.transport.HttpTransportSE;

/**
 * The transport of the ad service's calls: HTTP SOAP to the service's address with the given
 * timeout (milliseconds).
 */
public class WSTransportSE extends HttpTransportSE {

	public WSTransportSE(String url, int timeout) {
		super(url, timeout);
	}
}
