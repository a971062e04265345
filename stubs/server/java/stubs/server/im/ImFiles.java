package stubs.server.im;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer;

/**
 * Stand-in of the chat platform's file servlets (http://192.168.10.100:7001/tax_eyes/…), a local
 * replacement: upload (multipart "file"; query receiver, card_no, appname …; the sender is the session's
 * user, else the user logged in with that card number and area) and uploadImg (XML with sender, receiver,
 * need_reply and the image in base64) store the file and queue a message to the receiver, answering
 * {"reCode":1} (0 when refused); download (?id, the text before a ';') and downImg (?id) answer the bytes.
 */
public final class ImFiles implements HttpHandler {

	private static final Pattern TAG = Pattern.compile("<(\\w+)(?: [^>]*)?>([^<]*)</\\1>");

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = ImChat.form(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
		byte[] body = bytes(ex.getRequestBody());
		if (path.endsWith("/uploadImg")) {
			Matcher m = TAG.matcher(new String(body, StandardCharsets.UTF_8));
			String sender = null, receiver = null, name = null, data = null, needReply = null;
			while (m.find()) {
				String v = m.group(2);
				switch (m.group(1)) {
				case "sender": sender = v; break;
				case "receiver": receiver = v; break;
				case "FileName0": name = v; break;
				case "data0": data = v; break;
				case "need_reply": needReply = v; break;
				default: break;
				}
			}
			if (data == null || data.trim().isEmpty() || ImData.agent(receiver) == null) {
				StubServer.send(ex, 200, "application/json", "{\"reCode\":0}");
				return;
			}
			byte[] image = Base64.getMimeDecoder().decode(data.trim());
			ImData.Stored s = ImData.store(name.substring(name.lastIndexOf('/') + 1), image);
			ImData.send(sender, receiver, "<intp:" + s.id + ">", 0, "1".equals(needReply));
			StubServer.send(ex, 200, "application/json", "{\"reCode\":1}");
		} else if (path.endsWith("/upload")) {
			ImData.User user = ImData.bySession(ImChat.session(ex));
			if (user == null) {
				user = ImData.byCard(query.get("card_no"), query.get("appname"));
			}
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			int b = type.indexOf("boundary=");
			String receiver = query.get("receiver");
			if (b < 0 || user == null || ImData.agent(receiver) == null) {
				StubServer.send(ex, 200, "application/json", "{\"reCode\":0}");
				return;
			}
			String text = new String(body, StandardCharsets.ISO_8859_1);
			String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
			for (String part : text.split(Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				Matcher fn = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(part);
				if (head > 0 && fn.find()) {
					String name = new String(fn.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
					String content = part.substring(head + 4, part.length() - 2);
					ImData.Stored s = ImData.store(name, content.getBytes(StandardCharsets.ISO_8859_1));
					ImData.send(user.username, receiver, "<intl:" + s.id + ";" + s.bytes.length + ";" + name + ">", 1, false);
					StubServer.send(ex, 200, "application/json", "{\"reCode\":1}");
					return;
				}
			}
			StubServer.send(ex, 200, "application/json", "{\"reCode\":0}");
		} else if (path.endsWith("/download") || path.endsWith("/downImg")) {
			String id = String.valueOf(query.get("id")).split(";")[0];
			ImData.Stored s = id.matches("\\d+") ? ImData.file(Integer.parseInt(id)) : null;
			if (s == null) {
				StubServer.send(ex, 404, "text/plain", "no file " + id);
			} else {
				StubServer.send(ex, 200, "application/octet-stream", s.bytes);
			}
		} else {
			StubServer.send(ex, 404, "text/plain", "no servlet " + path);
		}
	}

	static byte[] bytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
