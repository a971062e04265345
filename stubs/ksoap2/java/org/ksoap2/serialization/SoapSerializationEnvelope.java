/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope, written for this
 * project. Writes bodyOut (a SoapObject) as an RPC call: with dotNet the method element carries the
 * namespace as default namespace (what .NET services expect), else as prefix n0 with id and root;
 * each property carries its xsi type. Reads the reply body into SoapObject (elements with children,
 * empty ones as anyType{}) and SoapPrimitive (text, "" for an empty xsd:string) for bodyIn;
 * getResponse() gives its first property.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;
	MarshalBase64 base64;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The reply's single property, a Vector of them when several, or null; throws the reply's fault. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject)) {
			return bodyIn;
		}
		SoapObject so = (SoapObject) bodyIn;
		if (so.values.isEmpty()) {
			return null;
		}
		return so.values.size() == 1 ? so.values.get(0) : new Vector<Object>(so.values);
	}

	@Override
	protected void writeBody(StringBuilder out) {
		SoapObject so = (SoapObject) bodyOut;
		String ns = escape(so.namespace == null ? "" : so.namespace);
		if (dotNet) {
			out.append('<').append(so.name).append(" xmlns=\"").append(ns).append("\">");
		} else {
			out.append("<n0:").append(so.name).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"").append(ns).append("\">");
		}
		for (int i = 0; i < so.names.size(); i++) {
			String name = so.names.get(i);
			Object value = so.values.get(i);
			out.append('<').append(name);
			if (value == null) {
				out.append(" i:").append(version >= VER12 ? "nil" : "null").append("=\"true\" />");
				continue;
			}
			String text;
			String type;
			if (value instanceof byte[]) {
				if (base64 == null) {
					throw new RuntimeException("Cannot serialize: " + value);
				}
				text = base64.write((byte[]) value);
				type = "base64Binary";
			} else {
				text = value.toString();
				type = value instanceof Integer ? "int" : value instanceof Long ? "long"
						: value instanceof Boolean ? "boolean" : "string";
			}
			out.append(" i:type=\"d:").append(type).append("\">").append(escape(text)).append("</").append(name).append('>');
		}
		out.append(dotNet ? "</" : "</n0:").append(so.name).append('>');
	}

	@Override
	protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		return read(parser, parser.getNamespace(), parser.getName());
	}

	/** Reads the element the parser stands on, up to its end tag; TYPENS/TYPENAME unless xsi:type says. */
	private Object read(XmlPullParser parser, String typeNs, String typeName) throws IOException,
			XmlPullParserException {
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if (!parser.getAttributeNamespace(i).endsWith("XMLSchema-instance")) {
				continue;
			}
			String attr = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);
			if (("nil".equals(attr) || "null".equals(attr)) && ("true".equals(value) || "1".equals(value))) {
				skip(parser);
				return null;
			}
			if ("type".equals(attr)) {
				int colon = value.indexOf(':');
				typeNs = parser.getNamespace(colon < 0 ? "" : value.substring(0, colon));
				typeName = value.substring(colon + 1);
			}
		}
		String text = null;
		SoapObject so = null;
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.TEXT) {
				text = text == null ? parser.getText() : text + parser.getText();
			} else if (event == XmlPullParser.START_TAG) {
				if (so == null) {
					so = new SoapObject(typeNs, typeName);
				}
				so.addProperty(parser.getName(), read(parser, xsd, "anyType"));
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
		if (so != null) {
			return so;
		}
		if (text == null && "string".equals(typeName) && typeNs != null && typeNs.endsWith("XMLSchema")) {
			text = "";
		}
		if (text == null) {
			return new SoapObject(typeNs, typeName);
		}
		if (base64 != null && "base64Binary".equals(typeName)) {
			return base64.read(text);
		}
		return new SoapPrimitive(typeNs, typeName, text);
	}
}
