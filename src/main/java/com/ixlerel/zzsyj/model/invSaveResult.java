/*
 * Parses a save response once, in the constructor, by reading the last recode and remsg inside
 * jmyykj elements. If either lookup throws, both values fall back to code "0001" and a failure
 * message. getReMsg also returns that failure message whenever the stored message is empty.
 */
package com.ixlerel.zzsyj.model;

import android.text.TextUtils;

import com.ixlerel.zzsyj.model.YYSB.YYSB00008Response;

public class invSaveResult {
	private String recode;
	private String reMsg;
	private YYSB00008Response res008;
	
	public invSaveResult(String resultXml){
		res008= new YYSB00008Response(resultXml);
		try {
			recode=res008.doc.select("jmyykj").select("recode").last().text();
			reMsg=res008.doc.select("jmyykj").select("remsg").last().text();
		}catch(Exception e){
			recode="0001";
			reMsg ="操作失败";
		}
	}
	
	public String getRecode() {
		return recode;
	}
	public String getReMsg() {
		if(TextUtils.isEmpty(reMsg)) reMsg ="操作失败";
		return reMsg;
	}
	
	
}
