/*
 * Holds the YYBS00007 query request as a Jsoup document parsed from a template of empty fields.
 * Callers set the field texts through doc. xml() serialises the body contents, strips all
 * whitespace and wraps the result in a YYXML root typed YYBS00007Request.
 */
package com.ixlerel.zzsyj.model.YYSB;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * YYBS00007 请求报文
 */

public class YYSB00007Request {
	StringBuilder YYSB00007RequestXml = new StringBuilder()
			.append( "<html>" )
			.append( "    <body>" )
				.append( "<app_name></app_name>" )
				.append( "<cxlx></cxlx>" )
				.append( "<djxh></djxh>" )
				.append( "<nsrsbh></nsrsbh>" )
				.append( "<nsrmc></nsrmc>" )
				.append( "<kprq></kprq>" )
				.append( "<fpdm></fpdm>" )
				.append( "<fpqshm></fpqshm>" )
				.append( "<fpzzhm></fpzzhm>" )
			.append( "</body>" )
			.append( "</html>" );
	public Document doc;
	{
		this.doc = Jsoup.parse( this.YYSB00007RequestXml.toString() );
	}
	
	public String xml() {
		// Removing every run of whitespace also removes spaces inside field values, so a value
		// containing a space is sent joined.
		String xmlContext = this.doc.body().html().replaceAll( "\\s+", "" );

		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><YYXML xsi:type=\"YYBS00007Request\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.vendor.example/dataspec/\">"
				+ xmlContext + "</YYXML>";
	}
}
