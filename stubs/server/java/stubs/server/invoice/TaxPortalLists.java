package stubs.server.invoice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

import stubs.server.StubServer;

/**
 * Stand-in of the national-tax portal's public lists (HTML pages): the A credit rating list (xydj_list.jsp) and
 * the tax-arrears firms (qsqy_list.jsp), filtered by the posted form from the stand-in's taxpayer register.
 */
public final class TaxPortalLists implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = ETaxPortal.form(StubServer.body(ex));
		String page = ex.getRequestURI().getPath().endsWith("/xydj_list.jsp") ? creditRatings(form) : arrears(form);
		StubServer.send(ex, 200, "text/html; charset=utf-8", "<html><head><title>国家税务局</title></head><body>" + page + "</body></html>");
	}

	private static String creditRatings(Map<String, String> form) {
		String year = value(form, "p_nd");
		String num = value(form, "p_nsrsbh");
		String name = value(form, "p_nsrmc");
		if (num.isEmpty() && name.isEmpty()) {
			return "<div class=\"row-gdsite-02-contentlist-01\"><font color=\"red\">请输入纳税人识别号或纳税人名称</font></div>";
		}
		StringBuilder sb = new StringBuilder("<div class=\"row-gdsite-02-contentlist-01\">A级纳税人名单</div>"
				+ "<table class=\"botrow-gdsite-02-contentlist-01\"><tr><td>纳税人识别号</td><td>纳税人名称</td><td>评价年度</td><td>主管税务机关</td></tr>");
		for (Records.Row t : Records.TAXPAYERS) {
			String rated = t.get("xydj");
			if (!rated.isEmpty() && (year.isEmpty() || year.equals(rated)) && (num.isEmpty() || t.get("nsrsbh").equals(num))
					&& (name.isEmpty() || t.get("nsrmc").contains(name))) {
				sb.append("<tr><td>").append(t.get("nsrsbh")).append("</td><td>").append(t.get("nsrmc")).append("</td><td>")
						.append(rated).append("</td><td>").append(t.get("swjgmc")).append("</td></tr>");
			}
		}
		return sb.append("</table>").toString();
	}

	private static String arrears(Map<String, String> form) {
		String key = value(form, "subTitle");
		StringBuilder sb = new StringBuilder("<table><tr><td>国家税务局</td></tr></table>"
				+ "<table><tr><td>欠税公告查询</td></tr></table><table><tr><td>欠税企业名单</td></tr></table><table>");
		for (Records.Row t : Records.TAXPAYERS) {
			if (!t.get("qsje").isEmpty() && !key.isEmpty() && (t.get("nsrsbh").equals(key) || t.get("nsrmc").contains(key))) {
				sb.append("<tr><td>纳税人识别号</td><td>").append(t.get("nsrsbh")).append("</td><td>纳税人名称</td><td>")
						.append(t.get("nsrmc")).append("</td></tr><tr><td>欠税税种</td><td>").append(t.get("qssz"))
						.append("</td><td>欠税金额（万元）</td><td>").append(t.get("qsje")).append("</td></tr><tr><td>法定代表人</td><td>")
						.append(t.get("fddbr")).append("</td></tr><tr><td>经营地址</td><td>").append(t.get("scjydz"))
						.append("</td></tr><tr><td colspan=\"4\"></td></tr>");
			}
		}
		return sb.append("</table><table><tr><td>第1页</td></tr></table>").toString();
	}

	private static String value(Map<String, String> form, String name) {
		String v = form.get(name);
		return v == null ? "" : v.trim();
	}
}
