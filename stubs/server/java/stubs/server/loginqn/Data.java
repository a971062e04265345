package stubs.server.loginqn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.StubServer;

/** Seed files of the login/questionnaire stand-ins (stubs/server/data/loginqn) and small helpers. */
final class Data {

	private Data() {
	}

	static String read(String name) {
		try {
			File f = new File(StubServer.dataDir(), "loginqn/" + name);
			return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("seed file " + name, e);
		}
	}

	static JSONArray array(String name) {
		try {
			return new JSONArray(read(name));
		} catch (JSONException e) {
			throw new IllegalStateException("seed file " + name, e);
		}
	}

	static JSONObject object(String name) {
		try {
			return new JSONObject(read(name));
		} catch (JSONException e) {
			throw new IllegalStateException("seed file " + name, e);
		}
	}

	static String now(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/** {"KEY":VALUE,...} from pairs. */
	static JSONObject json(Object... pairs) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			o.put((String) pairs[i], pairs[i + 1]);
		}
		return o;
	}
}
