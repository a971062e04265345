package stubs.server.im;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.server.StubServer;

/**
 * The agents' side of the stand-in chat platform (what an agent's desk would do), for a run or a test; any
 * host, form posts:
 * - /stubs/im/reply: sender (agent), receiver (user), text (may hold &lt;inti:NNN&gt; emotions), need_reply
 *   (1/0); or file_name + file_text (a file), or image=WIDTHxHEIGHT (a PNG drawn here): queued for the
 *   user, who gets it through the app's polling. Answers the message id, or 400 with the reason.
 * - /stubs/im/inbox: agent → the messages the agent received, as JSON (id, sender, data, kind, need_reply).
 * - /stubs/im/agent: username, online (1/0): sets an agent's online state.
 */
public final class ImAgentDesk implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String raw = ex.getRequestURI().getRawQuery();
		Map<String, String> form = ImChat.form(raw != null ? raw : StubServer.body(ex));
		ImData.Agent agent = ImData.agent(form.containsKey("sender") ? form.get("sender") : form.get(path.endsWith("/agent") ? "username" : "agent"));
		if (agent == null) {
			StubServer.send(ex, 400, "text/plain;charset=UTF-8", "no such agent");
			return;
		}
		if (path.endsWith("/reply")) {
			String receiver = form.get("receiver");
			if (receiver == null || ImData.user(receiver) == null) {
				StubServer.send(ex, 400, "text/plain;charset=UTF-8", "user not logged in: " + receiver);
				return;
			}
			boolean needReply = "1".equals(form.get("need_reply"));
			ImData.Msg m;
			if (form.containsKey("file_name")) {
				byte[] bytes = String.valueOf(form.get("file_text")).getBytes(StandardCharsets.UTF_8);
				ImData.Stored s = ImData.store(form.get("file_name"), bytes);
				m = ImData.send(agent.username, receiver, "<intl:" + s.id + ";" + bytes.length + ";" + s.name + ">", 1, needReply);
			} else if (form.containsKey("image")) {
				String[] size = form.get("image").split("x");
				BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics2D g = image.createGraphics();
				g.setColor(new Color(0x1E6FC8));
				g.fillRect(0, 0, image.getWidth(), image.getHeight());
				g.dispose();
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				ImData.Stored s = ImData.store("image.png", png.toByteArray());
				m = ImData.send(agent.username, receiver, "<intf:宋体;000000;14><intp:" + s.id + ">", 0, needReply);
			} else {
				m = ImData.send(agent.username, receiver, "<intf:宋体;000000;14>" + form.get("text"), 0, needReply);
			}
			StubServer.send(ex, 200, "text/plain", String.valueOf(m.id));
		} else if (path.endsWith("/inbox")) {
			JSONArray list = new JSONArray();
			for (ImData.Msg m : ImData.inbox(agent.username)) {
				JSONObject o = new JSONObject(true);
				o.put("id", m.id);
				o.put("sender", m.sender);
				o.put("data", m.data);
				o.put("kind", m.kind);
				o.put("need_reply", m.needReply);
				list.add(o);
			}
			StubServer.send(ex, 200, "application/json;charset=UTF-8", list.toJSONString());
		} else if (path.endsWith("/agent")) {
			agent.online = "1".equals(form.get("online"));
			StubServer.send(ex, 200, "text/plain", agent.online ? "online" : "offline");
		} else {
			StubServer.send(ex, 404, "text/plain", "no stand-in for " + path);
		}
	}
}
