package stubs.server.yzgp;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/**
 * Stand-in for the express tracking API (http://api.ickd.cn/?com=&nu=&type=json&ord=): answers a
 * parcel's tracking steps as JSON {"status","message","data":[{"time","context"}]}, oldest first for
 * ord=asc. An unknown number gets one empty step, an unsupported carrier no steps.
 */
final class ExpressApi implements HttpHandler {

	private final YjgxStore store;

	ExpressApi(YjgxStore store) {
		this.store = store;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : (query == null ? "" : query).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		List<YjgxStore.Step> steps = store.express.parcels.get(q.get("nu"));
		if (!"ems".equals(q.get("com"))) {
			reply.put("status", "0");
			reply.put("message", "不支持的快递公司：" + q.get("com"));
		} else if (steps == null) {
			reply.put("status", "0");
			reply.put("message", "暂无单号 " + q.get("nu") + " 的物流信息");
			data.add(step("", ""));
		} else {
			for (YjgxStore.Step s : steps) {
				data.add(step(YjgxStore.date(Integer.parseInt(s.days_ago)) + " " + s.at, s.context));
			}
			if ("desc".equals(q.get("ord"))) {
				Collections.reverse(data);
			}
			reply.put("status", steps.get(steps.size() - 1).context.contains("妥投") ? "3" : "1");
			reply.put("message", "");
		}
		reply.put("data", data);
		StubServer.send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(reply));
	}

	private static Map<String, String> step(String time, String context) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("time", time);
		m.put("context", context);
		return m;
	}
}
