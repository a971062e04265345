package com.ixlerel.fpdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;

import java.util.concurrent.Callable;

/** What the fpdk and xgmsb tests share: a logged-in taxpayer of the stand-in data, and waiting for the app's background work. */
public class FpdkTests {

	public static final String SWDJH = "440101190012345";

	public static UserInfo login() {
		return login(SWDJH, "10114401000012345678", "广州市星河贸易有限公司");
	}

	/** Logs in a taxpayer of the stand-in data (stubs/server/data/fpdk/taxpayers.properties). */
	public static UserInfo login(String swdjh, String djxh, String nsrmc) {
		UserInfo u = new UserInfo();
		u.setSwdjh(swdjh);
		u.setNsrmc(nsrmc);
		u.setCompany_id("C1001");
		u.setMain_card_no("661234567890");
		u.setDjxh(djxh);
		u.setAddress("广州市天河区体育西路1号");
		u.setTel("020-38881234");
		u.setBank("102@@工行天河支行");
		u.setAccount("3602000109000123456");
		GDGSApplication app = GDGSApplication.getInstance();
		app.setUserLoginStatus(u);
		app.setLogin(true);
		ACache.get(app).put("CITY_VALUE1_NEW11", "tax20");
		ACache.get(app).put("CITY_VALUE3_NEW11", "tax_gdall");
		return u;
	}

	public static String today() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}

	/**
	 * Applies for a VAT invoice of 1030.00 for BUYER through the app's presenter (UPLOAD "1" reports
	 * it); returns the acceptance number.
	 */
	public static String applyVat(String buyer, String upload) throws Exception {
		com.ixlerel.fpdk.zzzx.model.ZZSDKRequestMessage m = new com.ixlerel.fpdk.zzzx.model.ZZSDKRequestMessage();
		m.getDoc().select("xhfnsrxx nsrsbh").first().text(SWDJH);
		m.getDoc().select("xhfnsrxx nsrmc").first().text("广州市星河贸易有限公司");
		m.getDoc().select("xhfnsrxx khyh").first().text("102@@天河支行");
		for (String party : new String[] {"xhfnsrxx", "gmfnsrxx"}) {
			m.getDoc().select(party + " yhzh").first().text("6222000011110000");
			m.getDoc().select(party + " lxdh").first().text("020-12340000");
			m.getDoc().select(party + " dz").first().text("广州市天河路1号");
		}
		m.getDoc().select("gmfnsrxx nsrsbh").first().text("91440101MA59YYYY1");
		m.getDoc().select("gmfnsrxx nsrmc").first().text(buyer);
		m.getDoc().select("gmfnsrxx khyh").first().text("105@@越秀支行");
		m.getDoc().select("zspm").first().text("101010100");
		m.getDoc().select("upload").first().text(upload);
		com.ixlerel.fpdk.zzzx.model.zzs_hwxxgridlb row = new com.ixlerel.fpdk.zzzx.model.zzs_hwxxgridlb();
		row.setHwmc("办公椅");
		row.setHwsl(2);
		row.setHsje(1030);
		row.setSl(0.03);
		m.addhwxxgridlb(row);
		final String[] reply = new String[1];
		new com.ixlerel.fpdk.zzzx.presenter.Presenter().addApply(m, new com.ixlerel.fpdk.zzzx.common.fpdkUtil.AsyncTaskCallback() {
			public void PostExecuteCallback() {}
			public void ProgressCallback(String va) {}
			public void SuccessCallback(String va) { reply[0] = va; }
			public void ErrorCallback(String va) { reply[0] = va; }
			public void CancelCallback() {}
			public Object getObj() { return null; }
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return reply[0] != null; }
		});
		return reply[0].replaceAll("(?s).*<code>(\\w+)</code>.*", "$1");
	}

	/** Runs the main looper (and so the results of background tasks) until CONDITION holds, at most 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call() || System.currentTimeMillis() > end) {
				return;
			}
			Thread.sleep(20);
		}
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
