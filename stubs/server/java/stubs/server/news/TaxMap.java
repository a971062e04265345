package stubs.server.news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import stubs.server.StubServer;

/**
 * Stand-in for the tax map site: mapContentList.jsp?categoryCode=C lists the offices of category C (seed:
 * stubs/server/data/news/offices.tsv) under the site banner; mapContent.jsp?id=N shows one office.
 */
final class TaxMap implements HttpHandler {

	static final String DIR = "/weixin/jsp/template/view/map/";
	static final String BANNER = "<img src=\"/weixin/style/template/images/banner/bsdt.jpg\">";

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = Portal.form(Portal.nz(ex.getRequestURI().getRawQuery()));
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>办税地图</title></head><body>")
				.append(BANNER);
		int n = 0;
		for (String line : Files.readAllLines(new File(StubServer.dataDir(), "news/offices.tsv").toPath(),
				StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (line.startsWith("#")) {
				continue;
			}
			if (path.equals(DIR + "mapContentList.jsp") && f[0].equals(q.get("categoryCode"))) {
				sb.append("<div class=\"office\"><a href=\"mapContent.jsp?id=").append(f[1]).append("\">")
						.append(f[3]).append("</a><p>").append(f[4]).append("</p></div>");
				n++;
			} else if (path.equals(DIR + "mapContent.jsp") && f[1].equals(q.get("id"))) {
				sb.append("<h3>").append(f[3]).append("</h3><p>地址：").append(f[4]).append("</p><p>电话：").append(f[5])
						.append("</p><p>邮编：").append(f[6]).append("</p><p>经纬度：").append(f[7]).append(",")
						.append(f[8]).append("</p>");
				n++;
			}
		}
		if (n == 0) {
			StubServer.send(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>");
			return;
		}
		StubServer.send(ex, 200, "text/html; charset=utf-8", sb.append("</body></html>").toString());
	}
}
