package stubs.server.invoice;

import com.ixlerel.invoice.search.common.MD5Tools;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubs.server.ObvaLix;
import stubs.server.Soap;

/**
 * Stand-in of the ObvaLix invoice check (SOAP methods QueryInvInfo and ResolveBarCode): answers from the
 * stand-in's invoice register and records each check. A request with a wrong check code is refused.
 * Invoice QR codes here read "01,fpdm,fphm,amount,yyyyMMdd,NN" or "02,anti-forgery code,NN", where NN is the
 * sum of the digits before it modulo 100.
 */
public final class InvoiceCheck implements ObvaLix.Method {

	static final String NAMESPACE = "http://ws.obvalix";

	@Override
	public String answer(Soap req) throws Exception {
		if (!NAMESPACE.equals(req.namespace)) {
			throw new IllegalArgumentException("unknown namespace " + req.namespace);
		}
		String appname = req.get("appname");
		if ("ResolveBarCode".equals(req.method)) {
			String data = req.get("data");
			if (!MD5Tools.GetObvaLixMD5(appname, data.split("\\|")).equals(req.get("checkcode"))) {
				return "005|校验码错误|";
			}
			return resolve(new String(Base64.getDecoder().decode(data), StandardCharsets.ISO_8859_1));
		}
		String[] p = req.get("paramlist").split("\\|");
		JSONObject reply = new JSONObject();
		if (!MD5Tools.GetObvaLixMD5(appname, p).equals(req.get("checkcode"))) {
			return reply.put("reCode", "002").put("message", "校验码错误").toString();
		}
		if (p.length != 1 && p.length != 3) {
			return reply.put("reCode", "003").put("message", "参数错误").toString();
		}
		Records.Row inv = p.length == 1 ? Records.invoiceByCode(p[0]) : Records.invoice(p[0], p[1]);
		JSONObject data = new JSONObject();
		reply.put("reCode", "000").put("data", data);
		if (inv == null || !inv.get("appname").equals(appname)) {
			return reply.put("data", data.put("state", 0)).toString();
		}
		Records.Row seller = Records.taxpayer(inv.get("lgnsrsbh"));
		int state;
		String last = "";
		if (inv.get("kprq").isEmpty()) {
			state = 2; // sold to the taxpayer but not issued yet
		} else if (p.length == 3 && !Records.sameAmount(p[2], inv.get("je"))) {
			state = 4;
		} else {
			last = Records.check(inv);
			state = last == null ? 1 : 3;
		}
		data.put("state", state).put("appname", appname).put("company_id", seller.get("nsrsbh"))
				.put("customer", inv.get("khmc")).put("encrypt_result", inv.get("fwm")).put("flag_str", inv.get("fpbz"))
				.put("invoice_code", inv.get("fpdm")).put("invoice_no", inv.get("fphm")).put("money_kind_Str", "人民币")
				.put("nsrmc", seller.get("nsrmc")).put("saleDate", inv.get("lgrq")).put("write_date_str", inv.get("kprq"))
				.put("saleNsr", seller.get("nsrmc")).put("saleTax", seller.get("swjgmc"))
				.put("first_time_str", state == 1 || state == 3 ? Records.firstCheck(inv) : "")
				.put("last_time_str", last == null ? "首次查验" : last).put("swdjh", seller.get("nsrsbh"))
				.put("swjg", seller.get("swjgmc")).put("amount_str", inv.get("je")).put("invoice_style", 1)
				.put("sale_company_id", "").put("sale_nsrmc", "");
		return reply.toString();
	}

	/** Reads an invoice QR text: "000|001|code|number|amount|", "000|002|x|x|x|anti-forgery code|" or an error. */
	static String resolve(String text) {
		String[] f = text.split(",", -1);
		if (f.length < 3 || !("01".equals(f[0]) && f.length == 6 || "02".equals(f[0]) && f.length == 3)) {
			return "004|无法识别的二维码|";
		}
		if (!String.format("%02d", digitSum(text.substring(0, text.lastIndexOf(','))) % 100).equals(f[f.length - 1])) {
			return "003|二维码txt内部校验错误！|";
		}
		return "01".equals(f[0]) ? "000|001|" + f[1] + "|" + f[2] + "|" + f[3] + "|" : "000|002|x|x|x|" + f[1] + "|";
	}

	static int digitSum(String s) {
		int sum = 0;
		for (char c : s.toCharArray()) {
			if (c >= '0' && c <= '9') {
				sum += c - '0';
			}
		}
		return sum;
	}
}
