/*
 * Holds a YYBS00008 response, reformatted by zzsyjUtil.changeXmlFormatToRead and parsed into doc
 * with Jsoup once, in the constructor.
 */
package com.ixlerel.zzsyj.model.YYSB;

import com.ixlerel.zzsyj.common.zzsyjUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * YYBS00008 响应报文
 */

public class YYSB00008Response {
	String YYSB00008ResponseXML = "";// 总响应xml
	public Document doc = null;

	public YYSB00008Response(String xml) {
		this.YYSB00008ResponseXML = zzsyjUtil.changeXmlFormatToRead(xml);
		this.doc = Jsoup.parse(this.YYSB00008ResponseXML);
	}
}
