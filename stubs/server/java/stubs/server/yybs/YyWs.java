package stubs.server.yybs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

import stubs.server.Soap;

/**
 * Stand-in for the older appointment service YyWs (plain SOAP, no encryption): yy, getFzxxList,
 * getBlFzxxList, getYyxxList, getYyhhxx and qxYy, answered from the same {@link YybsData} as the
 * gateway.
 */
public class YyWs implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Soap soap = Soap.read(ex);
		YybsData data = YybsData.get();
		String r;
		switch (soap.method) {
		case "yy":
			r = data.book(soap.get("dtDm"), soap.get("fzDm"), soap.get("sjd"), soap.get("rq"));
			if (r.startsWith("!")) {
				soap.replyString(ex, "");
				return;
			}
			break;
		case "getFzxxList":
			r = data.groups(soap.get("dtDm"), true);
			break;
		case "getBlFzxxList":
			r = data.groups(soap.get("dtDm"), false);
			break;
		case "getYyxxList":
			r = data.slots(soap.get("dtDm"), soap.get("fzdm"), soap.get("rq"));
			break;
		case "getYyhhxx":
			r = data.number(soap.get("dt_dm"), soap.get("rqq"), soap.get("rqz"), soap.get("yyxlh"));
			break;
		case "qxYy":
			r = data.cancel(soap.get("yyxlh")) == null ? "0" : "1";
			break;
		default:
			Soap.fault(ex, "no such method: " + soap.method);
			return;
		}
		soap.reply(ex, r);
	}
}
