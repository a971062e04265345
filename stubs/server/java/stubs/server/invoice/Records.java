package stubs.server.invoice;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/**
 * Stand-in data of the invoice searches: the tax offices' taxpayer and invoice registers, loss
 * declarations and export refund rates (seed files under data/invoice), plus the invoice checks made.
 */
final class Records {

	/** One line of a seed file: its fields by the names of the file's header. */
	static final class Row {
		final Map<String, String> f = new HashMap<>();

		String get(String name) {
			String v = f.get(name);
			return v == null ? "" : v;
		}
	}

	static final List<Row> TAXPAYERS = load("taxpayers.txt",
			"nsrsbh|nsrmc|scjydz|nsrztmc|djrq|nsrzglxmc|yxqq|yxqz|hymc|jyfw|swjgmc|swjgdz|xydj|fddbr|qssz|qsje|yqsb");
	static final List<Row> INVOICES = load("invoices.txt",
			"fpdm|fphm|appname|fwm|fpzlmc|lgnsrsbh|lgrq|kprq|khmc|je|fpbz|dsbd");
	static final List<Row> DECLARATIONS = load("declarations.txt", "name|fpdate|txt");
	static final List<Row> RATES = load("rates.txt", "spdm|spmc|dw|tsl");

	/** Invoice checks made: "fpdm|fphm" to {first, last} check time. */
	private static final Map<String, String[]> CHECKS = new HashMap<>();

	private Records() {
	}

	private static List<Row> load(String file, String header) {
		String[] names = header.split("\\|");
		List<Row> rows = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(new File(new File(StubServer.dataDir(), "invoice"), file).toPath(),
					StandardCharsets.UTF_8)) {
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] v = line.split("\\|", -1);
				Row row = new Row();
				for (int i = 0; i < names.length && i < v.length; i++) {
					row.f.put(names[i], v[i].trim());
				}
				rows.add(row);
			}
		} catch (IOException e) {
			throw new IllegalStateException("stand-in data " + file + ": " + e, e);
		}
		return rows;
	}

	static Row taxpayer(String nsrsbh) {
		for (Row t : TAXPAYERS) {
			if (t.get("nsrsbh").equals(nsrsbh)) {
				return t;
			}
		}
		return null;
	}

	static Row invoice(String fpdm, String fphm) {
		for (Row i : INVOICES) {
			if (i.get("fpdm").equals(fpdm) && i.get("fphm").equals(fphm)) {
				return i;
			}
		}
		return null;
	}

	static Row invoiceByCode(String fwm) {
		for (Row i : INVOICES) {
			if (i.get("fwm").equals(fwm)) {
				return i;
			}
		}
		return null;
	}

	/** Records a check of INVOICE now; returns the time of the check before it, or null for the first. */
	static synchronized String check(Row invoice) {
		String key = invoice.get("fpdm") + "|" + invoice.get("fphm");
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String[] times = CHECKS.get(key);
		if (times == null) {
			CHECKS.put(key, new String[] {now, now});
			return null;
		}
		String last = times[1];
		times[1] = now;
		return last;
	}

	static synchronized String firstCheck(Row invoice) {
		return CHECKS.get(invoice.get("fpdm") + "|" + invoice.get("fphm"))[0];
	}

	static boolean sameAmount(String a, String b) {
		try {
			return new java.math.BigDecimal(a.trim()).compareTo(new java.math.BigDecimal(b.trim())) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
