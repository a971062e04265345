/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope, written for this project (the library is not
 * served by any registry). Holds the SOAP version and its namespaces, writes the request envelope
 * around the body and reads a reply envelope: its body goes to bodyIn, a Fault becomes a SoapFault.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class SoapEnvelope {
	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public Object bodyIn;
	public Object bodyOut;
	public int version;
	public String env;
	public String enc;
	public String xsd;
	public String xsi;

	public SoapEnvelope(int version) {
		this.version = version;
		if (version == VER10) {
			xsi = "http://www.w3.org/1999/XMLSchema-instance";
			xsd = "http://www.w3.org/1999/XMLSchema";
		} else {
			xsi = "http://www.w3.org/2001/XMLSchema-instance";
			xsd = "http://www.w3.org/2001/XMLSchema";
		}
		if (version < VER12) {
			env = "http://schemas.xmlsoap.org/soap/envelope/";
			enc = "http://schemas.xmlsoap.org/soap/encoding/";
		} else {
			env = "http://www.w3.org/2003/05/soap-envelope";
			enc = "http://www.w3.org/2003/05/soap-encoding";
		}
	}

	/** The request: the envelope with an empty header and bodyOut in the body. */
	public String write() {
		StringBuilder out = new StringBuilder();
		out.append("<v:Envelope xmlns:i=\"").append(xsi).append("\" xmlns:d=\"").append(xsd)
				.append("\" xmlns:c=\"").append(enc).append("\" xmlns:v=\"").append(env).append("\">");
		out.append("<v:Header /><v:Body>");
		writeBody(out);
		out.append("</v:Body></v:Envelope>");
		return out.toString();
	}

	protected abstract void writeBody(StringBuilder out);

	/** Reads the element the parser stands on (the first one in the reply's body). */
	protected abstract Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException;

	/** Reads a reply envelope into bodyIn (a SoapFault when the body holds a Fault). */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, "Envelope");
		bodyIn = null;
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			if (!"Body".equals(parser.getName())) {
				skip(parser);
				continue;
			}
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				if (bodyIn != null) {
					skip(parser);
				} else if ("Fault".equals(parser.getName())) {
					SoapFault fault = new SoapFault(version);
					fault.parse(parser);
					bodyIn = fault;
				} else {
					bodyIn = readBody(parser);
				}
			}
		}
	}

	/** Moves past the element the parser stands on, to its end tag. */
	public static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
	}

	public static String escape(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				b.append("&amp;");
				break;
			case '<':
				b.append("&lt;");
				break;
			case '>':
				b.append("&gt;");
				break;
			case '"':
				b.append("&quot;");
				break;
			default:
				b.append(c);
			}
		}
		return b.toString();
	}
}
