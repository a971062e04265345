/*
 * Converts a raw response string into a Jsoup Document exposed as doc, after reformatting it with
 * xgmsbUtil.changeXmlFormatToRead.
 */
package com.ixlerel.xgmsb.model.NSSB;

import com.ixlerel.xgmsb.common.xgmsbUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

//附表二
public class NSSB00004Response {
	String NSSB00004ResponseXML  = "";
	public Document doc = null;
	
	public NSSB00004Response(String response){
		NSSB00004ResponseXML = xgmsbUtil.changeXmlFormatToRead(response);
		doc = Jsoup.parse(NSSB00004ResponseXML);
	}
}
