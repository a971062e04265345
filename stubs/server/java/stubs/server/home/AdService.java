package stubs.server.home;

import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.server.Soap;
import stubs.server.StubServer;

/**
 * A plain stand-in of the ad service (SOAP 1.1, .NET style), answering the two calls as the app sends
 * them, told apart by what they carry: a call holding the certificate alone (the list's call, whose
 * name the code leaves empty) answers the ad taps of the app whose certificate CERT is (hex DES of the
 * app's id, with the app's DES convention), as a JSON array; a call holding an unnamed value (the ad's
 * id) and the certificate (DES of the id) counts a tap on that ad. A certificate that does not decrypt
 * to a known app (or to the id) is a SOAP fault. It also serves the ads' pictures (img/ID.png) and
 * pages (page/ID.html). Seeds: stubs/server/data/home/ads.json.
 */
public final class AdService implements HttpHandler {

	static final String HOST = "203.0.113.40";
	static final String PATH = "/YiYeAdService/";
	/** The DES key of the app's certificates (the app's own, mapped the app's way). */
	static final String CERT_KEY = "";

	/**
	 * The call in the request's body: its element's name (empty for the list's call), namespace and
	 * content. An element with an empty name is not well-formed XML, so the body is read as text.
	 */
	private static final Pattern CALL = Pattern.compile("Body>\\s*<([^\\s<>/]*)\\s+xmlns=\"([^\"]*)\">(.*)</\\1>\\s*</\\w*:?Body>",
			Pattern.DOTALL);
	/** A value of the call: its element's name (empty when unnamed) and text. */
	private static final Pattern VALUE = Pattern.compile("<([^\\s<>/]*)[^<>]*>([^<]*)</\\1>");

	private final JSONObject taps;
	private final Map<Integer, Integer> clicks = new HashMap<Integer, Integer>();

	AdService() {
		try {
			File f = new File(StubServer.dataDir(), "home/ads.json");
			taps = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("seed file home/ads.json", e);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(PATH.length());
		if (path.startsWith("img/")) {
			JSONObject ad = ad(Integer.parseInt(path.replaceAll("\\D", "")));
			if (ad == null) {
				StubServer.send(ex, 404, "text/plain", "no ad");
			} else {
				StubServer.send(ex, 200, "image/png", png(ad));
			}
			return;
		}
		if (path.startsWith("page/")) {
			JSONObject ad = ad(Integer.parseInt(path.replaceAll("\\D", "")));
			StubServer.send(ex, ad == null ? 404 : 200, "text/html; charset=utf-8", "<html><body><h1>"
					+ (ad == null ? "404" : Soap.escape(ad.optString("Text"))) + "</h1></body></html>");
			return;
		}
		Matcher call = CALL.matcher(StubServer.body(ex));
		if (!call.find()) {
			Soap.fault(ex, "not a SOAP call");
			return;
		}
		Map<String, String> values = new HashMap<String, String>();
		for (Matcher v = VALUE.matcher(call.group(3)); v.find();) {
			values.put(v.group(1), v.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
		}
		try {
			if (!values.containsKey("")) {
				JSONArray list = taps.optJSONArray(decrypt(values.get("cert")));
				if (list == null) {
					Soap.fault(ex, "证书无效");
					return;
				}
				Soap.reply(ex, call.group(1), call.group(2), call.group(1) + "Result", list.toString());
			} else {
				int id = Integer.parseInt(values.get(""));
				if (ad(id) == null || !String.valueOf(id).equals(decrypt(values.get("cert")))) {
					Soap.fault(ex, "证书无效");
					return;
				}
				synchronized (clicks) {
					clicks.put(id, clicks(id) + 1);
				}
				Soap.reply(ex, call.group(1), call.group(2), call.group(1) + "Result", "true");
			}
		} catch (Exception e) {
			Soap.fault(ex, String.valueOf(e.getMessage()));
		}
	}

	/** The taps on ad ID counted so far. */
	public int clicks(int id) {
		synchronized (clicks) {
			Integer n = clicks.get(id);
			return n == null ? 0 : n;
		}
	}

	private static String decrypt(String cert) {
		try {
			return YiYeAppDES.decryptDES(cert, CERT_KEY);
		} catch (Exception e) {
			return "";
		}
	}

	/** The ad (of any tap of any app) whose Id is ID. */
	private JSONObject ad(int id) {
		for (java.util.Iterator<String> apps = taps.keys(); apps.hasNext();) {
			JSONArray list = taps.optJSONArray(apps.next());
			for (int i = 0; i < list.length(); i++) {
				JSONObject tap = list.optJSONObject(i);
				for (java.util.Iterator<String> k = tap.keys(); k.hasNext();) {
					JSONObject ad = tap.optJSONObject(k.next());
					if (ad != null && ad.optInt("Id") == id) {
						return ad;
					}
				}
			}
		}
		return null;
	}

	/** The ad's picture: its template size, a colour of its id, its id written on it. */
	private static byte[] png(JSONObject ad) throws IOException {
		int w = Math.max(60, ad.optInt("AdTemplateWidth", 240) / 4);
		int h = Math.max(60, ad.optInt("AdTemplateHeight", 400) / 4);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((ad.optInt("Id") * 0.27f) % 1f, 0.6f, 0.8f));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
		g.drawString("AD " + ad.optInt("Id"), 6, h / 2);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
