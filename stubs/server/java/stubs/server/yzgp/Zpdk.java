package stubs.server.yzgp;

import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.ObvaLix;
import stubs.server.Soap;
import stubs.server.StubServer;

/**
 * Stand-in for the ZPDK TaxService (http://203.0.113.10/APP/services/TaxService) as the app's
 * ZPDKservice calls it: WS_GetRandomApp hands out a session random (DES with the fixed key) tied to a
 * cookie, WS_UserLoginApp checks company, tax number and card (DES with that random), and
 * WS_SendServiceXMLApp decrypts a YJGX request, lets YjgxStore answer it and encrypts the answer. Each
 * reply holds one property, out. Other parts' methods on the same address can be added with on().
 */
public final class Zpdk implements HttpHandler {

	static final String[] APPS = {"tax_eyes", "tax_gdzj", "tax_gdmm", "tax_gdqy", "tax_gdzh", "tax_gdall"};
	private static final String KEY = "DES_KEY_PLACEHOLDER";
	private static final Map<String, ObvaLix.Method> OTHERS = new HashMap<>();

	private final YjgxStore store;
	private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();

	private Zpdk(YjgxStore store) {
		this.store = store;
	}

	/** Registers the ZPDK TaxService and the express tracking API. */
	public static void register(StubServer s) {
		YjgxStore store;
		try {
			store = new YjgxStore(new java.io.File(StubServer.dataDir(), "yzgp"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Zpdk zpdk = new Zpdk(store);
		for (String app : APPS) {
			s.route("203.0.113.10", "/" + app + "/services/TaxService", zpdk);
		}
		s.route("api.ickd.cn", "/", new ExpressApi(store));
	}

	/** Another SOAP METHOD served at the same address (answered as return). */
	public static void on(String method, ObvaLix.Method handler) {
		OTHERS.put(method, handler);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Soap soap = Soap.read(ex);
		try {
			if ("WS_GetRandomApp".equals(soap.method)) {
				if (!"CHECKCODE_PLACEHOLDER_1".equals(soap.get("checkcode"))) {
					reply(ex, soap, "ERROR: checkcode");
					return;
				}
				String id = Long.toHexString(random.nextLong());
				String rnd = String.valueOf(10000000 + random.nextInt(90000000));
				sessions.put(id, new String[] {rnd, null});
				ex.getResponseHeaders().add("Set-Cookie", "ZPDKSESSION=" + id + "; Path=/");
				String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				reply(ex, soap, YiYeAppDES.encryptDES(stamp + rnd, KEY));
			} else if ("WS_UserLoginApp".equals(soap.method)) {
				String[] session = session(ex);
				if (session == null || !"CHECKCODE_PLACEHOLDER_2".equals(soap.get("checkcode"))) {
					reply(ex, soap, "ERROR: no session");
					return;
				}
				String[] f = YiYeAppDES.decryptDES(soap.get("userdata"), session[0]).split("\t");
				YjgxStore.Company c = f.length < 3 ? null : store.login(f[0], f[1], f[2]);
				session[1] = c == null ? null : c.company_id;
				reply(ex, soap, c == null ? "1" : "0");
			} else if ("WS_SendServiceXMLApp".equals(soap.method)) {
				String[] session = session(ex);
				if (session == null || session[1] == null || !"CHECKCODE_PLACEHOLDER_3".equals(soap.get("checkcode"))) {
					reply(ex, soap, "ERROR: not logged in");
					return;
				}
				String xml = YiYeAppDES.decryptDES(soap.get("data"), session[0]);
				reply(ex, soap, YiYeAppDES.encryptDES(store.answer(xml, session[1]), session[0]));
			} else if (OTHERS.containsKey(soap.method)) {
				soap.reply(ex, OTHERS.get(soap.method).answer(soap));
			} else {
				Soap.fault(ex, "no such method: " + soap.method);
			}
		} catch (Exception e) {
			reply(ex, soap, "ERROR: " + e);
		}
	}

	private String[] session(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		String id = cookie == null ? "" : YjgxStore.between(cookie + ";", "ZPDKSESSION=", ";");
		return sessions.get(id);
	}

	private static void reply(HttpExchange ex, Soap soap, String out) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns:" + soap.method + "Response xmlns:ns=\"" + soap.namespace + "\"><ns:out>" + Soap.escape(out)
				+ "</ns:out></ns:" + soap.method + "Response></soap:Body></soap:Envelope>";
		StubServer.send(ex, 200, "text/xml; charset=utf-8", xml);
	}
}
