package com.ixlerel.xgmsb.model.NSSB;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Builds the NSSB00001Request message (初期数据), like NSSB00002Request: a template parsed into a
 * jsoup document whose fields the Presenter fills, serialised by xml() inside the service envelope.
 */
public class NSSB00001Request {
	StringBuilder NSSB00001RequestXml=new StringBuilder()
			.append("<html>")
			.append("    <body>")
			.append("    <djxh></djxh>")
			.append("    <skssqq></skssqq>")
			.append("    <skssqz></skssqz>")
			.append("    <sbsxDm1></sbsxDm1>")
			.append("    <yzpzzlDm></yzpzzlDm>")
			.append("</body>")
			.append("</html>");

	public Document doc=Jsoup.parse(NSSB00001RequestXml.toString());

	public String xml() {
		String xmlContext=doc.body().html();
		xmlContext=xmlContext.replaceAll("\\s+", "")
				.replaceAll("sbsxdm1", "sbsxDm1")
				.replaceAll("yzpzzldm", "yzpzzlDm");

		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><service>    "
				+ "<head>        <tran_id>NSSB_HQZZSXGMSBQCSJ</tran_id>    </head> "
				+ "<body><![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<YYXML xsi:type=\"NSSB00001Request\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.chinatax.gov.cn/dataspec/\">"
				+ xmlContext
				+ "</YYXML>"
				+ "]]></body></service>";
	}
}
