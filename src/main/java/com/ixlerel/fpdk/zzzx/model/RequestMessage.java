/*
 * Holds a request as a jsoup document parsed from a fixed template with czyxx, cxtj and other
 * shared fields, which subclasses extend in place, and turns it into the service envelope. Callers
 * edit elements through getDoc() or replace the whole document with setDoc(). They set tran_id and
 * xsitype before calling xml(), which reads all three at that moment.
 */
package com.ixlerel.fpdk.zzzx.model;

import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class RequestMessage  implements Serializable   {
	   StringBuilder RequestXml = new StringBuilder()
			.append("<html>")
			.append("    <body>")
				.append("    <czyxx>")
				.append("        <company_id></company_id>")
				.append("        <nsrmc></nsrmc>")
				.append("        <nsrsbh></nsrsbh>")
				.append("        <djxh></djxh>")
				.append("    </czyxx>")
				.append("    <bz></bz>")
				.append("    <jsjg>0.0</jsjg>")
				.append("    <ywlx></ywlx>")
				.append("    <cxtj>")
				.append("    	<code></code>")
				.append("    	<sjrqq></sjrqq>")
				.append("    	<sjrqz></sjrqz>")
				.append("    	<pagecount>0</pagecount>")
				.append("    	<pagenum>0</pagenum>")
				.append("    </cxtj>")
				.append("    <zspm></zspm>")
				.append("    <appname>tax20</appname>")
				.append("    <upload></upload>")
				.append("    <code></code>")
				.append("</body>")
			.append("</html>");
		 /**
		  * Parsed with jsoup's HTML parser, so the content is reached through doc.body(). This
		  * runs during the superclass part of construction, before any subclass constructor
		  * appends to it.
		  */
		 protected Document doc = Jsoup.parse(RequestXml.toString());
		  public Document getDoc(){
			    return this.doc;
		  }
		  /**
		   * Replaces the whole document, including any sections a subclass constructor appended.
		   * tran_id and xsitype are left unchanged.
		   */
		  public void setDoc(String DocHtml){
			    this.doc = Jsoup.parse(DocHtml);
		  }
		  protected String tran_id="";
		  protected String xsitype="";
		
			// Wraps the body markup, with all whitespace removed, in the service envelope.
			public String xml(){
			
				 // Strips the whitespace between tags and around values; a name "A B" keeps its space.
				 String xmlContext = doc.body().html().replaceAll(">\\s+", ">").replaceAll("\\s+<", "<");
				 String s = "        <tran_id>"+tran_id+"</tran_id>";
				 String s1 = "<YYXML xsi:type=\""+xsitype+"\" xmlbh=\"\" bbh=\"\" xmlmc=\"\" xsi:schemaLocation=\"http://www.vendor.example/dataspec/YYXML_FPDK_Request_00001.xsd\" xmlns=\"http://www.vendor.example/dataspec/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"; 
				 // The stripped body markup goes inside a CDATA section, wrapped in the YYXML
				 // element. tran_id is inserted as is into the head and xsitype into the xsi:type
				 // attribute, with no escaping.
				 return "<service xmlns=\"http://www.vendor.example/dataspec/\">" +
				 		"    <head>" +s+
			            "    </head>" +
						"    <body><![CDATA[" +s1+
							 xmlContext + 
							 "</YYXML>]]></body>" +
					     "</service>";
			
			}
			public String getTran_id() {
				return tran_id;
			}
			public String getXsitype() {
				return xsitype;
			}
			public void setTran_id(String tran_id) {
				this.tran_id = tran_id;
			}
			public void setXsitype(String xsitype) {
				this.xsitype = xsitype;
			}
}
