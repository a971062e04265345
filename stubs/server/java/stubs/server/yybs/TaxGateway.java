package stubs.server.yybs;

import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.Soap;
import stubs.server.StubServer;

/**
 * The TaxService gateway protocol shared by the stand-in services of this part: WS_GetRandomApp
 * hands out a session key (DES-encrypted with the app's fixed key, after a 14-character time
 * stamp) and a session cookie; WS_SendServiceXMLApp carries a request document encrypted with the
 * session key and answers the reply document encrypted the same way. A call without a known
 * session, or with a wrong check code, is answered "ERROR-n" as the real gateway does. Each
 * subclass answers the documents of its own service.
 */
public abstract class TaxGateway implements HttpHandler {

	static final String FIXED_KEY = "YOUR_DES_KEY";
	static final String SEND_CHECKCODE = "YOUR_SEND_CHECKCODE";
	private static final Pattern SESSION = Pattern.compile("JSESSIONID=([A-Za-z0-9]+)");
	private static final SecureRandom RANDOM = new SecureRandom();

	private final String randomCheckcode;
	private final Map<String, String> sessions = new ConcurrentHashMap<>();

	protected TaxGateway(String randomCheckcode) {
		this.randomCheckcode = randomCheckcode;
	}

	/** Answers one decrypted request document (the whole service XML) with the reply document. */
	protected abstract String answer(String requestXml) throws Exception;

	/** Answers a method other than the two gateway calls (null: not known). */
	protected String other(Soap soap, String key) throws Exception {
		return null;
	}

	/** Forgets every session, as a restarted gateway does. */
	public void forgetSessions() {
		sessions.clear();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Soap soap = Soap.read(ex);
		try {
			if ("WS_GetRandomApp".equals(soap.method)) {
				if (!randomCheckcode.equals(soap.get("checkcode"))) {
					out(ex, soap, "ERROR-1", null);
					return;
				}
				String id = token(16);
				String key = token(8);
				sessions.put(id, key);
				String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(TimeHost.now());
				out(ex, soap, YiYeAppDES.encryptDES(stamp + key, FIXED_KEY), "JSESSIONID=" + id + "; Path=/");
				return;
			}
			String key = session(ex);
			if (key == null) {
				out(ex, soap, "ERROR-2", null);
				return;
			}
			if ("WS_SendServiceXMLApp".equals(soap.method)) {
				if (!SEND_CHECKCODE.equals(soap.get("checkcode"))) {
					out(ex, soap, "ERROR-1", null);
					return;
				}
				String request = YiYeAppDES.decryptDES(soap.get("data"), key);
				out(ex, soap, YiYeAppDES.encryptDES(answer(request), key), null);
				return;
			}
			String value = other(soap, key);
			if (value == null) {
				Soap.fault(ex, "no such method: " + soap.method);
			} else {
				out(ex, soap, value, null);
			}
		} catch (Exception e) {
			Soap.fault(ex, String.valueOf(e));
		}
	}

	private String session(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie == null) {
			return null;
		}
		Matcher m = SESSION.matcher(cookie);
		return m.find() ? sessions.get(m.group(1)) : null;
	}

	private static String token(int n) {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/** The gateway's reply: METHODResponse holding one property named out. */
	private static void out(HttpExchange ex, Soap soap, String value, String setCookie) throws IOException {
		if (setCookie != null) {
			ex.getResponseHeaders().set("Set-Cookie", setCookie);
		}
		String ns = soap.namespace == null ? "" : soap.namespace;
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns:" + soap.method + "Response xmlns:ns=\"" + ns + "\"><ns:out>" + Soap.escape(value)
				+ "</ns:out></ns:" + soap.method + "Response></soap:Body></soap:Envelope>";
		StubServer.send(ex, 200, "text/xml; charset=utf-8", xml);
	}

	/** The text of the first element TAG of XML ("" when absent). */
	static String tag(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + "(?:\\s[^>]*)?>(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	/** The document inside the request's CDATA body. */
	static String body(String xml) {
		int i = xml.indexOf("<![CDATA[");
		int j = xml.lastIndexOf("]]>");
		return i < 0 || j < i ? "" : xml.substring(i + 9, j);
	}

	/** A reply service document: the head of REQUEST, and the YYXML of TYPE holding CONTENT in CDATA. */
	static String reply(String request, String type, String content) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><service><head>"
				+ "<tran_id>" + tag(request, "tran_id") + "</tran_id>"
				+ "<app_name>" + tag(request, "app_name") + "</app_name>"
				+ "<interface_name>" + tag(request, "interface_name") + "</interface_name>"
				+ "</head><body><![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<YYXML xsi:type=\"" + type + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns=\"http://www.vendor.example/dataspec/\">" + content + "</YYXML>]]></body></service>";
	}
}
