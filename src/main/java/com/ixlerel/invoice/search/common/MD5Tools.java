package com.ixlerel.invoice.search.common;

import java.security.MessageDigest;

/**
 * The check code of the ObvaLix services: the MD5 of the app name followed by the parameters, in
 * lower-case hex.
 */
public class MD5Tools {

	public static String GetObvaLixMD5(String appname, String[] params) {
		StringBuilder sb = new StringBuilder(appname == null ? "" : appname);
		if (params != null) {
			for (String p : params) {
				sb.append(p);
			}
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
