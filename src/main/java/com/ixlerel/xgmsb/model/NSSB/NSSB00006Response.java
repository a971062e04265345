/*
 * Exposes a parsed response through the public, mutable doc field; the reformatted source text is
 * kept alongside in NSSB00006ResponseXML.
 */
package com.ixlerel.xgmsb.model.NSSB;

import com.ixlerel.xgmsb.common.xgmsbUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

//附表四
public class NSSB00006Response {
	String NSSB00006ResponseXML  = "";
	public Document doc = null;
	
	public NSSB00006Response(String response){
		NSSB00006ResponseXML = xgmsbUtil.changeXmlFormatToRead(response);
		doc = Jsoup.parse(NSSB00006ResponseXML);
	}
}
