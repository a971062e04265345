/*
 * Holds one parsed response; Jsoup's HTML parser lowercases tag names, so selectors run on doc
 * should use lowercase names.
 */
package com.ixlerel.xgmsb.model.NSSB;

import com.ixlerel.xgmsb.common.xgmsbUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

//主表 纳税信息，包括基本信息和 发票汇总信息
public class NSSB00002Response {
	String NSSB00002ResponseXML  = "";
	public Document doc = null;
	
	public NSSB00002Response(String response){
		NSSB00002ResponseXML = xgmsbUtil.changeXmlFormatToRead(response);
		doc = Jsoup.parse(NSSB00002ResponseXML);
	}
}
