/*
 * Builds a Jsoup Document from one response at construction; callers query doc, where the HTML
 * parser has lowercased every tag name.
 */
package com.ixlerel.xgmsb.model.NSSB;

import com.ixlerel.xgmsb.common.xgmsbUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

//附表五
public class NSSB00007Response {
	String NSSB00007ResponseXML  = "";
	public Document doc = null;
	
	public NSSB00007Response(String response){
		NSSB00007ResponseXML = xgmsbUtil.changeXmlFormatToRead(response);
		doc = Jsoup.parse(NSSB00007ResponseXML);
	}
}
