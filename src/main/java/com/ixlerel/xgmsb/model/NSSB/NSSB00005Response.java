/*
 * Follows the same pattern as the other response classes: reformat the raw text with the shared
 * helper, then parse it into doc.
 */
package com.ixlerel.xgmsb.model.NSSB;

import com.ixlerel.xgmsb.common.xgmsbUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

//附表三
public class NSSB00005Response {
	String NSSB00005ResponseXML  = "";
	public Document doc = null;
	
	public NSSB00005Response(String response){
		NSSB00005ResponseXML = xgmsbUtil.changeXmlFormatToRead(response);
		doc = Jsoup.parse(NSSB00005ResponseXML);
	}

}
