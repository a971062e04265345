package stubs.server.loginqn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.server.Soap;

/**
 * Stand-in for the complaints and suggestions of ObvaLixService: addSuggestion, getSuggestionPage,
 * deleteSuggestion. Each is kept with its user (the phone's id for complaints, the company id for
 * suggestions), starting from the seeded ones (suggestions.json, some already answered). A user may
 * send 10 a day; one sent outside office hours is accepted with code 002 (weekday) or 003 (weekend).
 */
public final class Suggestions {

	static final int DAILY_LIMIT = 10;
	private static final String DATE = "yyyy-M-d HH:mm:ss";

	private final List<JSONObject> all = new ArrayList<>();
	private int lastId;

	public Suggestions() {
		JSONArray seed = Data.array("suggestions.json");
		for (int i = 0; i < seed.length(); i++) {
			JSONObject s = seed.optJSONObject(i);
			all.add(s);
			lastId = Math.max(lastId, s.optInt("id"));
		}
	}

	/** addSuggestion(appName|appname, jsonStr): {"reCode"}. */
	public synchronized String add(Soap request) throws JSONException {
		JSONObject in;
		try {
			in = new JSONObject(request.get("jsonStr"));
		} catch (JSONException e) {
			return code("001");
		}
		String user = in.optString("userId");
		String title = in.optString("suggestionTitle").trim();
		String info = in.optString("suggestionInfo").trim();
		if (user.isEmpty() || "null".equals(user) || title.isEmpty() || info.isEmpty()) {
			return code("001");
		}
		String today = Data.now("yyyy-M-d ");
		int sent = 0;
		for (JSONObject s : all) {
			if (user.equals(s.optString("userId")) && s.optString("createDate").startsWith(today)) {
				sent++;
			}
		}
		if (sent >= DAILY_LIMIT) {
			return code("004");
		}
		String app = request.params.containsKey("appName") ? request.get("appName") : request.get("appname");
		all.add(Data.json("id", ++lastId, "userId", user, "userName", in.optString("userName"),
				"userTel", in.optString("userTel"), "suggestionTitle", title, "suggestionInfo", info,
				"createDate", Data.now(DATE), "isHandle", 0, "replyDate", "", "replyAdmin", "",
				"replyInfo", "", "appName", app));
		return code(officeHours());
	}

	private static String officeHours() {
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_WEEK);
		if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
			return "003";
		}
		int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		return minute >= 8 * 60 + 30 && minute < 17 * 60 + 30 ? "000" : "002";
	}

	/** getSuggestionPage(userId, pageNum, pageSize, appname): the user's page, newest first. */
	public synchronized String page(Soap request) throws JSONException {
		String user = request.get("userId");
		int pageNum;
		int pageSize;
		try {
			pageNum = Integer.parseInt(request.get("pageNum").trim());
			pageSize = Integer.parseInt(request.get("pageSize").trim());
		} catch (NumberFormatException e) {
			pageNum = 0;
			pageSize = 0;
		}
		if (user.isEmpty() || pageNum < 1 || pageSize < 1) {
			return Data.json("length", -1, "sum", 0, "data", new JSONArray()).toString();
		}
		List<JSONObject> mine = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (user.equals(all.get(i).optString("userId"))) {
				mine.add(all.get(i));
			}
		}
		JSONArray data = new JSONArray();
		for (int i = (pageNum - 1) * pageSize; i < mine.size() && i < pageNum * pageSize; i++) {
			data.put(mine.get(i));
		}
		return Data.json("length", data.length(), "sum", mine.size(), "data", data).toString();
	}

	/** deleteSuggestion(id, appName, userId): only the user's own. */
	public synchronized String delete(Soap request) throws JSONException {
		for (int i = 0; i < all.size(); i++) {
			JSONObject s = all.get(i);
			if (s.optString("id").equals(request.get("id").trim()) && s.optString("userId").equals(request.get("userId"))) {
				all.remove(i);
				return code("000");
			}
		}
		return code("001");
	}

	private static String code(String reCode) throws JSONException {
		return Data.json("reCode", reCode).toString();
	}

	/** The stored suggestions of USER, oldest first (for tests of what the stand-in stored). */
	public synchronized List<JSONObject> of(String user) {
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject s : all) {
			if (user.equals(s.optString("userId"))) {
				mine.add(s);
			}
		}
		return mine;
	}
}
