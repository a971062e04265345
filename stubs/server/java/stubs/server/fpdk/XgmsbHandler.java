package stubs.server.fpdk;

import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import stubs.server.Soap;
import stubs.server.StubServer;

/**
 * Stand-in for the small-scale taxpayer declaration service (SOAP TaxService: WS_GetRandomApp,
 * WS_UserLoginApp, WS_SendServiceXMLApp): a local replacement written for this project. GetRandom opens
 * a session (cookie) whose DES key is the reply's text after 14 characters; login binds the session to a
 * taxpayer of data/fpdk/taxpayers.properties; each NSSB message is DES-encrypted with the session key
 * and dispatched on its YYXML xsi:type. It keeps each taxpayer's declarations with their state (00 saved,
 * 03 declared, 04 void, 07 paid) and works out the year-to-date figures (00001), the checks of the main
 * form's rows 19 and 21 and the tax due (00002, 00006) from the amounts entered.
 */
public class XgmsbHandler implements HttpHandler {

	/** The 21 fields of a main-form row, in row order. */
	static final String[] FIELDS = {"yzzzsbhsxse", "swjgdkdzzszyfpbhsxse", "skqjkjdptfpbhsxse", "xssygdysgdzcbhsxse",
			"skqjkjdptfpbhsxse1", "msxse", "xwqymsxse", "wdqzdxse", "qtmsxse", "ckmsxse", "skqjkjdptfpxse1", "hdxse",
			"bqynse", "hdynse", "bqynsejze", "bqmse", "xwqymse", "wdqzdmse", "ynsehj", "bqyjse1", "bqybtse"};

	static class Session {
		String key;
		String swdjh;
	}

	static class Declaration {
		String owner;
		String sbuuid;
		String sbzt;
		String skssqq;
		String skssqz;
		String sbrq;
		/** The YYXML content of the save message, as the app sent it. */
		String content;
		BigDecimal[][] rows = new BigDecimal[2][21];
		String[] contacts;
	}

	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final List<Declaration> declarations = new ArrayList<Declaration>();
	private final Random random = new Random();
	private Properties taxpayers;

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Soap soap = Soap.read(ex);
		String cookie = ex.getRequestHeaders().getFirst("cookie");
		String sid = cookie == null ? "" : cookie.replaceAll(".*JSESSIONID=([^;]*).*", "$1");
		String out;
		String setCookie = null;
		synchronized (this) {
			if ("WS_GetRandomApp".equals(soap.method)) {
				Session s = new Session();
				s.key = token(8);
				sid = token(16);
				sessions.put(sid, s);
				setCookie = "JSESSIONID=" + sid + "; Path=/";
				out = des(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.key, "YOUR_DES_KEY");
			} else if ("WS_UserLoginApp".equals(soap.method)) {
				out = login(sessions.get(sid), soap.get("userdata"));
			} else if ("WS_SendServiceXMLApp".equals(soap.method)) {
				Session s = sessions.get(sid);
				if (s == null || s.swdjh == null) {
					out = "ERROR-2";
				} else {
					out = des(serve(s, decrypt(soap.get("data"), s.key)), s.key);
				}
			} else {
				Soap.fault(ex, "unknown method " + soap.method);
				return;
			}
		}
		if (setCookie != null) {
			ex.getResponseHeaders().add("Set-Cookie", setCookie);
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><ns:" + soap.method + "Response xmlns:ns=\"" + soap.namespace + "\"><ns:out>" + Soap.escape(out)
				+ "</ns:out></ns:" + soap.method + "Response></soap:Body></soap:Envelope>";
		StubServer.send(ex, 200, "text/xml; charset=utf-8", xml);
	}

	/** "0", or the error code: -2 no session, -5 unknown taxpayer. */
	private String login(Session s, String userdata) {
		if (s == null) {
			return "-2";
		}
		String[] f = decrypt(userdata, s.key).split("\t");
		if (f.length < 2 || taxpayer(f[1]) == null) {
			return "-5";
		}
		s.swdjh = f[1];
		return "0";
	}

	/** Answers one NSSB message of the session's taxpayer. */
	String serve(Session s, String message) {
		Element yy;
		try {
			String inner = DkzzsHandler.between(message, "<![CDATA[", "]]>").replaceFirst("^<\\?xml[^>]*\\?>", "");
			yy = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(inner.getBytes("UTF-8"))).getDocumentElement();
		} catch (Exception e) {
			return reply("NSSB", "0001", "报文解析失败", "");
		}
		String type = yy.getAttribute("xsi:type");
		String[] tp = taxpayer(s.swdjh);
		if ("NSSB00001Request".equals(type)) {
			return init(s.swdjh, tp, DkzzsHandler.text(yy, "djxh"), DkzzsHandler.text(yy, "skssqq"));
		} else if ("NSSB00002Request".equals(type)) {
			return save(s.swdjh, yy);
		} else if ("NSSB00006Request".equals(type)) {
			return list(s.swdjh, DkzzsHandler.text(yy, "begindate"), DkzzsHandler.text(yy, "enddate"), DkzzsHandler.text(yy, "sbzt"));
		}
		Declaration d = find(s.swdjh, DkzzsHandler.text(yy, "sbuuid"));
		String resp = type.replace("Request", "Response");
		if (d == null) {
			return reply(resp, "0008", "没有此申报记录", "");
		} else if ("NSSB00003Request".equals(type)) {
			if ("04".equals(d.sbzt)) {
				return reply(resp, "0008", "申报已作废", "");
			} else if (d.sbzt.compareTo("03") >= 0) {
				return reply(resp, "0004", "该纳税人在本税期已经申报", "");
			}
			d.sbzt = "03";
			return reply(resp, "0000", "申报成功，应补（退）税额" + due(d).toPlainString() + "元", "");
		} else if ("NSSB00004Request".equals(type)) {
			if (!"03".equals(d.sbzt) && !"06".equals(d.sbzt)) {
				return reply(resp, "0008", "只有已申报未缴款的申报表可以作废", "");
			}
			d.sbzt = "04";
			return reply(resp, "0000", "作废成功", "");
		} else if ("NSSB00005Request".equals(type)) {
			if (!"03".equals(d.sbzt) && !"05".equals(d.sbzt) && !"06".equals(d.sbzt)) {
				return reply(resp, "0008", "无此应征信息", "");
			}
			d.sbzt = "07";
			return reply(resp, "0000", "缴款成功，缴款金额" + due(d).toPlainString() + "元", "");
		} else if ("NSSB00007Request".equals(type)) {
			return reply(resp, "0000", "查询成功", d.content + "<sbzt>" + d.sbzt + "</sbzt><sbuuid>" + d.sbuuid + "</sbuuid>");
		}
		return reply(resp, "0001", "不支持的报文" + type, "");
	}

	/** 00001: refuses a taxpayer without the qualification, a term already declared or a skipped term; else the year-to-date sums. */
	private String init(String swdjh, String[] tp, String djxh, String skssqq) {
		String resp = "NSSB00001Response";
		if (!"1".equals(tp[1]) || !tp[0].equals(djxh)) {
			return reply(resp, "0004", "当前纳税人不存在增值税小规模纳税人资格", "");
		}
		if (skssqq.length() < 10) {
			return reply(resp, "0001", "税款所属期有误", "");
		}
		BigDecimal[][] sum = new BigDecimal[2][21];
		String prev = previousTerm(skssqq);
		boolean hasEarlier = false, hasPrev = false;
		Declaration last = null;
		for (Declaration d : declarations) {
			if (!d.owner.equals(swdjh) || "04".equals(d.sbzt)) {
				continue;
			}
			if (d.skssqq.equals(skssqq) && d.sbzt.compareTo("03") >= 0) {
				return reply(resp, "0004", "该纳税人本税期已经申报", "");
			}
			if (d.skssqq.substring(0, 4).equals(skssqq.substring(0, 4)) && d.skssqq.compareTo(skssqq) < 0 && d.sbzt.compareTo("03") >= 0) {
				hasEarlier = true;
				hasPrev |= d.skssqq.equals(prev);
				for (int c = 0; c < 2; c++) {
					for (int r = 0; r < 21; r++) {
						sum[c][r] = sum[c][r] == null ? d.rows[c][r] : sum[c][r].add(d.rows[c][r]);
					}
				}
			}
			last = d;
		}
		if (hasEarlier && !hasPrev) {
			return reply(resp, "0004", "该纳税人上期未申报", "");
		}
		StringBuilder sb = new StringBuilder("<zzsxgmnsrqcsxxGrid>");
		for (int c = 0; c < 2; c++) {
			sb.append("<zzsxgmnsrqcsxxGridlb><ewblxh>").append(c + 3).append("</ewblxh>");
			for (int r = 0; r < 21; r++) {
				sb.append("<").append(FIELDS[r]).append(">").append(money(sum[c][r])).append("</").append(FIELDS[r]).append(">");
			}
			sb.append("</zzsxgmnsrqcsxxGridlb>");
		}
		String[] ct = last != null ? last.contacts : new String[] {tp[3], tp[4], tp[5], tp[6]};
		sb.append("</zzsxgmnsrqcsxxGrid><sbZzsxgmnsrqtxxVO>").append(DkzzsHandler.tag("bsrxm", ct[0]))
				.append(DkzzsHandler.tag("cwfzrxm", ct[1])).append(DkzzsHandler.tag("fddbrxm", ct[2]))
				.append(DkzzsHandler.tag("bsrlxdh", ct[3])).append("</sbZzsxgmnsrqtxxVO>");
		return reply(resp, "0000", "获取初期数据成功", sb.toString());
	}

	/** 00002: checks rows 19 (=13 or 14, less 15) and 21 (=19-20) of both columns, then keeps the form as state 00. */
	private String save(String swdjh, Element yy) {
		String resp = "NSSB00002Response";
		Element vo = DkzzsHandler.child(yy, "zzssyyxgmnsrySbSbbdxxVO");
		Element nsr = DkzzsHandler.child(vo, "zzssyyxgmnsr");
		Element head = DkzzsHandler.child(nsr, "sbbhead");
		if (!swdjh.equals(DkzzsHandler.text(head, "nsrsbh"))) {
			return reply(resp, "0001", "纳税人识别号与登录身份不符", "");
		}
		Declaration d = new Declaration();
		d.owner = swdjh;
		d.skssqq = DkzzsHandler.text(head, "skssqq");
		d.skssqz = DkzzsHandler.text(head, "skssqz");
		d.sbrq = DkzzsHandler.text(head, "sbrq1");
		if (d.skssqq.length() < 10) {
			return reply(resp, "0001", "请选择税款所属期", "");
		}
		List<Element> grid = DkzzsHandler.children(DkzzsHandler.child(nsr, "zzsxgmGrid"), "zzsxgmGridlb");
		for (Element lb : grid) {
			int c = "9".equals(DkzzsHandler.text(lb, "ewblxh")) ? 1 : 0;
			for (int r = 0; r < 21; r++) {
				try {
					String v = DkzzsHandler.text(lb, FIELDS[r]).replace("——", "");
					d.rows[c][r] = new BigDecimal(v.isEmpty() ? "0" : v);
				} catch (NumberFormatException e) {
					return reply(resp, "0002", "第" + (r + 1) + "栏数据有误", "");
				}
			}
		}
		for (int c = 0; c < 2; c++) {
			if (d.rows[c][0] == null) {
				return reply(resp, "0002", "缺少主表数据", "");
			}
			BigDecimal[] v = d.rows[c];
			if (v[18].compareTo(v[12].subtract(v[14])) != 0 && v[18].compareTo(v[13].subtract(v[14])) != 0) {
				return reply(resp, "0002", (c == 0 ? "应税货物及劳务" : "应税服务") + "栏次规则：19=13或14-15", "");
			}
			if (v[20].compareTo(v[18].subtract(v[19])) != 0) {
				return reply(resp, "0002", (c == 0 ? "应税货物及劳务" : "应税服务") + "栏次规则：21=19-20", "");
			}
		}
		for (Declaration o : new ArrayList<Declaration>(declarations)) {
			if (o.owner.equals(swdjh) && o.skssqq.equals(d.skssqq) && !"04".equals(o.sbzt)) {
				if (o.sbzt.compareTo("03") >= 0) {
					return reply(resp, "0004", "该纳税人在本税期已经申报", "");
				}
				declarations.remove(o);
			}
		}
		Element sl = DkzzsHandler.child(nsr, "slxxForm");
		d.contacts = new String[] {DkzzsHandler.text(sl, "bsrxm"), DkzzsHandler.text(sl, "cwfzrxm"), DkzzsHandler.text(sl, "fddbrxm"), DkzzsHandler.text(sl, "bsrlxdh")};
		d.sbuuid = token(32);
		d.sbzt = "00";
		d.content = DkzzsHandler.xml(vo) + DkzzsHandler.xml(DkzzsHandler.child(yy, "sbbcTjqtxxVO"));
		declarations.add(d);
		return reply(resp, "0000", "保存成功，应补（退）税额" + due(d).toPlainString() + "元", "<sbuuid>" + d.sbuuid + "</sbuuid>");
	}

	/** 00006: the taxpayer's declarations filed between the dates (either may be empty), of state SBZT if given. */
	private String list(String swdjh, String from, String to, String sbzt) {
		StringBuilder sb = new StringBuilder("<sbinfoList>");
		for (Declaration d : declarations) {
			if (d.owner.equals(swdjh) && (from.isEmpty() || d.sbrq.compareTo(from) >= 0) && (to.isEmpty() || d.sbrq.compareTo(to) <= 0)
					&& (sbzt.isEmpty() || sbzt.equals(d.sbzt))) {
				sb.append("<sbinfo>").append(DkzzsHandler.tag("sbzt", d.sbzt)).append(DkzzsHandler.tag("sbuuid", d.sbuuid))
						.append(DkzzsHandler.tag("ybtse", due(d).toPlainString()))
						.append("<zzssyyxgmnsrySbSbbdxxVO><zzssyyxgmnsr><sbbhead>").append(DkzzsHandler.tag("sbrq1", d.sbrq))
						.append(DkzzsHandler.tag("skssqq", d.skssqq)).append(DkzzsHandler.tag("skssqz", d.skssqz))
						.append("</sbbhead></zzssyyxgmnsr></zzssyyxgmnsrySbSbbdxxVO></sbinfo>");
			}
		}
		return reply("NSSB00006Response", "0000", "查询成功", sb.append("</sbinfoList>").toString());
	}

	/** The tax due: row 21 of both columns. */
	static BigDecimal due(Declaration d) {
		return d.rows[0][20].add(d.rows[1][20]).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	static String money(BigDecimal v) {
		return v == null ? "0.00" : v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	static String previousTerm(String skssqq) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(skssqq.substring(0, 10)));
			c.add(Calendar.MONTH, -1);
			return new SimpleDateFormat("yyyy-MM-01").format(c.getTime());
		} catch (Exception e) {
			return "";
		}
	}

	static String reply(String type, String recode, String remsg, String body) {
		return "<service><head><tran_id>NSSB</tran_id><recode>0000</recode></head><body><![CDATA[<YYXML xsi:type=\"" + type
				+ "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">" + DkzzsHandler.tag("recode", recode)
				+ DkzzsHandler.tag("remsg", remsg) + body + "</YYXML>]]></body></service>";
	}

	private Declaration find(String swdjh, String sbuuid) {
		for (Declaration d : declarations) {
			if (d.owner.equals(swdjh) && d.sbuuid.equals(sbuuid)) {
				return d;
			}
		}
		return null;
	}

	/** swdjh = djxh|qualified(1/0)|name|办税人|财务负责人|法定代表人|电话, or null. */
	private String[] taxpayer(String swdjh) {
		if (taxpayers == null) {
			taxpayers = new Properties();
			try {
				taxpayers.load(new InputStreamReader(new FileInputStream(new File(StubServer.dataDir(), "fpdk/taxpayers.properties")), "UTF-8"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		String v = swdjh == null ? null : taxpayers.getProperty(swdjh);
		return v == null ? null : v.split("\\|", -1);
	}

	private String token(int n) {
		String chars = "abcdefghijkmnpqrstuvwxyz23456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	static String des(String text, String key) {
		try {
			return YiYeAppDES.encryptDES(text, key);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String decrypt(String hex, String key) {
		try {
			return YiYeAppDES.decryptDES(hex, key);
		} catch (Exception e) {
			return "";
		}
	}
}
