package com.ixlerel.fpdk.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 报文校验码：按指定算法求摘要，小写十六进制
 */
public class MD5Tools {

	public static String getHashStr(String text, String alg) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance(alg);
		byte[] b = md.digest(text.getBytes(Charset.forName("UTF-8")));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			String h = Integer.toHexString(0xff & b[i]);
			if (h.length() < 2)
				sb.append("0");
			sb.append(h);
		}
		return sb.toString();
	}
}
