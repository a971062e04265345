package com.ixlerel.yzgp.common;

import android.text.TextUtils;

/**
 * 验旧供新报文的封装与解析辅助
 */
public class HandXmlObject {

	/**
	 * 将业务数据 data 封装为服务报文，tran_id 或 type 为空时返回 ""
	 */
	public static String createRequestStr(String tran_id, String type, String data) {
		String xmlStr = "";
		if (!TextUtils.isEmpty(tran_id) && !TextUtils.isEmpty(type)) {
			xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
					+ "<service xmlns=\"http://www.vendor.example/dataspec/\">"
					+ "<head>"
					+ "<tran_id>" + tran_id + "</tran_id>"
					+ "</head>"
					+ "<body>"
					+ "<![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
					+ "<YYXML "
					+ "xsi:type=\"" + type + "\" "
					+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
					+ "xmlns=\"http://www.vendor.example/dataspec/\">"
					+ data
					+ "</YYXML>]]>"
					+ "</body>"
					+ "</service>";
		}
		return xmlStr;
	}

	/**
	 * 把 CDATA 段换成普通标签，使 Jsoup 能读到其中的 YYXML 元素
	 */
	public static String changeXmlFormatToRead(String xml) {
		return xml.replace("<![CDATA[", "<jmyykj>").replace("]]>", "</jmyykj>");
	}
}
