package stubs.server.yybs;

import com.gartevex.obvalix.webservice.YiYeAppDES;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Soap;
import stubs.server.StubServer;

/**
 * Stand-in for the VAT old-invoice check service (TaxPubService TaxService as the check screens
 * call it): YYBS00007 lists a taxpayer's issued invoice batches not yet checked, YYBS00008 records
 * the check of the batches sent, which are then no longer listed. Seed: data/yybs/zzsyj_invoices.txt.
 * A document whose check code does not match, or a batch that is already checked or differs from
 * the record, is refused with an error reply.
 */
public class ZzsyjGateway extends TaxGateway {

	/** f: nsrsbh cxlx fpkjqkDm fplx fpzlDm fpDm fs fpqshm fpzzhm kpje se kpqsrq kpjzrq */
	private static final class Batch {
		String[] f;
		boolean checked;
	}

	public static final ZzsyjGateway INSTANCE = new ZzsyjGateway();

	private final List<Batch> batches = new ArrayList<>();

	private ZzsyjGateway() {
		super("YOUR_RANDOM_CHECKCODE");
		try {
			for (String line : Files.readAllLines(new File(StubServer.dataDir(), "yybs/zzsyj_invoices.txt").toPath(),
					StandardCharsets.UTF_8)) {
				if (!line.startsWith("#") && !line.trim().isEmpty()) {
					Batch b = new Batch();
					b.f = line.trim().split("\\|");
					batches.add(b);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected String other(Soap soap, String key) throws Exception {
		if (!"WS_UserLoginApp".equals(soap.method)) {
			return null;
		}
		String[] user = YiYeAppDES.decryptDES(soap.get("userdata"), key).split("\t");
		return user.length >= 5 && !user[1].isEmpty() ? "0" : "ERROR-4";
	}

	@Override
	protected synchronized String answer(String request) throws Exception {
		String doc = body(request);
		String name = tag(request, "interface_name");
		String prefix = name.equals("fpcx") ? tag(request, "app_name") : name;
		if (!md5(prefix + "APP" + doc).equalsIgnoreCase(tag(request, "checkcode"))) {
			return result(request, name, "0001", "报文校验码错误");
		}
		if (name.equals("fpcx")) {
			return query(request, doc);
		}
		if (name.equals("bcfpyjjxx")) {
			return save(request, doc);
		}
		return result(request, name, "0009", "未知的接口：" + name);
	}

	private String query(String request, String doc) {
		String nsrsbh = tag(doc, "nsrsbh");
		String cxlx = tag(doc, "cxlx");
		String kprq = tag(doc, "kprq");
		String fpdm = tag(doc, "fpdm");
		boolean known = false;
		StringBuilder trs = new StringBuilder();
		for (Batch b : batches) {
			if (!b.f[0].equals(nsrsbh)) {
				continue;
			}
			known = true;
			if (b.checked || !b.f[1].equals(cxlx) || b.f[12].compareTo(kprq) > 0) {
				continue;
			}
			if (!fpdm.isEmpty() && (!b.f[5].equals(fpdm) || Long.parseLong(b.f[8]) < Long.parseLong(tag(doc, "fpqshm"))
					|| Long.parseLong(b.f[7]) > Long.parseLong(tag(doc, "fpzzhm")))) {
				continue;
			}
			String[] names = {"fpkjqkDm", "fplx", "fpzlDm", "fpDm", "fs", "fpqshm", "fpzzhm", "kpje", "se", "kpqsrq", "kpjzrq"};
			StringBuilder tds = new StringBuilder();
			for (int i = 0; i < names.length; i++) {
				tds.append(i > 0 ? "," : "").append('"').append(names[i]).append("\":{\"value\":\"").append(b.f[i + 2]).append("\"}");
			}
			trs.append(trs.length() > 0 ? "," : "").append("{\"status\":null,\"tds\":{").append(tds).append("}}");
		}
		String json = "{\"data\":[{\"trs\":[" + trs + "],\"name\":\"sqmxxxGrid\",\"sword\":\"SwordGrid\"},"
				+ "{\"name\":\"recode\",\"value\":\"" + (known ? "0" : "1") + "\",\"type\":\"\"}]}";
		return result(request, "fpcx", "0000", json);
	}

	private String save(String request, String doc) {
		String nsrsbh = tag(doc, "nsrsbh");
		List<Batch> found = new ArrayList<>();
		int count = 0;
		String[] parts = doc.split("<fpinfo>");
		for (int i = 1; i < parts.length; i++) {
			String p = parts[i];
			Batch hit = null;
			for (Batch b : batches) {
				if (b.f[0].equals(nsrsbh) && b.f[5].equals(tag(p, "fpdm")) && b.f[7].equals(tag(p, "fpqshm"))
						&& b.f[8].equals(tag(p, "fpzzhm")) && b.f[2].equals(tag(p, "fptkzt")) && b.f[6].equals(tag(p, "fs"))
						&& b.f[9].equals(tag(p, "kpje")) && b.f[10].equals(tag(p, "se"))) {
					hit = b;
				}
			}
			if (hit == null || hit.checked || found.contains(hit)) {
				return result(request, "bcfpyjjxx", "0002", "纳税人结存变更：发票代码" + tag(p, "fpdm") + "号码" + tag(p, "fpqshm")
						+ "-" + tag(p, "fpzzhm") + "已验旧或与登记信息不符，请重新查询");
			}
			found.add(hit);
			count += (int) Double.parseDouble(hit.f[6]);
		}
		if (found.isEmpty()) {
			return result(request, "bcfpyjjxx", "0003", "没有需要验旧的发票");
		}
		for (Batch b : found) {
			b.checked = true;
		}
		return result(request, "bcfpyjjxx", "0000", "验旧成功：已上传" + found.size() + "条验旧记录，共" + count + "份发票");
	}

	private static String result(String request, String name, String recode, String remsg) {
		String type = name.equals("fpcx") ? "YYBS00007Response" : "YYBS00008Response";
		return reply(request, type, "<recode>" + recode + "</recode><remsg>" + remsg + "</remsg>");
	}

	private static String md5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
