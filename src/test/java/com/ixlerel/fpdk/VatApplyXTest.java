package com.ixlerel.fpdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.ACache;
import com.ixlerel.fpdk.zzzx.model.CacheRecord;
import com.ixlerel.fpdk.zzzx.view.FpdkMainActivity;
import com.ixlerel.fpdk.zzzx.view.ZZSDKActivity;
import com.ixlerel.fpdk.zzzx.view.zzsdkrecord;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** From the hub, a VAT application on the taxpayer's behalf is filled in and reported. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VatApplyXTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/** Fills the buyer and one goods row of a new VAT application (the row through zzsdkrecord). */
	static ZZSDKActivity fill(String buyer, String amount) throws Exception {
		FpdkTests.login();
		FpdkMainActivity.rm = null;
		FpdkMainActivity hub = Robolectric.buildActivity(FpdkMainActivity.class).setup().get();
		hub.findViewById(R.id.btn_zzsFpdk).performClick();
		final ZZSDKActivity a = Robolectric.buildActivity(ZZSDKActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return ((Spinner) a.findViewById(R.id.spinnerKhyh2)).getCount() > 0; }
		});
		FpdkTests.type(a, R.id.editNsrsbh2, "91440101MA59XXXX1");
		FpdkTests.type(a, R.id.editNsrmc2, buyer);
		FpdkTests.type(a, R.id.editBankName2, "天河支行");
		FpdkTests.type(a, R.id.editBankaccount2, "6222000011112222");
		FpdkTests.type(a, R.id.editPhone2, "020-12345678");
		FpdkTests.type(a, R.id.editAddress2, "广州市天河路2号");
		a.findViewById(R.id.zzsdk_btn_add).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		zzsdkrecord r = Robolectric.buildActivity(zzsdkrecord.class, add).setup().get();
		FpdkTests.type(r, R.id.editHWMC, "办公桌");
		FpdkTests.type(r, R.id.editSL, "2");
		FpdkTests.type(r, R.id.editHSJE, amount);
		r.findViewById(R.id.btnRecordSubmit).performClick();
		shadowOf(a).receiveResult(add, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
		return a;
	}

	@Test
	public void vatApplicationIsReportedAndKept() throws Exception {
		ZZSDKActivity a = fill("广州市买方有限公司", "1030");
		assertEquals(1, ((UITableView) a.findViewById(R.id.tableView)).getCount());
		assertEquals("1030.00", FpdkTests.text(a.getWindow().getDecorView(), R.id.tvSum));
		a.findViewById(R.id.btnSubmit).performClick();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null
					&& "上报成功".equals(FpdkTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title)); }
		});
		String tip = FpdkTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_Context);
		ArrayList<CacheRecord> kept = (ArrayList<CacheRecord>) ACache.get().getAsObject("ZZSRM_LIST_" + FpdkTests.SWDJH);
		CacheRecord last = kept.get(kept.size() - 1);
		assertEquals("请凭此受理号 " + last.getCode() + "到指定网点兑换发票", tip);
		assertEquals(0, last.getType());
		assertEquals("广州市买方有限公司", last.getMc());
	}
}
