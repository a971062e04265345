package stubs.server.loginqn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import stubs.server.Soap;

/**
 * Stand-in for the questionnaires of ObvaLixService: getQuestionnaireList, getQuestionsAndOptions,
 * writeQuestion, getStatistic, deleteQn. The questionnaires (state 1 open, 2 ended) and some earlier
 * answer sheets are seeded (questionnaires.json, answers.json); writeQuestion checks a sheet against
 * the questions and keeps it per user, and the statistics are counted from the kept sheets. A user
 * who deleted a questionnaire no longer sees it in the list.
 */
public final class Questionnaires {

	private final Map<String, JSONObject> questionnaires = new LinkedHashMap<>();
	/** qnid → user → answer sheet ({"1":{"qiid","anwser"},...}). */
	private final Map<String, Map<String, JSONObject>> sheets = new HashMap<>();
	private final Map<String, Set<String>> deleted = new HashMap<>();

	public Questionnaires() {
		JSONArray seed = Data.array("questionnaires.json");
		for (int i = 0; i < seed.length(); i++) {
			JSONObject q = seed.optJSONObject(i);
			questionnaires.put(q.optString("id"), q);
			sheets.put(q.optString("id"), new LinkedHashMap<String, JSONObject>());
		}
		JSONObject answers = Data.object("answers.json");
		for (String qnid : questionnaires.keySet()) {
			JSONObject users = answers.optJSONObject(qnid);
			if (users != null) {
				for (java.util.Iterator<String> it = users.keys(); it.hasNext();) {
					String user = it.next();
					sheets.get(qnid).put(user, users.optJSONObject(user));
				}
			}
		}
	}

	private static String code(String reCode) throws JSONException {
		return Data.json("reCode", reCode).toString();
	}

	/** getQuestionnaireList(userId, appName). */
	public synchronized String list(Soap request) throws JSONException {
		String user = request.get("userId");
		JSONArray data = new JSONArray();
		for (JSONObject q : questionnaires.values()) {
			Set<String> gone = deleted.get(user);
			if (gone == null || !gone.contains(q.optString("id"))) {
				data.put(Data.json("id", q.optString("id"), "title", q.optString("title"), "state", q.optInt("state")));
			}
		}
		return Data.json("reCode", "000", "data", data).toString();
	}

	/** deleteQn(qnid, userd, appName). */
	public synchronized String delete(Soap request) throws JSONException {
		String qnid = request.get("qnid");
		String user = request.get("userd");
		if (!questionnaires.containsKey(qnid)) {
			return code("001");
		}
		if (!deleted.containsKey(user)) {
			deleted.put(user, new HashSet<String>());
		}
		deleted.get(user).add(qnid);
		return code("000");
	}

	/** getQuestionsAndOptions(qnid, userid, appName): reCode 002 when the user already answered. */
	public synchronized String questions(Soap request) throws JSONException {
		JSONObject q = questionnaires.get(request.get("qnid"));
		if (q == null) {
			return Data.json("reCode", "001", "data", new JSONArray()).toString();
		}
		boolean answered = sheets.get(q.optString("id")).containsKey(request.get("userid"));
		JSONArray data = new JSONArray();
		JSONArray questions = q.getJSONArray("questions");
		for (int i = 0; i < questions.length(); i++) {
			JSONObject question = questions.getJSONObject(i);
			JSONArray options = new JSONArray();
			JSONArray texts = question.optJSONArray("options");
			for (int k = 0; texts != null && k < texts.length(); k++) {
				options.put(Data.json("option_no_char", letter(k), "option_text", texts.getString(k)));
			}
			data.put(Data.json("id", question.getString("id"), "text", question.getString("text"),
					"type", question.getInt("type"), "options", options));
		}
		return Data.json("reCode", answered ? "002" : "000", "data", data).toString();
	}

	private static String letter(int k) {
		return String.valueOf((char) ('A' + k));
	}

	/** writeQuestion(qnid, anwsers, userid, appName): keeps the sheet when it answers every question. */
	public synchronized String write(Soap request) throws JSONException {
		JSONObject q = questionnaires.get(request.get("qnid"));
		String user = request.get("userid");
		if (q == null || q.optInt("state") != 1 || sheets.get(q.optString("id")).containsKey(user)) {
			return code("001");
		}
		JSONObject sheet;
		try {
			sheet = new JSONObject(request.get("anwsers"));
		} catch (JSONException e) {
			return code("001");
		}
		JSONArray questions = q.getJSONArray("questions");
		if (sheet.length() != questions.length()) {
			return code("001");
		}
		for (int i = 0; i < questions.length(); i++) {
			JSONObject question = questions.getJSONObject(i);
			JSONObject a = sheet.optJSONObject(String.valueOf(i + 1));
			if (a == null || !question.getString("id").equals(a.optString("qiid"))
					|| !valid(question, a.optString("anwser"))) {
				return code("001");
			}
		}
		sheets.get(q.optString("id")).put(user, sheet);
		return code("000");
	}

	/** A single choice is one letter of the options, a multiple choice distinct letters, a text non-empty. */
	private static boolean valid(JSONObject question, String answer) {
		int options = question.optJSONArray("options") == null ? 0 : question.optJSONArray("options").length();
		switch (question.optInt("type")) {
		case 0:
			return answer.length() == 1 && answer.charAt(0) >= 'A' && answer.charAt(0) < 'A' + options;
		case 1:
			if (answer.isEmpty()) {
				return false;
			}
			for (int i = 0; i < answer.length(); i++) {
				char c = answer.charAt(i);
				if (c < 'A' || c >= 'A' + options || answer.indexOf(c) != i) {
					return false;
				}
			}
			return true;
		default:
			return !answer.trim().isEmpty();
		}
	}

	/** getStatistic(qnid, appName): per question the sheets answering it and each option's count. */
	public synchronized String statistic(Soap request) throws JSONException {
		JSONObject q = questionnaires.get(request.get("qnid"));
		JSONArray data = new JSONArray();
		if (q == null) {
			return Data.json("data", data).toString();
		}
		JSONArray questions = q.getJSONArray("questions");
		for (int i = 0; i < questions.length(); i++) {
			JSONObject question = questions.getJSONObject(i);
			int options = question.optJSONArray("options") == null ? 0 : question.optJSONArray("options").length();
			int[] counts = new int[options];
			int count = 0;
			for (JSONObject sheet : sheets.get(q.optString("id")).values()) {
				JSONObject a = sheet.optJSONObject(String.valueOf(i + 1));
				if (a == null) {
					continue;
				}
				count++;
				String answer = a.optString("anwser");
				for (int k = 0; question.optInt("type") != 2 && k < options; k++) {
					if (answer.indexOf('A' + k) >= 0) {
						counts[k]++;
					}
				}
			}
			JSONObject s = Data.json("count", count, "dataCount", question.optInt("type") == 2 ? count : 0);
			for (int k = 0; k < options; k++) {
				s.put("count" + letter(k), counts[k]);
			}
			data.put(s);
		}
		return Data.json("data", data).toString();
	}

	/** The sheet USER sent for QNID (for tests of what the stand-in stored), or null. */
	public synchronized JSONObject sheet(String qnid, String user) {
		Map<String, JSONObject> m = sheets.get(qnid);
		return m == null ? null : m.get(user);
	}

	/** Whether USER deleted QNID from the list (for tests of what the stand-in stored). */
	public synchronized boolean deleted(String qnid, String user) {
		return deleted.containsKey(user) && deleted.get(user).contains(qnid);
	}
}
