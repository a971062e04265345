package stubs.server.yybs;

/**
 * Stand-in for the appointment gateway (TaxPubService TaxService as the appointment screens call
 * it): the documents yy, getFzxxList, getYyxxList, getBlFzxxList, getYyhhxx and qxYy, answered from
 * {@link YybsData}.
 */
public class YybsGateway extends TaxGateway {

	public static final YybsGateway INSTANCE = new YybsGateway();

	private YybsGateway() {
		super("YOUR_CHECKCODE");
	}

	@Override
	protected String answer(String request) {
		String doc = body(request);
		String type = tag(doc, "YYXML").isEmpty() ? "" : doc.replaceAll("(?s).*xsi:type=\"([^\"]*)\".*", "$1");
		type = type.replace("Request", "Response");
		YybsData data = YybsData.get();
		String name = tag(request, "interface_name");
		if (name.equals("yy")) {
			String r = data.book(tag(doc, "dtDm"), tag(doc, "fzDm"), tag(doc, "sjd"), tag(doc, "rq"));
			return r.startsWith("!") ? result(request, type, "1", r.substring(1), "") : result(request, type, "0", "预约成功", r);
		}
		if (name.equals("getFzxxList") || name.equals("getBlFzxxList")) {
			return result(request, type, "0", "", data.groups(tag(doc, "dtDm"), name.equals("getFzxxList")));
		}
		if (name.equals("getYyxxList")) {
			return result(request, type, "0", "", data.slots(tag(doc, "dtDm"), tag(doc, "fzdm"), tag(doc, "rq")));
		}
		if (name.equals("getYyhhxx")) {
			return result(request, type, "0", "", data.number(tag(doc, "dt_dm"), tag(doc, "rqq"), tag(doc, "rqz"), tag(doc, "yyxlh")));
		}
		if (name.equals("qxYy")) {
			String why = data.cancel(tag(doc, "yyxlh"));
			return why == null ? result(request, type, "0", "取消成功", "0") : result(request, type, "1", why, "1");
		}
		return result(request, type, "9", "未知的接口：" + name, "");
	}

	private static String result(String request, String type, String recode, String remsg, String value) {
		return reply(request, type, "<recode>" + recode + "</recode><remsg>" + remsg + "</remsg><return>" + value + "</return>");
	}
}
