package com.ixlerel.fpdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.ixlerel.fpdk.zzzx.view.DKQueryActivity;
import com.ixlerel.fpdk.zzzx.view.FpdkMainActivity;
import com.ixlerel.fpdk.zzzx.view.ZZSDKActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** Applications looked up online, one opened for editing and reported, another voided; then the local records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyQueryXTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	static View row(UITableView list, String code) {
		for (int i = 0; i < list.getCount(); i++) {
			View v = list.getViewItem(i).getView();
			if (code.equals(FpdkTests.text(v, R.id.tv_dk_code))) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void applicationsAreEditedAndVoided() throws Exception {
		FpdkTests.login();
		final String a = FpdkTests.applyVat("广州市买方甲有限公司", "0");
		final String b = FpdkTests.applyVat("广州市买方乙有限公司", "0");
		FpdkMainActivity hub = Robolectric.buildActivity(FpdkMainActivity.class).setup().get();
		hub.findViewById(R.id.btn_Query).performClick();
		DKQueryActivity q = Robolectric.buildActivity(DKQueryActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		FpdkTests.type(q, R.id.et_start_time, FpdkTests.today());
		FpdkTests.type(q, R.id.et_end_time, FpdkTests.today());
		q.findViewById(R.id.btnQuery).performClick();
		final UITableView list = (UITableView) q.findViewById(R.id.queryList);
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return row(list, b) != null; }
		});
		assertEquals("未上报", FpdkTests.text(row(list, a), R.id.tv_dk_state));

		row(list, a).findViewById(R.id.btn_bj).performClick();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return FpdkMainActivity.rm != null; }
		});
		final ZZSDKActivity e = Robolectric.buildActivity(ZZSDKActivity.class, shadowOf(q).getNextStartedActivity()).setup().get();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return ((Spinner) e.findViewById(R.id.spinnerKhyh2)).getCount() > 0; }
		});
		assertTrue(e.getTitle().toString().endsWith("(编辑)"));
		assertEquals("广州市买方甲有限公司", FpdkTests.text(e.getWindow().getDecorView(), R.id.editNsrmc2));
		assertEquals("中国建设银行", ((Spinner) e.findViewById(R.id.spinnerKhyh2)).getSelectedItem().toString());
		assertEquals("1030.00", FpdkTests.text(e.getWindow().getDecorView(), R.id.tvSum));
		FpdkTests.type(e, R.id.editPhone2, "020-99998888");
		e.findViewById(R.id.btnSubmit).performClick();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null
					&& "上报成功".equals(FpdkTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title)); }
		});
		assertEquals("请凭此受理号 " + a + "到指定网点兑换发票",
				FpdkTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_Context));

		row(list, b).findViewById(R.id.btn_zf).performClick();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return row(list, b) == null; }
		});
		assertEquals("删除成功", FpdkTests.text(q.getWindow().getDecorView(), R.id.tvQueryErr));
		assertTrue(row(list, a) != null);

		q.findViewById(R.id.rb_cacheQuery).performClick();
		assertEquals(View.VISIBLE, q.findViewById(R.id.sv_cacheQuery).getVisibility());
	}

	@Test
	public void reportedApplicationOpensReadOnly() throws Exception {
		FpdkTests.login();
		final String c = FpdkTests.applyVat("广州市买方丙有限公司", "1");
		DKQueryActivity q = Robolectric.buildActivity(DKQueryActivity.class).setup().get();
		FpdkTests.type(q, R.id.et_start_time, FpdkTests.today());
		FpdkTests.type(q, R.id.et_end_time, FpdkTests.today());
		q.findViewById(R.id.btnQuery).performClick();
		final UITableView list = (UITableView) q.findViewById(R.id.queryList);
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return row(list, c) != null; }
		});
		View r = row(list, c);
		assertEquals("已上报", FpdkTests.text(r, R.id.tv_dk_state));
		assertEquals(View.GONE, r.findViewById(R.id.btn_bj).getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.btn_zf).getVisibility());
		FpdkMainActivity.rm = null;
		r.findViewById(R.id.btn_xq).performClick();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return FpdkMainActivity.rm != null; }
		});
		ZZSDKActivity d = Robolectric.buildActivity(ZZSDKActivity.class, shadowOf(q).getNextStartedActivity()).setup().get();
		assertTrue(d.getTitle().toString().endsWith("(详情)"));
		assertEquals("广州市买方丙有限公司", FpdkTests.text(d.getWindow().getDecorView(), R.id.editNsrmc2));
		assertEquals(false, d.findViewById(R.id.editNsrmc2).isEnabled());
		assertEquals(View.GONE, d.findViewById(R.id.btnSubmit).getVisibility());
	}
}
