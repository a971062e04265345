/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE, written for this project: posts
 * the envelope over HttpURLConnection (so the JVM's http proxy setting applies) with SOAPAction and the
 * given request headers, reads the reply into the envelope and returns the reply's headers (names in
 * the usual capitalisation, e.g. Set-Cookie). A status other than 200/202 without a SOAP (XML) reply
 * throws HttpResponseException; a SOAP fault lands in envelope.bodyIn. With debug the request and the
 * reply are kept in requestDump and responseDump.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	public boolean debug;
	public String requestDump;
	public String responseDump;
	protected String url;
	protected int timeout = 20000;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		call(soapAction, envelope, null);
	}

	/** Sends the call with HEADERS (HeaderProperty, may be null); returns the reply's headers. */
	public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException,
			XmlPullParserException {
		if (soapAction == null) {
			soapAction = "\"\"";
		}
		byte[] request = envelope.write().getBytes("UTF-8");
		requestDump = debug ? new String(request, "UTF-8") : null;
		responseDump = null;

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
			if (envelope.version == SoapEnvelope.VER12) {
				connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
			} else {
				connection.setRequestProperty("SOAPAction", soapAction);
				connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			}
			if (headers != null) {
				for (Object o : headers) {
					HeaderProperty hp = (HeaderProperty) o;
					connection.setRequestProperty(hp.getKey(), hp.getValue());
				}
			}
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream os = connection.getOutputStream();
			os.write(request);
			os.close();

			int status = connection.getResponseCode();
			List<HeaderProperty> retHeaders = new ArrayList<HeaderProperty>();
			for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
				if (e.getKey() != null) {
					for (String value : e.getValue()) {
						retHeaders.add(new HeaderProperty(headerName(e.getKey()), value));
					}
				}
			}
			boolean ok = status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_ACCEPTED;
			String type = connection.getContentType();
			InputStream is = ok ? connection.getInputStream() : connection.getErrorStream();
			if (!ok && (is == null || type == null || !type.contains("xml"))) {
				throw new HttpResponseException("HTTP request failed, HTTP status: " + status, status);
			}
			byte[] reply = readAll(is);
			if (debug) {
				responseDump = new String(reply, "UTF-8");
			}
			envelope.parse(new ByteArrayInputStream(reply));
			return retHeaders;
		} finally {
			connection.disconnect();
		}
	}

	/** NAME as headers are usually written: each word capitalised (set-cookie → Set-Cookie). */
	private static String headerName(String name) {
		StringBuilder b = new StringBuilder(name.length());
		boolean start = true;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			b.append(start ? Character.toUpperCase(c) : Character.toLowerCase(c));
			start = c == '-';
		}
		return b.toString();
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = is.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			is.close();
		}
		return out.toByteArray();
	}
}
