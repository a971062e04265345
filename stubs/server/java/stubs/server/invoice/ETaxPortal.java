package stubs.server.invoice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.server.StubServer;

/**
 * Stand-in of the national-tax e-tax data queries (app.gd-n-tax.gov.cn/etax): the check-code image (a new
 * 4-digit code for the cookie's session on each request), dataQuery.do / rejoinQuery.do (a query answered
 * under a ticket, then fetched by it) and query_y.do (the same for the check-code queries: no ticket when the
 * check code is wrong). Answers come from the stand-in's registers (Records). The system property
 * {@code stubs.etax.checkcode} (digits) fixes the code drawn, so that a script that types it replays.
 */
public final class ETaxPortal implements HttpHandler {

	private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>";
	private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

	/** Session id to its current check code. */
	private static final Map<String, String> CODES = new ConcurrentHashMap<>();
	/** Ticket to the answer of its query. */
	private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
	private static final AtomicInteger TICKETS = new AtomicInteger(1000);
	private static final Random RANDOM = new Random();
	private static volatile String lastCode;
	private static final String CODE_PROPERTY = "stubs.etax.checkcode";

	/** The code last drawn in a check-code image (what a user reads off the screen). */
	public static String lastCheckCode() {
		return lastCode;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String session = session(ex);
		if (path.endsWith("/image_jm.jsp")) {
			if (session == null) {
				session = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/etax");
			}
			String fixed = System.getProperty(CODE_PROPERTY, "");
			String code = fixed.matches("[0-9]+") ? fixed : String.format("%04d", RANDOM.nextInt(10000));
			CODES.put(session, code);
			lastCode = code;
			System.out.println("stand-in e-tax: check code " + code);
			// sent without a content type, as the page's check code is fetched with a text request
			byte[] png = CheckCodeImage.png(code);
			ex.sendResponseHeaders(200, png.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(png);
			}
			return;
		}
		Map<String, String> form = form(StubServer.body(ex));
		String sid = form.get("sid");
		String answer;
		if (path.endsWith("/bizfront/dataQuery.do") || path.endsWith("/mh/query_y.do") && "cx".equals(form.get("action"))) {
			String xml = form.containsKey("bizXml") ? form.get("bizXml") : form.get("requestXml");
			Map<String, String> q = fields(xml == null ? "" : xml);
			boolean codeChecked = path.endsWith("/query_y.do") || q.containsKey("yzm");
			String expected = session == null ? null : CODES.get(session);
			if (codeChecked && (expected == null || !expected.equals(q.get("yzm")))) {
				answer = "<taxML><code>1</code><retMsg>验证码错误</retMsg></taxML>";
			} else {
				String ticket = "T" + TICKETS.incrementAndGet();
				ANSWERS.put(ticket, Queries.answer(sid, q));
				answer = "<taxML><code>0</code><tid>" + ticket + "</tid></taxML>";
			}
		} else {
			String found = form.get("tid") == null ? null : ANSWERS.remove(form.get("tid"));
			answer = found != null ? found : "<taxML><code>1</code><retMsg>无此查询</retMsg></taxML>";
		}
		StubServer.send(ex, 200, "text/xml; charset=utf-8", XML_HEAD + answer);
	}

	private static String session(HttpExchange ex) {
		String cookies = ex.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String c : cookies.split(";\\s*")) {
				if (c.startsWith("JSESSIONID=")) {
					return c.substring("JSESSIONID=".length());
				}
			}
		}
		return null;
	}

	static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** The request's taxML fields (values are sent unescaped). */
	private static Map<String, String> fields(String xml) {
		Map<String, String> q = new HashMap<>();
		Matcher m = FIELD.matcher(xml);
		while (m.find()) {
			q.put(m.group(1), m.group(2).trim());
		}
		return q;
	}

	/** Draws a check code: dark digits of a 5x7 pixel font, scaled up, on a light background with a few noise dots. */
	static final class CheckCodeImage {
		private static final String[] DIGITS = {
				"01110100011001110101110011000101110", "00100011000010000100001000010001110",
				"01110100010000100010001000100011111", "11111000100010000010000011000101110",
				"00010001100101010010111110001000010", "11111100001111000001000011000101110",
				"00110010001000011110100011000101110", "11111000010001000100010000100001000",
				"01110100011000101110100011000101110", "01110100011000101111000010001001100" };

		static byte[] png(String code) throws IOException {
			int scale = 3;
			BufferedImage img = new BufferedImage(code.length() * 7 * scale + 2 * scale, 11 * scale, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < img.getWidth(); x++) {
				for (int y = 0; y < img.getHeight(); y++) {
					img.setRGB(x, y, RANDOM.nextInt(12) == 0 ? 0xB0B0B0 : 0xF2F2E6);
				}
			}
			for (int i = 0; i < code.length(); i++) {
				String glyph = DIGITS[code.charAt(i) - '0'];
				for (int p = 0; p < 35; p++) {
					if (glyph.charAt(p) == '1') {
						for (int dx = 0; dx < scale; dx++) {
							for (int dy = 0; dy < scale; dy++) {
								img.setRGB((2 + i * 7 + p % 5) * scale + dx - scale, (2 + p / 5) * scale + dy, 0x1F3A93);
							}
						}
					}
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		}
	}
}
