package stubs.server.fpdk;

import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.ixlerel.invoice.search.common.MD5Tools;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import stubs.server.StubServer;

/**
 * Stand-in for the invoice-issuing-on-behalf service (POST .../dkzzs/saveData): a local replacement
 * written for this project. The body is "checkcode=MD5&xml=DES(xml)" in GBK; the key is the one of the
 * app's keys whose decryption matches the MD5. It keeps each taxpayer's applications (VAT, FPDK_ZZS,
 * and freight, FPDK_HWYS) with their rows, recomputes each row's untaxed amount and tax from the taxed
 * amount and the rate, and answers ywlx 1 add, 2 edit, 3 delete, 4 one record, 5 list, 7 code lists
 * with plain XML in GBK (the app reads it with jsoup). Code lists come from data/fpdk/codes.xml.
 */
public class DkzzsHandler implements HttpHandler {

	static final Charset GBK = Charset.forName("GBK");
	static final String[] KEYS = {"DES_KEY_PLACEHOLDER", "YOUR_DES_KEY", "20080808", "KEY_HERE"};
	static final String[] RATES = {"0.02", "0.03", "0.04", "0.06"};

	/** One application: its kind (0 VAT, 1 freight), state and the fields the app sent. */
	static class Apply {
		String owner;
		int kind;
		String code;
		String flag;
		String writeDate;
		/** The YYXML children kept (parties, grids, bz, zspm, jsjg), as XML text, in order. */
		Map<String, String> parts = new LinkedHashMap<String, String>();
	}

	private final List<Apply> applies = new ArrayList<Apply>();
	private int seq = 0;
	private String codeLists;

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String body = new String(readAll(ex.getRequestBody()), GBK);
		String reply;
		synchronized (this) {
			reply = answer(body);
		}
		StubServer.send(ex, 200, "text/xml; charset=GBK", reply.getBytes(GBK));
	}

	String answer(String body) {
		int x = body.indexOf("&xml=");
		if (!body.startsWith("checkcode=") || x < 0) {
			return reply("", "", "999", "报文格式错误", "");
		}
		String check = body.substring("checkcode=".length(), x);
		String plain = null;
		for (String key : KEYS) {
			try {
				String p = YiYeAppDES.decryptDES(body.substring(x + 5), key);
				if (MD5Tools.getHashStr(p, "md5").equals(check)) {
					plain = p;
					break;
				}
			} catch (Exception e) {
				// not this key
			}
		}
		if (plain == null) {
			return reply("", "", "998", "报文校验失败", "");
		}
		String tran = between(plain, "<tran_id>", "</tran_id>").trim();
		int kind = "FPDK_HWYS".equals(tran) ? 1 : 0;
		Element yyxml;
		try {
			String inner = between(plain, "<![CDATA[", "]]>");
			yyxml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(inner.getBytes("UTF-8"))).getDocumentElement();
		} catch (Exception e) {
			return reply(tran, type(kind), "997", "报文解析失败", "");
		}
		String owner = text(child(yyxml, "czyxx"), "nsrsbh");
		if (owner.isEmpty()) {
			return reply(tran, type(kind), "996", "操作员信息不能为空", "");
		}
		String ywlx = text(yyxml, "ywlx");
		String code = text(yyxml, "code");
		if ("1".equals(ywlx) || "2".equals(ywlx)) {
			return save(tran, kind, owner, yyxml, "2".equals(ywlx) ? code : null);
		} else if ("3".equals(ywlx) || "4".equals(ywlx)) {
			Apply a = find(owner, kind, code);
			if (a == null) {
				return reply(tran, type(kind), "002", "没有受理号为" + code + "的申请", "");
			}
			if ("4".equals(ywlx)) {
				return reply(tran, type(kind), "000", "查询成功", "<page>1</page><total>1</total>" + grid(Collections.singletonList(a), kind));
			}
			if ("2".equals(a.flag)) {
				return reply(tran, type(kind), "003", "受理号" + code + "已上报，不能删除", "");
			}
			applies.remove(a);
			return reply(tran, type(kind), "000", "删除成功", "");
		} else if ("5".equals(ywlx)) {
			return list(tran, kind, owner, child(yyxml, "cxtj"));
		} else if ("7".equals(ywlx)) {
			return reply(tran, type(kind), "000", "获取代码成功", codeLists());
		}
		return reply(tran, type(kind), "009", "不支持的业务类型" + ywlx, "");
	}

	/** Adds (EDITCODE null) or edits an application; the rows' amounts and the total are recomputed. */
	private String save(String tran, int kind, String owner, Element yyxml, String editCode) {
		Apply a;
		if (editCode != null) {
			a = find(owner, kind, editCode);
			if (a == null) {
				return reply(tran, type(kind), "002", "没有受理号为" + editCode + "的申请", "");
			}
			if ("2".equals(a.flag)) {
				return reply(tran, type(kind), "003", "受理号" + editCode + "已上报，不能修改", "");
			}
		} else {
			a = new Apply();
			a.owner = owner;
			a.kind = kind;
		}
		String[] parties = kind == 0 ? new String[] {"xhfnsrxx", "gmfnsrxx"} : new String[] {"cyrxx", "sjspfxx", "fhrxx", "shrxx"};
		for (String p : parties) {
			if (text(child(yyxml, p), "nsrsbh").isEmpty() || text(child(yyxml, p), "nsrmc").isEmpty()) {
				return reply(tran, type(kind), "004", "纳税人识别号和名称不能为空", "");
			}
		}
		List<Element> rows = children(child(yyxml, "hwxxgrid"), "hwxxgridlb");
		if (rows.isEmpty() || rows.size() > 4) {
			return reply(tran, type(kind), "005", "货物（费用）信息应为1至4条", "");
		}
		Map<String, String> parts = new LinkedHashMap<String, String>();
		parts.put("bz", tag("bz", text(yyxml, "bz")));
		parts.put("zspm", tag("zspm", text(yyxml, "zspm")));
		BigDecimal jsjg = BigDecimal.ZERO;
		StringBuilder grid = new StringBuilder("<hwxxgrid>");
		for (Element r : rows) {
			BigDecimal hsje, sl;
			try {
				hsje = new BigDecimal(text(r, "hsje")).setScale(2, RoundingMode.HALF_UP);
				sl = new BigDecimal(text(r, "sl"));
			} catch (NumberFormatException e) {
				return reply(tran, type(kind), "006", "含税金额或征收率有误", "");
			}
			if (!isRate(sl)) {
				return reply(tran, type(kind), "006", "征收率只能为2%、3%、4%或6%", "");
			}
			BigDecimal bhsj = hsje.divide(BigDecimal.ONE.add(sl), 2, RoundingMode.HALF_UP);
			BigDecimal ynse = hsje.subtract(bhsj);
			jsjg = jsjg.add(hsje);
			grid.append("<hwxxgridlb>");
			String[] names = kind == 0 ? new String[] {"hwmc", "model", "jldwmc", "jldwdm", "hwsl"} : new String[] {"fyxmmc", "yshwxx"};
			for (String n : names) {
				grid.append(tag(n, "hwsl".equals(n) && text(r, n).isEmpty() ? "0" : text(r, n)));
			}
			grid.append(tag("hsje", hsje.toPlainString())).append(tag("bhsj", bhsj.toPlainString()))
					.append(tag("sl", sl.stripTrailingZeros().toPlainString())).append(tag("ynse", ynse.toPlainString()))
					.append("</hwxxgridlb>");
		}
		parts.put("jsjg", tag("jsjg", jsjg.setScale(2, RoundingMode.HALF_UP).toPlainString()));
		for (String p : parties) {
			parts.put(p, xml(child(yyxml, p)));
		}
		if (kind == 1) {
			parts.put("ysxxgrid", xml(child(yyxml, "ysxxgrid")));
		}
		parts.put("hwxxgrid", grid.append("</hwxxgrid>").toString());
		a.parts = parts;
		a.flag = "1".equals(text(yyxml, "upload")) ? "2" : "1";
		a.writeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		if (editCode == null) {
			a.code = (kind == 0 ? "ZZ" : "HY") + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++seq);
			applies.add(a);
		}
		String msg = ("2".equals(a.flag) ? "上报成功" : "保存成功") + "，价税合计" + jsjg.setScale(2, RoundingMode.HALF_UP).toPlainString() + "元";
		return reply(tran, type(kind), "000", msg, tag("code", a.code));
	}

	/** Lists the owner's applications of one kind, newest first, by code and date of last change, one page. */
	private String list(String tran, int kind, String owner, Element cxtj) {
		String code = text(cxtj, "code");
		String from = text(cxtj, "sjrqq");
		String to = text(cxtj, "sjrqz");
		int count = Math.max(1, parse(text(cxtj, "pagecount")));
		int page = Math.max(1, parse(text(cxtj, "pagenum")));
		List<Apply> found = new ArrayList<Apply>();
		for (Apply a : applies) {
			String day = a.writeDate.substring(0, 10);
			if (a.owner.equals(owner) && a.kind == kind && (code.isEmpty() || code.equals(a.code))
					&& (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
				found.add(a);
			}
		}
		Collections.sort(found, new Comparator<Apply>() {
			@Override
			public int compare(Apply l, Apply r) {
				int c = r.writeDate.compareTo(l.writeDate);
				return c != 0 ? c : r.code.compareTo(l.code);
			}
		});
		int pages = (found.size() + count - 1) / count;
		List<Apply> shown = found.subList(Math.min(found.size(), (page - 1) * count), Math.min(found.size(), page * count));
		return reply(tran, type(kind), "000", found.isEmpty() ? "没有符合条件的代开申请" : "查询成功", "<page>" + pages + "</page><total>" + found.size() + "</total>" + grid(shown, kind));
	}

	private String grid(List<Apply> list, int kind) {
		String lb = kind == 0 ? "zzsgridlb" : "hwysgridlb";
		StringBuilder sb = new StringBuilder(kind == 0 ? "<zzsgrid>" : "<hwysgrid>");
		for (Apply a : list) {
			sb.append("<").append(lb).append(">").append(tag("code", a.code)).append(tag("flag", a.flag))
					.append(tag("write_date", a.writeDate));
			for (String p : a.parts.values()) {
				sb.append(p);
			}
			sb.append("</").append(lb).append(">");
		}
		return sb.append(kind == 0 ? "</zzsgrid>" : "</hwysgrid>").toString();
	}

	private Apply find(String owner, int kind, String code) {
		for (Apply a : applies) {
			if (a.owner.equals(owner) && a.kind == kind && a.code.equals(code)) {
				return a;
			}
		}
		return null;
	}

	private String codeLists() {
		if (codeLists == null) {
			try {
				codeLists = new String(Files.readAllBytes(new File(StubServer.dataDir(), "fpdk/codes.xml").toPath()), "UTF-8")
						.replaceAll("(?s)<!--.*?-->", "").replaceAll(">\\s+<", "><").trim();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return codeLists;
	}

	/** The reply envelope: a head recode and the YYXML's recode, msg and BODY (the app reads both recodes). */
	static String reply(String tran, String type, String recode, String msg, String body) {
		return "<?xml version=\"1.0\" encoding=\"GBK\"?><service xmlns=\"http://www.vendor.example/dataspec/\"><head><tran_id>" + tran
				+ "</tran_id><recode>000</recode><remsg>成功</remsg></head><body><![CDATA[<YYXML xsi:type=\"" + type
				+ "\" xmlns=\"http://www.vendor.example/dataspec/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ tag("recode", recode) + tag("msg", msg) + body + "</YYXML>]]></body></service>";
	}

	private static String type(int kind) {
		return kind == 0 ? "FPDK00001Response" : "FPDK00002Response";
	}

	private static boolean isRate(BigDecimal sl) {
		for (String r : RATES) {
			if (new BigDecimal(r).compareTo(sl) == 0) {
				return true;
			}
		}
		return false;
	}

	static String tag(String name, String value) {
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}

	/** ELEMENT again as XML: its leaf children written with tag(), nested ones likewise. */
	static String xml(Element e) {
		if (e == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder("<" + e.getTagName() + ">");
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element c = (Element) n;
				sb.append(children(c, null).isEmpty() ? tag(c.getTagName(), c.getTextContent().trim()) : xml(c));
			}
		}
		return sb.append("</" + e.getTagName() + ">").toString();
	}

	static Element child(Element parent, String name) {
		List<Element> l = children(parent, name);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The element children of PARENT named NAME (tag names compared ignoring case), or all when NAME is null. */
	static List<Element> children(Element parent, String name) {
		List<Element> l = new ArrayList<Element>();
		if (parent != null) {
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && (name == null || ((Element) n).getTagName().equalsIgnoreCase(name))) {
					l.add((Element) n);
				}
			}
		}
		return l;
	}

	static String text(Element parent, String name) {
		Element c = child(parent, name);
		return c == null ? "" : c.getTextContent().trim();
	}

	static String between(String s, String a, String b) {
		int i = s.indexOf(a);
		int j = s.lastIndexOf(b);
		return i < 0 || j < i ? "" : s.substring(i + a.length(), j);
	}

	static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
