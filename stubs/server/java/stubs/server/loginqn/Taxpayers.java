package stubs.server.loginqn;

import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.ixlerel.invoice.search.common.MD5Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.Soap;

/**
 * Stand-in for the taxpayer accounts: the ObvaLixService calls GetSvrTime and CompanyLogin, and the
 * TaxService registration interfaces swjg (tax-office list) and zcdj (register). Accounts are the
 * seeded taxpayers (taxpayers.json) plus those registered; a password is kept as the MD5 of the tax
 * number followed by the password. The login parameters arrive DES-encrypted with the client's key
 * and carry an MD5 check code over the app name and the parameters, which are both checked with the
 * app's own helpers, as is the registration's payload.
 */
public final class Taxpayers {

	static final String LOGIN_KEY = "CHANGEME";
	static final String REGISTER_KEY = "20080808";
	private static final String TIME = "yyyy-MM-ddHH:mm:ss";

	private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
	private final JSONObject offices;
	private int registered;

	public Taxpayers() {
		JSONArray seed = Data.array("taxpayers.json");
		for (int i = 0; i < seed.length(); i++) {
			JSONObject t = seed.optJSONObject(i);
			accounts.put(t.optString("swdjh"), t);
		}
		offices = Data.object("offices.json");
	}

	static String passwordHash(String taxNo, String password) {
		return MD5Tools.GetObvaLixMD5(taxNo, new String[] {password});
	}

	/** GetSvrTime: the server's time, yyyy-MM-dd HH:mm:ss. */
	public String svrTime(Soap request) {
		return Data.now("yyyy-MM-dd HH:mm:ss");
	}

	/** CompanyLogin(appname, checkcode, paramlist): the account's data or an error, DES-encrypted. */
	public synchronized String login(Soap request) throws Exception {
		return YiYeAppDES.encryptDES(loginJson(request).toString(), LOGIN_KEY);
	}

	private JSONObject loginJson(Soap request) throws JSONException {
		String[] p;
		try {
			p = YiYeAppDES.decryptDES(request.get("paramlist"), LOGIN_KEY).split("\\|", -1);
		} catch (Exception e) {
			return error("003", "参数无法解密");
		}
		if (p.length != 4 || !MD5Tools.GetObvaLixMD5(request.get("appname"), p).equals(request.get("checkcode"))) {
			return error("003", "校验码错误");
		}
		try {
			// the client stamps the server time plus 60 minutes; an older stamp is a replay
			if (new SimpleDateFormat(TIME).parse(p[2]).getTime() < System.currentTimeMillis()) {
				return error("003", "登录请求已过期，请重新登录");
			}
		} catch (ParseException e) {
			return error("003", "登录时间格式错误");
		}
		JSONObject t = accounts.get(p[0]);
		if (t == null) {
			return error("001", "用户名无法找到,请重新输入");
		}
		if (!passwordHash(p[0], p[1]).equals(t.optString("pswmd5"))) {
			return error("001", "密码输入错误");
		}
		if (!"nocard".equals(p[3]) && !p[3].equals(t.optString("main_card_no"))) {
			return error("001", "主卡号与账号不符");
		}
		JSONObject r = Data.json("recode", "000", "msg", "登录成功", "flag", t.optString("flag", "0"));
		for (String k : new String[] {"nsrmc", "swdjh", "company_id", "main_card_no", "djxh", "address", "tel", "bank", "account"}) {
			r.put(k, t.optString(k));
		}
		return r;
	}

	private static JSONObject error(String recode, String msg) throws JSONException {
		return Data.json("recode", recode, "msg", msg);
	}

	/** TaxService swjg: the tax offices of the request's app. */
	public synchronized String offices(String xml) throws JSONException {
		return Data.json("recode", "0000", "rows", officesOf(stubs.server.TaxService.tag(xml, "app_name"))).toString();
	}

	private JSONArray officesOf(String app) {
		JSONArray list = offices.optJSONArray(app);
		return list != null ? list : offices.optJSONArray("default");
	}

	/** TaxService zcdj: registers the taxpayer of the request's YYXML (DES-encrypted, MD5-checked). */
	public synchronized String register(String xml) throws Exception {
		String body = xml.substring(xml.indexOf("<![CDATA[") + 9, xml.indexOf("]]>"));
		String yyxml = YiYeAppDES.decryptDES(body, REGISTER_KEY);
		String app = stubs.server.TaxService.tag(xml, "app_name");
		if (!MD5Tools.GetObvaLixMD5("tax_eyesAPP", new String[] {yyxml}).equals(stubs.server.TaxService.tag(xml, "checkcode"))) {
			return fail("0002", "报文校验失败");
		}
		String taxNo = field(yyxml, "nsrsbh");
		String office = field(yyxml, "ssswjgdm");
		if (!taxNo.matches("[0-9A-Za-z]{15,20}")) {
			return fail("0003", "纳税人识别号应为15到20位字母或数字");
		}
		if (accounts.containsKey(taxNo)) {
			return fail("0001", "该纳税人识别号已注册");
		}
		if (field(yyxml, "dlmm").length() < 6) {
			return fail("0005", "登录密码不能少于6位");
		}
		boolean known = false;
		JSONArray list = officesOf(app);
		for (int i = 0; i < list.length(); i++) {
			known |= office.equals(list.getJSONObject(i).optString("swjgdm"));
		}
		if (!known) {
			return fail("0004", "所属税务机关不存在");
		}
		registered++;
		JSONObject t = Data.json("swdjh", taxNo, "pswmd5", passwordHash(taxNo, field(yyxml, "dlmm")),
				"nsrmc", field(yyxml, "nsrmc"), "frdb", field(yyxml, "frdb"),
				"company_id", "R" + (10000 + registered), "main_card_no", "",
				"djxh", field(yyxml, "djxh"), "address", field(yyxml, "scjydz"), "tel", field(yyxml, "scjydh"),
				"bank", "", "account", "", "flag", "0", "ssswjgdm", office, "appname", field(yyxml, "appname"),
				"zjlxdm", field(yyxml, "zjlxdm"), "zjhm", field(yyxml, "zjhm"));
		accounts.put(taxNo, t);
		return Data.json("recode", "0000", "rows", "注册成功").toString();
	}

	private static String field(String yyxml, String tag) {
		return stubs.server.TaxService.tag(yyxml, tag).trim();
	}

	private static String fail(String recode, String message) throws JSONException {
		return Data.json("recode", recode, "rows", message).toString();
	}

	/** The account of TAXNO (for tests of what the stand-in stored), or null. */
	public synchronized JSONObject account(String taxNo) {
		return accounts.get(taxNo);
	}
}
