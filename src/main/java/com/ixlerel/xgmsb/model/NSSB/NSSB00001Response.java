/*
 * Wraps one service response: the constructor runs the raw text through
 * xgmsbUtil.changeXmlFormatToRead, then Jsoup parses that into the public doc.
 */
package com.ixlerel.xgmsb.model.NSSB;

import com.ixlerel.xgmsb.common.xgmsbUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 首页信息，包括：申报类型、月份、纳税人识别号 已抄报状态及 主营业务收入  
 * 信息
 *
 */
public class NSSB00001Response {
	String NSSB00001ResponseXML  = "";
	public Document doc = null;
	
	public NSSB00001Response(String response){
		NSSB00001ResponseXML = xgmsbUtil.changeXmlFormatToRead(response);
		doc = Jsoup.parse(NSSB00001ResponseXML);
	}

}
