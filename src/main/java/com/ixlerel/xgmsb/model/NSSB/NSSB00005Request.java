package com.ixlerel.xgmsb.model.NSSB;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Builds the NSSB00005Request message (缴款), like NSSB00002Request: a template parsed into a
 * jsoup document whose fields the Presenter fills, serialised by xml() inside the service envelope.
 */
public class NSSB00005Request {
	StringBuilder NSSB00005RequestXml=new StringBuilder()
			.append("<html>")
			.append("    <body>")
			.append("    <sbuuid></sbuuid>")
			.append("</body>")
			.append("</html>");

	public Document doc=Jsoup.parse(NSSB00005RequestXml.toString());

	public String xml() {
		String xmlContext=doc.body().html();
		xmlContext=xmlContext.replaceAll("\\s+", "");

		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><service>    "
				+ "<head>        <tran_id>NSSB_JKZZSXGMSB</tran_id>    </head> "
				+ "<body><![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<YYXML xsi:type=\"NSSB00005Request\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.chinatax.gov.cn/dataspec/\">"
				+ xmlContext
				+ "</YYXML>"
				+ "]]></body></service>";
	}
}
