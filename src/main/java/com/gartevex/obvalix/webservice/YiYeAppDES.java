package com.gartevex.obvalix.webservice;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The DES helper shared by the app's services: DES/CBC/PKCS5Padding, the key also serving as IV,
 * UTF-8 text, hex output (as YiYeAdServiceProxy does it). A key of any length is mapped to 8
 * bytes: its UTF-8 bytes, cut after 8 or filled up with zeros.
 */
public class YiYeAppDES {

	public static byte[] keyBytes(String key) throws UnsupportedEncodingException {
		byte[] k = new byte[8];
		if (key != null) {
			byte[] b = key.getBytes("UTF-8");
			System.arraycopy(b, 0, k, 0, Math.min(b.length, 8));
		}
		return k;
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] k = keyBytes(key);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(k));
		cipher.init(mode, secretKey, new IvParameterSpec(k));
		return cipher;
	}

	public static String encryptDES(String encryptString, String encryptKey)
			throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE, encryptKey).doFinal(
				encryptString.getBytes("UTF-8"));
		return toHexString(data);
	}

	public static String decryptDES(String decryptString, String decryptKey)
			throws Exception {
		byte[] data = cipher(Cipher.DECRYPT_MODE, decryptKey).doFinal(
				fromHexString(decryptString.trim()));
		return new String(data, "UTF-8");
	}

	public static String toHexString(byte[] b) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < b.length; ++i) {
			String plainText = Integer.toHexString(0xff & b[i]);
			if (plainText.length() < 2)
				plainText = "0" + plainText;
			buffer.append(plainText);
		}
		return buffer.toString();
	}

	public static byte[] fromHexString(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
