package stubs.server.home;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Soap;

/**
 * Stand-in for the function-module statistics of ObvaLixService: addUserAndBusinessList takes the
 * app's JSON list of page visits (businessType 1..8 and createData, with appName and userImei) and stores each
 * visit; it answers "true" when the whole list was stored, "false" when the list is not valid (then
 * the app keeps it for the next upload).
 */
public final class UserBusinesses {

	private final List<JSONObject> visits = new ArrayList<JSONObject>();
	private int refused;

	public synchronized String add(Soap request) {
		List<JSONObject> batch = new ArrayList<JSONObject>();
		try {
			JSONArray list = new JSONArray(request.get("userBusinessListStr"));
			for (int i = 0; i < list.length(); i++) {
				JSONObject v = list.getJSONObject(i);
				int type = v.optInt("businessType", 0);
				if (type < 1 || type > 8 || v.optString("createData").isEmpty()) {
					refused++;
					return "false";
				}
				batch.add(v);
			}
		} catch (Exception e) {
			refused++;
			return "false";
		}
		visits.addAll(batch);
		return "true";
	}

	/** The visits stored so far, oldest first. */
	public synchronized List<JSONObject> visits() {
		return new ArrayList<JSONObject>(visits);
	}

	/** How many uploads were refused. */
	public synchronized int refused() {
		return refused;
	}

	/** How many stored visits are of BUSINESSTYPE. */
	public synchronized int count(int businessType) {
		int n = 0;
		for (JSONObject v : visits) {
			if (v.optInt("businessType") == businessType) {
				n++;
			}
		}
		return n;
	}
}
