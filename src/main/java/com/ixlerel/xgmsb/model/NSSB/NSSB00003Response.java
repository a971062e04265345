/*
 * The constructor sets all state: the reformatted text stays in a package-private field, while doc
 * holds its parsed Jsoup tree.
 */
package com.ixlerel.xgmsb.model.NSSB;

import com.ixlerel.xgmsb.common.xgmsbUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

//附表一，增值税纳税申报表附列资料（一）（本期销售情况明细） 主表
public class NSSB00003Response {
	String NSSB00003ResponseXML  = "";
	public Document doc = null;
	
	public NSSB00003Response(String response){
		NSSB00003ResponseXML = xgmsbUtil.changeXmlFormatToRead(response);
		doc = Jsoup.parse(NSSB00003ResponseXML);
	}
}
