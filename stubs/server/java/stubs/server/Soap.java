package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/** Reads a SOAP request (method and its parameters) and writes a SOAP reply, for the stand-in's services. */
public final class Soap {

	public final String method;
	public final String namespace;
	public final Map<String, String> params = new LinkedHashMap<>();

	private Soap(String method, String namespace) {
		this.method = method;
		this.namespace = namespace;
	}

	public String get(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	public static Soap read(HttpExchange ex) throws IOException {
		String xml = StubServer.body(ex);
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
			Element body = null;
			for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && "Body".equals(n.getLocalName())) {
					body = (Element) n;
				}
			}
			Element call = firstElement(body);
			Soap soap = new Soap(call.getLocalName(), call.getNamespaceURI());
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					soap.params.put(n.getLocalName(), n.getTextContent());
				}
			}
			return soap;
		} catch (Exception e) {
			throw new IOException("not a SOAP request: " + e, e);
		}
	}

	private static Element firstElement(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty SOAP body");
	}

	public static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Answers METHODResponse holding one return value (escaped text). */
	public void reply(HttpExchange ex, String value) throws IOException {
		reply(ex, "return", value);
	}

	/** Answers METHODResponse holding one value in the element ELEMENT (e.g. "out"). */
	public void reply(HttpExchange ex, String element, String value) throws IOException {
		reply(ex, method, namespace, element, value);
	}

	/** Answers METHODResponse holding one return value typed xsd:string, so that an empty one reads as "". */
	public void replyString(HttpExchange ex, String value) throws IOException {
		reply(ex, method, namespace, "return", " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xsi:type=\"xsd:string\"", value);
	}

	/** Answers METHODResponse in the namespace NAMESPACE, holding one value in the element ELEMENT. */
	public static void reply(HttpExchange ex, String method, String namespace, String element, String value)
			throws IOException {
		reply(ex, method, namespace, element, "", value);
	}

	/** As above, the element carrying ATTRIBUTES. */
	private static void reply(HttpExchange ex, String method, String namespace, String element, String attributes,
			String value) throws IOException {
		String ns = namespace == null ? "" : namespace;
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns:" + method + "Response xmlns:ns=\"" + ns + "\"><ns:" + element + attributes + ">" + escape(value)
				+ "</ns:" + element + "></ns:" + method + "Response></soap:Body></soap:Envelope>";
		StubServer.send(ex, 200, "text/xml; charset=utf-8", xml);
	}

	/** Answers a SOAP fault with FAULTSTRING. */
	public static void fault(HttpExchange ex, String faultstring) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
				+ "<faultcode>soap:Server</faultcode><faultstring>" + escape(faultstring)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
		StubServer.send(ex, 500, "text/xml; charset=utf-8", xml);
	}
}
