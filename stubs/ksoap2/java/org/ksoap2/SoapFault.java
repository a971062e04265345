/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapFault, written for this project: the Fault of a SOAP
 * reply (faultcode, faultstring, faultactor), thrown by SoapSerializationEnvelope.getResponse().
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException {
	private static final long serialVersionUID = 1L;

	public String faultcode;
	public String faultstring;
	public String faultactor;
	public int version;

	public SoapFault() {
		this.version = SoapEnvelope.VER11;
	}

	public SoapFault(int version) {
		this.version = version;
	}

	/** Reads the Fault element the parser stands on (SOAP 1.1 form, or 1.2's Code/Reason). */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if ("faultcode".equals(name)) {
				faultcode = parser.nextText();
			} else if ("faultstring".equals(name)) {
				faultstring = parser.nextText();
			} else if ("faultactor".equals(name)) {
				faultactor = parser.nextText();
			} else if ("Code".equals(name) || "Reason".equals(name)) {
				while (parser.nextTag() == XmlPullParser.START_TAG) {
					if ("Value".equals(parser.getName())) {
						faultcode = parser.nextText();
					} else if ("Text".equals(parser.getName())) {
						faultstring = parser.nextText();
					} else {
						SoapEnvelope.skip(parser);
					}
				}
			} else {
				SoapEnvelope.skip(parser);
			}
		}
	}

	@Override
	public String getMessage() {
		return faultstring;
	}

	@Override
	public String toString() {
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "' faultactor: '"
				+ faultactor + "'";
	}
}
