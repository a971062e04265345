package com.gartevex.obvalix.common;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A small persistent key/value cache: one file a key in the app's cache folder, kept across restarts.
 * Readers answer null for an absent key.
 */
public class ACache {

	private static ACache instance;

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static synchronized ACache get(Context ctx) {
		File dir = new File(ctx.getApplicationContext().getCacheDir(), "ACache");
		if (instance == null || !instance.dir.equals(dir)) {
			instance = new ACache(dir);
		}
		return instance;
	}

	public static ACache get() {
		return get(GDGSApplication.getInstance());
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}

	private void write(String key, byte[] data) {
		try (FileOutputStream out = new FileOutputStream(file(key))) {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private byte[] read(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(f)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	public void put(String key, String value) {
		if (value == null) {
			remove(key);
			return;
		}
		write(key, value.getBytes(StandardCharsets.UTF_8));
	}

	public void put(String key, JSONObject value) {
		put(key, value.toString());
	}

	public void put(String key, Serializable value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			write(key, bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getAsString(String key) {
		byte[] data = read(key);
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	public String get(String key) throws FileNotFoundException {
		if (!file(key).exists()) {
			throw new FileNotFoundException(key);
		}
		return getAsString(key);
	}

	public JSONObject getAsJSONObject(String key) {
		String s = getAsString(key);
		try {
			return s == null ? null : new JSONObject(s);
		} catch (JSONException e) {
			return null;
		}
	}

	public Object getAsObject(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public boolean remove(String key) {
		return file(key).delete();
	}
}
