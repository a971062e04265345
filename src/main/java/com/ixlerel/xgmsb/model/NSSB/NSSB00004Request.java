package com.ixlerel.xgmsb.model.NSSB;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Builds the NSSB00004Request message (作废), like NSSB00002Request: a template parsed into a
 * jsoup document whose fields the Presenter fills, serialised by xml() inside the service envelope.
 */
public class NSSB00004Request {
	StringBuilder NSSB00004RequestXml=new StringBuilder()
			.append("<html>")
			.append("    <body>")
			.append("    <sbuuid></sbuuid>")
			.append("</body>")
			.append("</html>");

	public Document doc=Jsoup.parse(NSSB00004RequestXml.toString());

	public String xml() {
		String xmlContext=doc.body().html();
		xmlContext=xmlContext.replaceAll("\\s+", "");

		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><service>    "
				+ "<head>        <tran_id>NSSB_ZFZZSXGMSB</tran_id>    </head> "
				+ "<body><![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<YYXML xsi:type=\"NSSB00004Request\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.chinatax.gov.cn/dataspec/\">"
				+ xmlContext
				+ "</YYXML>"
				+ "]]></body></service>";
	}
}
