package com.ixlerel.invoice.search.common;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests in lower-case hex: the check code of the ObvaLix services (the MD5 of the app name followed
 * by the parameters), of a text and of a file's content. The app imports it under three names
 * (invoice.search.common, fpdk.util, im.util); they point here.
 */
public class MD5Tools {

	public static String getHashStr(String text, String alg) throws NoSuchAlgorithmException {
		return hex(MessageDigest.getInstance(alg).digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
	}

	public static String getHash(String filePath, String alg) throws Exception {
		MessageDigest md = MessageDigest.getInstance(alg);
		try (InputStream in = new FileInputStream(filePath)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
		}
		return hex(md.digest());
	}

	private static String hex(byte[] digest) {
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	public static String GetObvaLixMD5(String appname, String[] params) {
		StringBuilder sb = new StringBuilder(appname == null ? "" : appname);
		if (params != null) {
			for (String p : params) {
				sb.append(p);
			}
		}
		try {
			return getHashStr(sb.toString(), "MD5");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
