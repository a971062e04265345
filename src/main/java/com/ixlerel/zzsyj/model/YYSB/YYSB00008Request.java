/*
 * Builds the YYBS00008 request. doc is parsed from a header template whose fields hold placeholder
 * texts until the caller replaces them, and addFpinfo adds one invoice block under fpinfoList per
 * call. xml() strips whitespace and wraps the body in a YYXML root typed YYBS00008Request.
 */
package com.ixlerel.zzsyj.model.YYSB;

import com.ixlerel.zzsyj.model.Invoice;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * YYBS00008 请求报文
 */

public class YYSB00008Request {
	StringBuilder YYSB00008RequestXml = new StringBuilder().append("<html>").append("    <body>")
			.append("    <app_name>* 地区代码</app_name>").append("    <djxh>* 登记序号</djxh>")
			.append("    <nsrsbh>* 纳税人识别号</nsrsbh>").append("    <nsrmc>* 纳税人名称</nsrmc>")
			.append("    <fpinfoList>")
			.append("    </fpinfoList>")
			.append("</body>").append("</html>");
	/**
	 * Template copied into fpinfoList on each addFpinfo call; addFpinfo overwrites its placeholder
	 * texts with the invoice values.
	 */
	public StringBuilder fpinfo = new StringBuilder()
			.append("<fpinfo>").append("<fptkzt>开具状态</fptkzt>").append("<fplx>发票类型</fplx>")
			.append("<fpzldm>发票种类代码</fpzldm>").append("<fpdm>发票代码</fpdm>").append("<fs>份数</fs>")
			.append("<fpqshm>发票起始号码</fpqshm>").append("<fpzzhm>发票终止号码</fpzzhm>").append("<kpje>开票金额</kpje>")
			.append("<se>税额</se>").append("<kpqsrq>开票起始日期</kpqsrq>").append("<kpjzrq>开票截止日期</kpjzrq>")
			.append("</fpinfo>");
	public Document doc;
	{
		this.doc = Jsoup.parse(this.YYSB00008RequestXml.toString());
	}

	// 输出
	public String xml() {
		// Jsoup's HTML parser lowercases tag names, so fpinfoList comes out as fpinfolist and has
		// to be renamed back. The whitespace removal also joins any spaces inside values.
		String xmlContext = this.doc.body().html().replaceAll("\\s+", "").replaceAll("fpinfolist", "fpinfoList");

		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><YYXML xsi:type=\"YYBS00008Request\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.vendor.example/dataspec/\">"
				+ xmlContext + "</YYXML>";
	}

	// 增加发票
	public void addFpinfo(Invoice inv) {
		Element Fpinfolist = doc.body().select("fpinfoList").first();
		Fpinfolist.append(fpinfo.toString());
		// The block just appended is the last fpinfo, so earlier invoices keep their values. Each
		// of the eleven fields below is then found by tag name inside this block only.
		Element Fpinfo = Fpinfolist.select("fpinfo").last();

		// 根据数据源，给Element赋值
		Fpinfo.select("fptkzt").first().text(inv.getZt());
		Fpinfo.select("fplx").first().text(inv.getLx());
		Fpinfo.select("fpzldm").first().text(inv.getZldm());
		Fpinfo.select("fpdm").first().text(inv.getDm());
		Fpinfo.select("fs").first().text(inv.getFs());
		Fpinfo.select("fpqshm").first().text(inv.getQshm());
		Fpinfo.select("fpzzhm").first().text(inv.getZzhm());
		Fpinfo.select("kpje").first().text(inv.getJe());
		Fpinfo.select("se").first().text(inv.getSe());
		Fpinfo.select("kpqsrq").first().text(inv.getQsrq());
		Fpinfo.select("kpjzrq").first().text(inv.getJzrq());
	}
}
