/*
 * Builds the outer service envelope. doc holds the head fields parsed from a template, and xml()
 * puts their whitespace-stripped markup in head and the string from setContent inside a CDATA
 * section of body.
 */
package com.ixlerel.zzsyj.model.YYSB;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 请求报文头，报文内容放在 body 的 CDATA 中
 */
public class YYSBHeadRequest {
	StringBuilder YYSBHeadRequesttXml = new StringBuilder()
			.append( "<html>" )
			.append( "    <body>" )
				.append( " <tran_id></tran_id>" )
				.append( " <app_name></app_name>" )
				.append( " <interface_name></interface_name>" )
				.append( " <channel_id></channel_id>" )
				.append( " <checkcode></checkcode>" )
			.append( "</body>" )
			.append( "</html>" );
	public Document doc; 
	
	{
		this.doc = Jsoup.parse(YYSBHeadRequesttXml.toString());
	}
	public String xml(){
		String xmlContext = this.doc.body().html().replaceAll( "\\s+", "" );
		// Content is inserted as is; if setContent was never called, string concatenation writes
		// the text null into the CDATA.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><service><head>"
				+ ( xmlContext ) + "</head><body><![CDATA[" + getContent() + "]]></body></service>";
				}
	private String Content;
	public String getContent() { 
		return Content; 
		} 
	//传进来的数据的字段变化方法
	public void setContent(String content) { 
		Content = content; 
		}
}
