package stubs.server.yzgp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlerel.yzgp.common.HandXmlObject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the invoices-by-post (验旧供新) back end behind ZPDK's WS_SendServiceXMLApp: keeps per
 * company its invoice kinds and issued invoices (seed), its delivery addresses and its forms with their
 * review states (seed plus what requests add or change), and answers each YJGX transaction from that
 * data, in the envelope the app's HandXmlObject builds and its YJGX responses read.
 */
final class YjgxStore {

	static final class Kind {
		String invoice_style, invoice_name, limit, format_ver, flag, ls, mbfs, max_mcgp, max_mygp;
		List<String> codes;
	}

	static final class Company {
		String company_id, swdjh, main_card_no, nsrmc, frdb, ems_flag;
		List<Kind> kinds;
	}

	static final class Form {
		String days_ago, at;
		LinkedHashMap<String, String> yjhx;
		List<LinkedHashMap<String, String>> fpyj, fplg, fpjx, edCovers;
	}

	static final class Price {
		String price, box;
	}

	static final class Step {
		String days_ago, at, context;
	}

	static final class Express {
		String fee, yys_ver, yys_url;
		Map<String, Price> prices;
		Map<String, List<Step>> parcels;
	}

	/** A refused transaction: its recode and remsg. */
	static final class Refused extends Exception {
		final String code;

		Refused(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static final String[] YJHX = {"company_id", "write_date", "write_name", "ch_name", "gp_name", "gpsjzh", "ifjx",
			"jxyy", "bs_name", "bs_date", "jx_name", "db_id", "nsr_memo", "card_no", "ed_info_id", "id", "yp_content",
			"yp_name", "yp_date", "memo", "gl_name", "gl_date", "state", "swjg_yj", "jix_name", "jx_date", "flag_read",
			"audit_track", "fs_check", "datasrc", "qsflag"};
	static final String[] FPYJ = {"invoice_style", "invoice_name", "invoice_code", "limit", "begin_no", "end_no",
			"begin_date", "end_date", "ty_quantity", "zf_quantity", "jx_quantity", "amount", "s_amount"};
	static final String[] FPLG = {"invoice_style", "invoice_name", "invoice_code", "ls", "limit", "mbfs", "mczg", "sqgm"};
	static final String[] FPJX = {"invoice_style", "invoice_name", "invoice_code", "jxlb", "ben", "piece", "begin_no",
			"end_no", "ic_card"};
	static final String[] EDINFO = {"company_id", "card_no", "inter_id", "recv_man", "tel", "address", "com_name",
			"markinfo", "isuse"};
	static final String[] EDCOVER = {"id", "ed_kind", "ed_no", "amount", "amount_js", "updatedate", "qs_flag",
			"createdate", "creator"};

	private final List<Company> companies;
	private final List<Map<String, String>> issued;
	private final List<Map<String, String>> addresses;
	private final List<Form> forms;
	final Express express;

	YjgxStore(File dir) throws IOException {
		Gson gson = new Gson();
		companies = gson.fromJson(read(dir, "companies.json"), new TypeToken<List<Company>>() {}.getType());
		issued = gson.fromJson(read(dir, "issued.json"), new TypeToken<List<LinkedHashMap<String, String>>>() {}.getType());
		addresses = gson.fromJson(read(dir, "addresses.json"), new TypeToken<List<LinkedHashMap<String, String>>>() {}.getType());
		forms = gson.fromJson(read(dir, "forms.json"), new TypeToken<List<Form>>() {}.getType());
		express = gson.fromJson(read(dir, "express.json"), Express.class);
		for (Form f : forms) {
			String when = date(Integer.parseInt(f.days_ago)) + " " + f.at;
			f.yjhx.put("write_date", when);
			f.yjhx.put("bs_date", when);
			f.fpyj = f.fpyj == null ? new ArrayList<LinkedHashMap<String, String>>() : f.fpyj;
			f.fplg = f.fplg == null ? new ArrayList<LinkedHashMap<String, String>>() : f.fplg;
			f.fpjx = f.fpjx == null ? new ArrayList<LinkedHashMap<String, String>>() : f.fpjx;
			f.edCovers = f.edCovers == null ? new ArrayList<LinkedHashMap<String, String>>() : f.edCovers;
			for (Map<String, String> cover : f.edCovers) {
				cover.put("createdate", when);
				cover.put("updatedate", when);
			}
		}
	}

	private static String read(File dir, String name) throws IOException {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	/** The company whose tax number and card match, or null. */
	synchronized Company login(String companyId, String swdjh, String cardNo) {
		for (Company c : companies) {
			if (c.company_id.equals(companyId) && c.swdjh.equals(swdjh) && c.main_card_no.equals(cardNo.trim())) {
				return c;
			}
		}
		return null;
	}

	/** Answers the request envelope XML on behalf of the logged-in company LOGIN. */
	synchronized String answer(String xml, String login) {
		String tranId = between(xml, "<tran_id>", "</tran_id>");
		Element req = Jsoup.parse(between(xml, "<![CDATA[", "]]>"), "", Parser.xmlParser()).select("yyxml").first();
		String type = req == null ? "" : req.attr("xsi:type");
		StringBuilder out = new StringBuilder();
		String recode = "0000";
		String remsg = "交易成功";
		try {
			if (req == null) {
				throw new Refused("9001", "报文格式错误");
			}
			String cid = val(req, "company_id");
			if (!cid.isEmpty() && !cid.equals(login)) {
				throw new Refused("1003", "只能办理登录单位的业务");
			}
			handle(tranId, req, login, out);
		} catch (Refused r) {
			recode = r.code;
			remsg = r.getMessage();
			out.setLength(0);
		}
		return HandXmlObject.createRequestStr(tranId, type.replace("Request", "Response"),
				tag("recode", recode) + tag("remsg", remsg) + out);
	}

	private void handle(String tranId, Element req, String login, StringBuilder out) throws Refused {
		Company c = company(login);
		if ("YJGX_GETZCPZ".equals(tranId)) {
			out.append("<fpzlList>");
			for (Kind k : c.kinds) {
				out.append("<fpzl>").append(tag("company_id", c.company_id)).append(tag("invoice_style", k.invoice_style))
						.append(tag("invoice_name", k.invoice_name)).append(tag("limit", k.limit))
						.append(tag("format_ver", k.format_ver)).append(tag("flag", k.flag));
				for (String code : k.codes) {
					out.append(tag("invoice_code", code));
				}
				out.append("</fpzl>");
			}
			out.append("</fpzlList>");
		} else if ("YJGX_GETPZHGCS".equals(tranId)) {
			out.append("<ivsRepList>");
			for (Element style : req.select("ivslist > invoice_style")) {
				Kind k = kind(c, style.text());
				out.append("<ivsRep>").append(tag("invoice_style", k.invoice_style)).append(tag("ls", k.ls))
						.append(tag("mbfs", k.mbfs)).append(tag("max_mcgp", k.max_mcgp))
						.append(tag("max_mygp", k.max_mygp)).append("</ivsRep>");
			}
			out.append("</ivsRepList>");
		} else if ("YJGX_GETKDSPTJ".equals(tranId)) {
			out.append(tag("flag", c.ems_flag));
		} else if ("YJGX_GETYYS".equals(tranId)) {
			out.append(tag("yys_ver", express.yys_ver)).append(tag("yys_url", express.yys_url));
		} else if ("YJGX_GETCOMPANYINFO".equals(tranId)) {
			out.append(tag("company_id", c.company_id)).append(tag("frdb", c.frdb));
		} else if ("YJGX_GETFPZLPRICE".equals(tranId)) {
			price(c, req, out);
		} else if ("YJGX_GETYJFP".equals(tranId)) {
			card(c, req);
			usage(c, req, out);
		} else if ("YJGX_CXKDSJXX".equals(tranId)) {
			String card = card(c, req);
			for (Map<String, String> a : addresses) {
				if (mine(a, c, card)) {
					out.append("<edinfo>").append(fields(a, EDINFO)).append(tag("edtype", "")).append("</edinfo>");
				}
			}
		} else if ("YJGX_GETINTERID".equals(tranId)) {
			String card = card(c, req);
			int max = 0;
			for (Map<String, String> a : addresses) {
				if (mine(a, c, card)) {
					max = Math.max(max, Integer.parseInt(a.get("inter_id")));
				}
			}
			out.append(tag("inter_id", String.valueOf(max)));
		} else if ("YJGX_SCKDSJXX".equals(tranId)) {
			saveAddresses(c, req);
		} else if ("YJGX_GETYJGXDBID".equals(tranId)) {
			card(c, req);
			out.append(tag("db_id", String.valueOf(maxOf(c, "db_id"))));
		} else if ("YJGX_BCYJGX".equals(tranId)) {
			saveForm(c, req);
		} else if ("YJGX_CXYJGXLIST".equals(tranId)) {
			list(c, card(c, req), req, out);
		} else {
			throw new Refused("9999", "未知交易：" + tranId);
		}
	}

	/** YJGX_GETYJFP: the issued invoices under each asked code in the date range, less those already checked. */
	private void usage(Company c, Element req, StringBuilder out) throws Refused {
		out.append("<ivsCodeRepList>");
		for (Element ic : req.select("ivscode")) {
			Kind k = kind(c, val(ic, "invoice_style"));
			String code = val(ic, "invoice_code");
			if (!k.codes.contains(code)) {
				throw new Refused("2301", "发票代码 " + code + " 不属于该发票种类");
			}
			String begin = day(val(ic, "begin_date"));
			String end = day(val(ic, "end_date"));
			out.append("<ivsCodeRep>").append(tag("invoice_style", k.invoice_style)).append(tag("invoice_code", code))
					.append(tag("begin_date", begin + " 00:00:00")).append(tag("end_date", end + " 23:59:59"));
			for (Map<String, String> r : issued) {
				String d = date(Integer.parseInt(r.get("days_ago")));
				if (r.get("company_id").equals(c.company_id) && r.get("invoice_code").equals(code)
						&& d.compareTo(begin) >= 0 && d.compareTo(end) <= 0 && !checked(c, code, r)) {
					out.append("<numRep>").append(tag("quantity", r.get("quantity")))
							.append(tag("quantityzf", r.get("quantityzf"))).append(tag("begin_no", r.get("begin_no")))
							.append(tag("end_no", r.get("end_no"))).append(tag("amount", r.get("amount")))
							.append("</numRep>");
				}
			}
			out.append("</ivsCodeRep>");
		}
		out.append("</ivsCodeRepList>");
	}

	/** True when a form that was not turned down already checks (验旧) part of record R's numbers. */
	private boolean checked(Company c, String code, Map<String, String> r) {
		long b = Long.parseLong(r.get("begin_no"));
		long e = Long.parseLong(r.get("end_no"));
		for (Form f : forms) {
			if (f.yjhx.get("company_id").equals(c.company_id) && !"222".equals(f.yjhx.get("state"))) {
				for (Map<String, String> yj : f.fpyj) {
					if (code.equals(yj.get("invoice_code")) && Long.parseLong(yj.get("begin_no")) <= e
							&& Long.parseLong(yj.get("end_no")) >= b) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** YJGX_GETFPZLPRICE: each kind's price for the asked quantity; in all, the quantity, boxes and postage (a fee a box). */
	private void price(Company c, Element req, StringBuilder out) throws Refused {
		int quantity = 0;
		int boxes = 0;
		out.append("<ivsPriceList>");
		for (Element p : req.select("ivsprice")) {
			String style = val(p, "invoice_style");
			Price price = express.prices.get(style);
			int q = number(val(p, "quantity"));
			if (price == null || q <= 0) {
				throw new Refused("1901", "无法计算发票种类 " + style + " 的价格");
			}
			BigDecimal sum = new BigDecimal(price.price).multiply(new BigDecimal(q));
			quantity += q;
			int box = Integer.parseInt(price.box);
			boxes += (q + box - 1) / box;
			out.append("<ivsPrice>").append(tag("format_ver", kind(c, style).format_ver)).append(tag("invoice_style", style))
					.append(tag("price", sum.setScale(2).toPlainString())).append(tag("quantity", String.valueOf(q)))
					.append("</ivsPrice>");
		}
		out.append("</ivsPriceList>");
		out.append("<allPrice>").append(tag("hs", String.valueOf(boxes))).append(tag("price", new BigDecimal(express.fee).multiply(new BigDecimal(boxes)).setScale(2).toPlainString()))
				.append(tag("quantity", String.valueOf(quantity))).append("</allPrice>");
	}

	/** YJGX_SCKDSJXX: adds (edtype 0), changes (1) or removes (2) addresses, all or none; one default a card. */
	private void saveAddresses(Company c, Element req) throws Refused {
		List<Element> infos = req.select("edinfo");
		if (infos.isEmpty()) {
			throw new Refused("1101", "没有地址信息");
		}
		List<Map<String, String>> changed = new ArrayList<Map<String, String>>();
		for (Element e : infos) {
			Map<String, String> a = new LinkedHashMap<String, String>();
			for (String f : EDINFO) {
				a.put(f, val(e, f));
			}
			String type = val(e, "edtype");
			if (!"0".equals(type) && !"1".equals(type) && !"2".equals(type)) {
				throw new Refused("1104", "操作类型错误");
			}
			if (!a.get("company_id").equals(c.company_id) || !a.get("card_no").trim().equals(c.main_card_no)) {
				throw new Refused("1002", "户主卡号不符");
			}
			Map<String, String> old = address(c, a.get("inter_id"));
			if ("0".equals(type) ? old != null || a.get("inter_id").isEmpty() : old == null) {
				throw new Refused("1102", "地址编号 " + a.get("inter_id") + ("0".equals(type) ? " 已存在" : " 不存在"));
			}
			if (!"2".equals(type) && (a.get("recv_man").isEmpty() || a.get("tel").isEmpty() || a.get("address").isEmpty())) {
				throw new Refused("1103", "收件人、电话和地址不能为空");
			}
			a.put("edtype", type);
			changed.add(a);
		}
		for (Map<String, String> a : changed) {
			String type = a.remove("edtype");
			int at = addresses.indexOf(address(c, a.get("inter_id")));
			if (at >= 0) {
				addresses.remove(at);
			}
			if (!"2".equals(type)) {
				if ("1".equals(a.get("isuse"))) {
					for (Map<String, String> other : addresses) {
						if (mine(other, c, c.main_card_no)) {
							other.put("isuse", "0");
						}
					}
				}
				addresses.add(at >= 0 ? at : addresses.size(), a);
			}
		}
	}

	/** YJGX_BCYJGX: stores a submitted form as 待审核 (000) after checking it. */
	private void saveForm(Company c, Element req) throws Refused {
		Element y = req.select("yjhx").first();
		if (y == null) {
			throw new Refused("9001", "报文格式错误");
		}
		LinkedHashMap<String, String> yjhx = new LinkedHashMap<String, String>();
		for (Element f : y.children()) {
			yjhx.put(f.tagName(), f.text());
		}
		card(c, req);
		if (yjhx.get("write_name").isEmpty() || yjhx.get("gp_name").isEmpty() || yjhx.get("gpsjzh").isEmpty()) {
			throw new Refused("3007", "填表人、购票人和购票手机不能为空");
		}
		if (number(yjhx.get("db_id")) != maxOf(c, "db_id") + 1) {
			throw new Refused("3002", "单据号 " + yjhx.get("db_id") + " 已使用");
		}
		Form form = new Form();
		form.yjhx = yjhx;
		form.fpyj = entries(req, "fpyjlist > fpyj", FPYJ);
		form.fplg = entries(req, "fplglist > fplg", FPLG);
		form.fpjx = entries(req, "fpjxlist > fpjx", FPJX);
		form.edCovers = new ArrayList<LinkedHashMap<String, String>>();
		if (form.fpyj.isEmpty() && form.fplg.isEmpty() && form.fpjx.isEmpty()) {
			throw new Refused("3003", "表单没有发票记录");
		}
		for (Map<String, String> lg : form.fplg) {
			int sqgm = number(lg.get("sqgm"));
			if (sqgm <= 0 || sqgm > number(kind(c, lg.get("invoice_style")).max_mcgp)) {
				throw new Refused("3004", lg.get("invoice_name") + " 申请领用数超出每次可购量");
			}
		}
		if (!form.fplg.isEmpty()) {
			for (Form f : forms) {
				String state = f.yjhx.get("state");
				if (f.yjhx.get("company_id").equals(c.company_id) && !f.fplg.isEmpty()
						&& ("000".equals(state) || "111".equals(state) || "333".equals(state) || "444".equals(state))) {
					throw new Refused("3001", "有未处理的购票订单");
				}
			}
		}
		String ed = yjhx.get("ed_info_id");
		if (!ed.isEmpty() && !"0".equals(ed)) {
			boolean ems = "1".equals(c.ems_flag) && address(c, ed) != null;
			for (Map<String, String> lg : form.fplg) {
				ems = ems && "1".equals(kind(c, lg.get("invoice_style")).flag);
			}
			if (!ems) {
				throw new Refused("3005", "该表单不能使用快递配送");
			}
		}
		String id = String.valueOf(maxOf(c, "id") + 1);
		yjhx.put("id", id);
		yjhx.put("state", "000");
		int n = 0;
		for (List<LinkedHashMap<String, String>> list : Arrays.asList(form.fpyj, form.fplg, form.fpjx)) {
			for (Map<String, String> e : list) {
				e.put("id", id + "-" + (++n));
				e.put("title_id", id);
			}
		}
		forms.add(form);
	}

	/** YJGX_CXYJGXLIST: the card's forms written in the date range (and state, phone, writer if given), newest first. */
	private void list(Company c, String card, Element req, StringBuilder out) throws Refused {
		String begin = day(val(req, "begin_date"));
		String end = day(val(req, "end_date"));
		String state = val(req, "state");
		String phone = val(req, "gpsjzh");
		String writer = val(req, "write_name");
		boolean detail = "true".equals(val(req, "returndetail"));
		List<Form> found = new ArrayList<Form>();
		for (Form f : forms) {
			Map<String, String> y = f.yjhx;
			String d = y.get("write_date").substring(0, 10);
			if (y.get("company_id").equals(c.company_id) && y.get("card_no").trim().equals(card)
					&& d.compareTo(begin) >= 0 && d.compareTo(end) <= 0 && (state.isEmpty() || state.equals(y.get("state")))
					&& (phone.isEmpty() || phone.equals(y.get("gpsjzh"))) && (writer.isEmpty() || writer.equals(y.get("write_name")))) {
				found.add(f);
			}
		}
		Collections.sort(found, (a, b) -> b.yjhx.get("write_date").compareTo(a.yjhx.get("write_date")));
		out.append("<yjhxInfoList>");
		for (Form f : found) {
			out.append("<yjhxInfo><yjhx>").append(fields(f.yjhx, YJHX));
			String s = f.yjhx.get("state");
			if (!"000".equals(s) && !"111".equals(s) && !"222".equals(s)) {
				out.append("<edCoverList>");
				for (Map<String, String> cover : f.edCovers) {
					Map<String, String> a = address(c, cover.get("inter_id"));
					out.append("<edCover>").append(fields(cover, EDCOVER)).append("<edinfoaddress>")
							.append(fields(a == null ? new LinkedHashMap<String, String>() : a, EDINFO))
							.append("</edinfoaddress></edCover>");
				}
				out.append("</edCoverList>");
			}
			out.append("</yjhx>");
			if (detail) {
				out.append(entryList("fpyj", f.fpyj, FPYJ)).append(entryList("fplg", f.fplg, FPLG))
						.append(entryList("fpjx", f.fpjx, FPJX));
			}
			out.append("</yjhxInfo>");
		}
		out.append("</yjhxInfoList>");
	}

	private static String entryList(String name, List<LinkedHashMap<String, String>> list, String[] names) {
		StringBuilder b = new StringBuilder("<" + name + "List>");
		for (Map<String, String> e : list) {
			b.append("<").append(name).append(">").append(tag("id", e.get("id"))).append(tag("title_id", e.get("title_id")))
					.append(fields(e, names)).append("</").append(name).append(">");
		}
		return b.append("</").append(name).append("List>").toString();
	}

	private static List<LinkedHashMap<String, String>> entries(Element req, String query, String[] names) {
		List<LinkedHashMap<String, String>> list = new ArrayList<LinkedHashMap<String, String>>();
		for (Element e : req.select(query)) {
			LinkedHashMap<String, String> m = new LinkedHashMap<String, String>();
			for (String f : names) {
				m.put(f, val(e, f));
			}
			if (!m.get("invoice_name").isEmpty()) {
				list.add(m);
			}
		}
		return list;
	}

	private Company company(String id) throws Refused {
		for (Company c : companies) {
			if (c.company_id.equals(id)) {
				return c;
			}
		}
		throw new Refused("1001", "单位不存在");
	}

	private static String card(Company c, Element req) throws Refused {
		String card = val(req, "card_no").trim();
		if (!card.equals(c.main_card_no)) {
			throw new Refused("1002", "户主卡号不符");
		}
		return card;
	}

	private static Kind kind(Company c, String style) throws Refused {
		for (Kind k : c.kinds) {
			if (k.invoice_style.equals(style)) {
				return k;
			}
		}
		throw new Refused("1501", "该单位没有发票种类 " + style);
	}

	private Map<String, String> address(Company c, String interId) {
		for (Map<String, String> a : addresses) {
			if (mine(a, c, c.main_card_no) && a.get("inter_id").equals(interId)) {
				return a;
			}
		}
		return null;
	}

	private static boolean mine(Map<String, String> a, Company c, String card) {
		return a.get("company_id").equals(c.company_id) && a.get("card_no").equals(card);
	}

	private int maxOf(Company c, String field) {
		int max = 0;
		for (Form f : forms) {
			if (f.yjhx.get("company_id").equals(c.company_id)) {
				max = Math.max(max, number(f.yjhx.get(field)));
			}
		}
		return max;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** The first element named NAME under E (or E itself), its text; "" if none. */
	static String val(Element e, String name) {
		Element f = e.getElementsByTag(name).first();
		return f == null ? "" : f.text();
	}

	static String between(String s, String open, String close) {
		int i = s.indexOf(open);
		int j = i < 0 ? -1 : s.indexOf(close, i + open.length());
		return j < 0 ? "" : s.substring(i + open.length(), j);
	}

	static String tag(String name, String value) {
		return "<" + name + ">" + (value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				+ "</" + name + ">";
	}

	private static String fields(Map<String, String> m, String[] names) {
		StringBuilder b = new StringBuilder();
		for (String n : names) {
			b.append(tag(n, m.get(n)));
		}
		return b.toString();
	}

	/** Today less DAYS days, yyyy-MM-dd. */
	static String date(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** The day part of S (yyyy-M-d, time optional) as yyyy-MM-dd. */
	private static String day(String s) throws Refused {
		try {
			Date d = new SimpleDateFormat("yyyy-M-d").parse(s.trim().split(" ")[0]);
			return new SimpleDateFormat("yyyy-MM-dd").format(d);
		} catch (ParseException e) {
			throw new Refused("9002", "日期格式错误：" + s);
		}
	}
}
