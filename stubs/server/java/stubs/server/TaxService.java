package stubs.server;

import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the tax bureau's TaxService SOAP endpoint (shared by several parts of the app):
 * WS_GetRandomApp opens a session (cookie) and hands out its random key, DES-encrypted with the
 * service's fixed key after a 14-digit time stamp; WS_SendServiceXMLApp decrypts the request XML
 * with the session's key, dispatches it by its head's interface_name to the handler a part
 * registered with {@link #on}, and answers the handler's text encrypted with the same key. Replies
 * carry one property named out. The app's own DES helper does the cipher work on both sides.
 */
public final class TaxService implements HttpHandler {

	/** One interface: computes the plain reply text from the decrypted request XML. */
	public interface Interface {
		String answer(String requestXml) throws Exception;
	}

	private static final Map<String, Interface> INTERFACES = new HashMap<>();
	private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
	private static final SecureRandom RANDOM = new SecureRandom();

	private final String desKey;

	/** DESKEY: the fixed key the clients decrypt WS_GetRandomApp's answer with. */
	public TaxService(String desKey) {
		this.desKey = desKey;
	}

	public static synchronized void on(String interfaceName, Interface handler) {
		INTERFACES.put(interfaceName, handler);
	}

	/** The text of the first TAG element of XML ("" when absent). */
	public static String tag(String xml, String tag) {
		int a = xml.indexOf("<" + tag + ">");
		int b = xml.indexOf("</" + tag + ">");
		return a < 0 || b < a ? "" : xml.substring(a + tag.length() + 2, b);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Soap soap = Soap.read(ex);
		try {
			if ("WS_GetRandomApp".equals(soap.method)) {
				String random = String.valueOf(10000000 + RANDOM.nextInt(90000000));
				String session = "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "");
				SESSIONS.put(session, random);
				ex.getResponseHeaders().add("Set-Cookie", session + "; Path=/");
				String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				reply(ex, soap, YiYeAppDES.encryptDES(stamp + random, desKey));
			} else if ("WS_SendServiceXMLApp".equals(soap.method)) {
				String cookie = ex.getRequestHeaders().getFirst("Cookie");
				String random = cookie == null ? null : SESSIONS.get(cookie.split(";")[0].trim());
				if (random == null) {
					reply(ex, soap, "ERROR-2");
					return;
				}
				String xml = YiYeAppDES.decryptDES(soap.get("data"), random);
				Interface handler;
				synchronized (TaxService.class) {
					handler = INTERFACES.get(tag(xml, "interface_name"));
				}
				if (handler == null) {
					reply(ex, soap, "ERROR-9");
					return;
				}
				reply(ex, soap, YiYeAppDES.encryptDES(handler.answer(xml), random));
			} else {
				Soap.fault(ex, "no such method: " + soap.method);
			}
		} catch (Exception e) {
			Soap.fault(ex, String.valueOf(e.getMessage()));
		}
	}

	private static void reply(HttpExchange ex, Soap soap, String out) throws IOException {
		soap.reply(ex, "out", out);
	}
}
