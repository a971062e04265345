/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpResponseException, written for this project:
 * an HTTP status other than 200/202 whose reply is not a SOAP document.
 */
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {
	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public HttpResponseException(String detailMessage, int statusCode) {
		super(detailMessage);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
