package com.ixlerel.xgmsb.model.NSSB;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Builds the NSSB00007Request message (申报明细查询), like NSSB00002Request: a template parsed into a
 * jsoup document whose fields the Presenter fills, serialised by xml() inside the service envelope.
 */
public class NSSB00007Request {
	StringBuilder NSSB00007RequestXml=new StringBuilder()
			.append("<html>")
			.append("    <body>")
			.append("    <sbuuid></sbuuid>")
			.append("</body>")
			.append("</html>");

	public Document doc=Jsoup.parse(NSSB00007RequestXml.toString());

	public String xml() {
		String xmlContext=doc.body().html();
		xmlContext=xmlContext.replaceAll("\\s+", "");

		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><service>    "
				+ "<head>        <tran_id>NSSB_CXZZSXGMSBMX</tran_id>    </head> "
				+ "<body><![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<YYXML xsi:type=\"NSSB00007Request\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.chinatax.gov.cn/dataspec/\">"
				+ xmlContext
				+ "</YYXML>"
				+ "]]></body></service>";
	}
}
