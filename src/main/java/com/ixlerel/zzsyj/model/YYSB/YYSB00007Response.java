/*
 * Wraps a YYBS00007 response. The constructor reformats the raw XML with
 * xgmsbUtil.changeXmlFormatToRead, getDoc parses it once with Jsoup and caches the document, and
 * getJObj reads the text of the last remsg element as JSON and caches that object.
 */
package com.ixlerel.zzsyj.model.YYSB;

import com.ixlerel.xgmsb.common.xgmsbUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class YYSB00007Response {
	String YYSB00007ResponseXML = "";// 总响应xml
	
	private Document doc = null;
	public Document getDoc(){
		if(this.doc == null){
			this.doc = Jsoup.parse( this.YYSB00007ResponseXML );
		}
		return this.doc;
	}
	
	private JSONObject JObj = null;
	public JSONObject getJObj(){
		if(this.JObj == null){
			try {
				Element remsg = this.getDoc().select( "remsg" ).last();
				// Neither case is cached: no remsg returns null, and a JSON error leaves JObj
				// null, so both are tried again on the next call.
				if(remsg == null){
					return null;
				}
				System.out.println("remsg的内容");
				System.out.println(remsg.text());
				this.JObj =new JSONObject( remsg.text() );
			} catch (JSONException e) {
				this.JObj =null;
				e.printStackTrace();
			}
		}
		return this.JObj;
	}
	
	public YYSB00007Response(String xml){
		this.YYSB00007ResponseXML = 
				xgmsbUtil.changeXmlFormatToRead(xml);
	}
}
