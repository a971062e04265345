package stubs.server.invoice;

import java.util.Map;

/** The e-tax data queries, by interface id: each answer (a taxML body) computed from the stand-in's registers. */
final class Queries {

	private Queries() {
	}

	static String answer(String sid, Map<String, String> q) {
		StringBuilder sb = new StringBuilder("<taxML><code>0</code>");
		if ("ETax.WS.YbnsrzgQuery.Sstycx".equals(sid)) {
			Records.Row t = Records.taxpayer(q.get("nsrsbh"));
			if (t != null && t.get("nsrzglxmc").startsWith("增值税一般纳税人")) {
				add(sb, "nsrsbh", t.get("nsrsbh"), "nsrmc", t.get("nsrmc"), "nsrzglxmc", t.get("nsrzglxmc"),
						"yxqq", t.get("yxqq"), "yxqz", t.get("yxqz"));
			}
		} else if ("ETax.WS.QueryFpyssm.FpyssmCx".equals(sid)) {
			int row = 0;
			int begin = number(q.get("beginRow"), 1);
			int end = number(q.get("endRow"), Integer.MAX_VALUE);
			for (Records.Row d : Records.DECLARATIONS) {
				if (!d.get("name").contains(value(q, "name")) || ++row < begin || row > end) {
					continue;
				}
				sb.append("<fpyssm>");
				add(sb, "name", d.get("name"), "txt", d.get("txt"), "fpdate", d.get("fpdate"));
				sb.append("</fpyssm>");
			}
		} else if ("ETax.WS.CktslQuery.Sstycx".equals(sid)) {
			for (Records.Row r : Records.RATES) {
				if (r.get("spdm").startsWith(value(q, "spdm")) && r.get("spmc").contains(value(q, "spmc"))) {
					sb.append("<cktslList>");
					add(sb, "spdm", r.get("spdm"), "spmc", r.get("spmc"), "tsl", r.get("tsl"), "dw", r.get("dw"));
					sb.append("</cktslList>");
				}
			}
		} else if ("ETax.WS.QueryFplx.FplxCx".equals(sid)) {
			Records.Row inv = Records.invoice(q.get("fpdm"), q.get("fphm"));
			if (inv != null) {
				Records.Row t = Records.taxpayer(inv.get("lgnsrsbh"));
				add(sb, "nsrsbh", t.get("nsrsbh"), "nsrmc", t.get("nsrmc"), "fpzlmc", inv.get("fpzlmc"), "fprq", inv.get("lgrq"));
			}
		} else if ("ETax.WS.IsZzszyfp.Fpcy".equals(sid)) {
			// special VAT invoices have a 10-digit code; the ordinary ones checked here have 12
			add(sb, "isZzszyfp", value(q, "fpdm").length() == 10 ? "Y" : "N");
		} else if ("ETax.WS.FpcySubmit.Fpcy".equals(sid)) {
			add(sb, "retMsg", checkOrdinaryInvoice(q));
		} else if ("ETax.WS.GetSwjgxx.Fpcy".equals(sid)) {
			Records.Row t = Records.taxpayer(q.get("nsrsbh"));
			if (t != null) {
				add(sb, "swjgmc", t.get("swjgmc"), "swjgdz", t.get("swjgdz"));
			}
		} else if ("ETax.WS.NsrztQuery.Sstycx".equals(sid)) {
			for (Records.Row t : Records.TAXPAYERS) {
				if (matches(t, q)) {
					sb.append("<nsrztList>");
					add(sb, "swjgmc", t.get("swjgmc"), "nsrmc", t.get("nsrmc"), "nsrsbh", t.get("nsrsbh"), "nsrztmc", t.get("nsrztmc"));
					sb.append("</nsrztList>");
				}
			}
		} else if ("ETax.WS.SwdjQuery.Sstycx".equals(sid)) {
			Records.Row t = Records.taxpayer(q.get("nsrsbh"));
			if (t != null && t.get("nsrmc").equals(q.get("nsrmc"))) {
				sb.append("<swdjList>");
				add(sb, "nsrmc", t.get("nsrmc"), "scjydz", t.get("scjydz"), "nsrztmc", t.get("nsrztmc"), "djrq", t.get("djrq"),
						"nsrzglxmc", t.get("nsrzglxmc"), "hymc", t.get("hymc"), "jyfw", t.get("jyfw"));
				sb.append("</swdjList>");
			}
		} else if ("ETax.WS.SbqkQuery.Sstycx".equals(sid)) {
			Records.Row t = Records.taxpayer(q.get("nsrsbh"));
			if (t != null && t.get("nsrmc").equals(q.get("nsrmc")) && !t.get("yqsb").isEmpty()) {
				for (String overdue : t.get("yqsb").split(";")) {
					String[] f = overdue.trim().split(" ", 2);
					sb.append("<nsrztList>");
					add(sb, "sssq", f[0], "zsxm", f.length > 1 ? f[1] : "");
					sb.append("</nsrztList>");
				}
			}
		} else if ("ETax.WS.QueryDsbdfp.Dsbdfp".equals(sid)) {
			Records.Row inv = Records.invoice(q.get("fpdm"), q.get("fphm"));
			if (inv == null || inv.get("dsbd").isEmpty()) {
				add(sb, "result", "99", "retMsg", "未发现该发票的丢失被盗记录");
			} else {
				String[] f = inv.get("dsbd").split(" ", 2);
				add(sb, "result", "01", "retMsg", "该发票已于" + f[0] + "由" + Records.taxpayer(inv.get("lgnsrsbh")).get("nsrmc")
						+ "登记" + (f.length > 1 ? f[1] : "丢失") + "，请勿使用。");
			}
		} else {
			return "<taxML><code>1</code><retMsg>未知的查询接口 " + sid + "</retMsg></taxML>";
		}
		return sb.append("</taxML>").toString();
	}

	/** The ordinary-invoice check: the invoice as issued against what the holder typed. */
	private static String checkOrdinaryInvoice(Map<String, String> q) {
		Records.Row inv = Records.invoice(q.get("fpdm"), q.get("fphm"));
		if (inv == null) {
			return "查无此发票，请核实发票代码和发票号码。";
		}
		Records.Row seller = Records.taxpayer(inv.get("lgnsrsbh"));
		if (!inv.get("dsbd").isEmpty()) {
			return "该发票已于" + inv.get("dsbd") + "，为作废发票，请勿使用。";
		}
		if (inv.get("kprq").isEmpty()) {
			return "该发票已由" + seller.get("nsrmc") + "领购，尚未开具。";
		}
		StringBuilder wrong = new StringBuilder();
		if (!seller.get("nsrsbh").equals(q.get("xhfswdjh"))) {
			wrong.append("、销货方税务登记号");
		}
		if (!seller.get("nsrmc").equals(q.get("xhfmc"))) {
			wrong.append("、销货方名称");
		}
		if (!Records.sameAmount(value(q, "kpje"), inv.get("je"))) {
			wrong.append("、开票金额");
		}
		if (!inv.get("kprq").equals(q.get("kprq"))) {
			wrong.append("、开票日期");
		}
		if (wrong.length() > 0) {
			return "该发票开具信息与所填不符：" + wrong.substring(1) + "。";
		}
		return "该发票由" + seller.get("nsrmc") + "于" + inv.get("kprq") + "开具，开票金额" + inv.get("je") + "元，与所填信息一致。";
	}

	/** A taxpayer whose number and/or name (whichever was given) match. */
	private static boolean matches(Records.Row t, Map<String, String> q) {
		String num = value(q, "nsrsbh");
		String name = value(q, "nsrmc");
		return (num.length() > 0 || name.length() > 0) && (num.isEmpty() || t.get("nsrsbh").equals(num))
				&& (name.isEmpty() || t.get("nsrmc").contains(name));
	}

	private static String value(Map<String, String> q, String name) {
		String v = q.get(name);
		return v == null ? "" : v;
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static void add(StringBuilder sb, String... nameValue) {
		for (int i = 0; i < nameValue.length; i += 2) {
			sb.append('<').append(nameValue[i]).append('>').append(escape(nameValue[i + 1])).append("</")
					.append(nameValue[i]).append('>');
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
