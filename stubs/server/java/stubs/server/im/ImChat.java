package stubs.server.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.server.StubServer;

/**
 * Stand-in of the chat platform's app.jsp (http://203.0.113.10/&lt;platform&gt;/chatpf/app.jsp), a local
 * replacement: a form with checkcode (MD5 hex of the request JSON) and data (the JSON, DES-encrypted in hex),
 * both checked with the app's own helpers; the JSON is {"tran_id":..,"body":"&lt;body JSON&gt;"}. Answers
 * {"recode":"0000"|"0001" bad check code|"0002" refused|"0003" none, "msg":.., "body":"&lt;JSON&gt;"}. The
 * session cookie set at login (CHATPF_DL) names the user.
 */
public final class ImChat implements HttpHandler {

	/** The key the app encrypts with (FastJsonRequest). */
	static final String DES_KEY = "DES_KEY_PLACEHOLDER";

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = form(StubServer.body(ex));
		JSONObject reply;
		String json = null;
		try {
			json = com.gartevex.obvalix.webservice.YiYeAppDES.decryptDES(String.valueOf(form.get("data")), DES_KEY);
		} catch (Exception e) {
			json = null;
		}
		if (json == null || !md5(json).equals(form.get("checkcode"))) {
			reply = reply("0001", "校验码错误", null);
		} else {
			JSONObject req = JSON.parseObject(json);
			String platform = ex.getRequestURI().getPath().split("/")[1];
			reply = answer(ex, platform, req.getString("tran_id"), JSON.parseObject(req.getString("body")));
		}
		StubServer.send(ex, 200, "application/json;charset=UTF-8", reply.toJSONString());
	}

	/** The check code as the app makes it. */
	static String md5(String text) {
		return com.ixlerel.invoice.search.common.MD5Tools.GetObvaLixMD5("", new String[] { text });
	}

	private JSONObject answer(HttpExchange ex, String platform, String tranId, JSONObject body) {
		String tran = String.valueOf(tranId);
		if (tran.equals("CHATPF_DL")) {
			return login(ex, body);
		} else if (tran.equals("CHATPF_HQZXRYLB")) {
			JSONArray users = new JSONArray();
			for (ImData.Agent a : ImData.agents()) {
				if (a.kind == 0 && a.platform.equals(platform)) {
					JSONObject o = new JSONObject(true);
					o.put("log_name", a.username);
					o.put("station", a.name);
					o.put("describe", a.describe);
					o.put("ol_flag", a.online ? 1 : 0);
					users.add(o);
				}
			}
			return users.isEmpty() ? reply("0003", "没有咨询人员", null) : reply("0000", null, map("user", users));
		} else if (tran.equals("CHATPF_HQZGYLB")) {
			JSONArray root = new JSONArray();
			for (ImData.Agent a : ImData.agents()) {
				if (a.kind == 1 && a.taxpayers.contains(body.getString("nsrbm"))) {
					JSONObject o = new JSONObject(true);
					o.put("username", a.username);
					o.put("actname", a.name);
					root.add(o);
				}
			}
			return root.isEmpty() ? reply("0003", "没有专管员", null) : reply("0000", null, map("root", root));
		} else if (tran.equals("CHATPF_HQDFZT")) {
			String name = body.getString("username");
			ImData.Agent a = ImData.agent(name);
			ImData.User u = ImData.user(name);
			if (a == null && u == null) {
				return reply("0003", "用户不存在", null);
			}
			boolean online = a != null ? a.online : System.currentTimeMillis() - u.heartbeat < 300000;
			return reply("0000", null, map("state", online ? 0 : 1));
		} else if (tran.equals("CHATPF_GXZXZT")) {
			ImData.User u = ImData.user(body.getString("username"));
			if (u == null) {
				return reply("0002", "未登录", null);
			}
			u.heartbeat = System.currentTimeMillis();
			return reply("0000", null, null);
		} else if (tran.equals("CHATPF_HQXX")) {
			List<ImData.Msg> list = ImData.unread(String.valueOf(body.getString("receiver")));
			if (list.isEmpty()) {
				return reply("0003", "没有新消息", null);
			}
			JSONArray root = new JSONArray();
			for (ImData.Msg m : list) {
				JSONObject o = new JSONObject(true);
				o.put("data", m.data);
				o.put("kind", m.kind);
				o.put("receiver", m.receiver);
				o.put("sender", m.sender);
				o.put("sendtimestr", m.time);
				o.put("id", String.valueOf(m.id));
				o.put("roomID", "");
				o.put("need_reply", m.needReply ? 1 : 0);
				root.add(o);
			}
			return reply("0000", null, map("root", root));
		} else if (tran.equals("CHATPF_GXXXZT")) {
			ImData.markRead(String.valueOf(body.getString("username")), body.getIntValue("id"));
			return reply("0000", null, null);
		} else if (tran.equals("CHATPF_XXFS")) {
			if (ImData.agent(body.getString("receiver")) == null) {
				return reply("0002", "接收人不存在", null);
			}
			ImData.Msg m = ImData.send(body.getString("sender"), body.getString("receiver"), body.getString("data"), 0,
					"1".equals(body.getString("need_reply")));
			return reply("0000", null, map("id", String.valueOf(m.id)));
		} else if (tran.equals("CHATPF_HZXX")) {
			ImData.Msg m = ImData.message(body.getIntValue("id"));
			if (m == null || !m.receiver.equals(body.getString("username")) || !m.needReply) {
				return reply("0002", "消息不需回执", null);
			}
			m.receipted = true;
			return reply("0000", null, null);
		} else if (tran.equals("CHATPF_DC")) {
			ImData.logout(String.valueOf(body.getString("username")));
			return reply("0000", null, null);
		}
		return reply("0002", "未知交易 " + tran, null);
	}

	private JSONObject login(HttpExchange ex, JSONObject body) {
		ImData.User u = new ImData.User();
		u.kind = body.getString("kind");
		u.username = body.getString("username");
		if ("2".equals(u.kind)) {
			if (u.username == null || u.username.isEmpty()) {
				u.username = ImData.touristName();
			}
			u.actname = "游客" + u.username.substring(Math.max(0, u.username.length() - 4));
		} else if (u.username == null || u.username.isEmpty()) {
			return reply("0002", "请先登录", null);
		} else {
			u.actname = body.getString("actname");
		}
		u.nsrbm = body.getString("nsrbm");
		u.cardNo = body.getString("card_no");
		u.appname = body.getString("appname");
		u.manager = "";
		for (ImData.Agent a : ImData.agents()) {
			if (a.kind == 1 && u.manager.isEmpty() && a.taxpayers.contains(u.nsrbm)) {
				u.manager = a.username;
			}
		}
		u.heartbeat = System.currentTimeMillis();
		String session = UUID.randomUUID().toString().replace("-", "");
		ImData.login(u, session);
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
		Map<String, Object> b = new LinkedHashMap<>();
		b.put("username", u.username);
		b.put("actname", u.actname);
		b.put("kind", u.kind);
		b.put("manager", u.manager);
		b.put("nsrbm", u.nsrbm);
		b.put("card_no", u.cardNo);
		return reply("0000", null, b);
	}

	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(key, value);
		return m;
	}

	private static JSONObject reply(String recode, String msg, Map<String, Object> body) {
		JSONObject o = new JSONObject(true);
		o.put("recode", recode);
		if (msg != null) {
			o.put("msg", msg);
		}
		o.put("body", JSON.toJSONString(body == null ? new LinkedHashMap<String, Object>() : body));
		return o;
	}

	static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** The session cookie of a request, or null. */
	static String session(HttpExchange ex) {
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String header : cookies) {
				for (String c : header.split(";")) {
					if (c.trim().startsWith("JSESSIONID=")) {
						return c.trim().substring("JSESSIONID=".length());
					}
				}
			}
		}
		return null;
	}
}
