package com.ixlerel.xgmsb.model.NSSB;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Builds the NSSB00006Request message (申报记录查询), like NSSB00002Request: a template parsed into a
 * jsoup document whose fields the Presenter fills, serialised by xml() inside the service envelope.
 */
public class NSSB00006Request {
	StringBuilder NSSB00006RequestXml=new StringBuilder()
			.append("<html>")
			.append("    <body>")
			.append("    <sbuuid></sbuuid>")
			.append("    <pzxh></pzxh>")
			.append("    <begindate></begindate>")
			.append("    <enddate></enddate>")
			.append("    <sbzt></sbzt>")
			.append("    <ywlx></ywlx>")
			.append("</body>")
			.append("</html>");

	public Document doc=Jsoup.parse(NSSB00006RequestXml.toString());

	public String xml() {
		String xmlContext=doc.body().html();
		xmlContext=xmlContext.replaceAll("\\s+", "");

		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><service>    "
				+ "<head>        <tran_id>NSSB_CXZZSXGMSBJL</tran_id>    </head> "
				+ "<body><![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<YYXML xsi:type=\"NSSB00006Request\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.chinatax.gov.cn/dataspec/\">"
				+ xmlContext
				+ "</YYXML>"
				+ "]]></body></service>";
	}
}
