package com.ixlerel.fpdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.ixlerel.fpdk.view.fpdkmainactivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** The taxpayer's applications are looked up on the third tab, reopened on the first, and deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyQueryTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void applicationIsFoundReopenedAndDeleted() throws Exception {
		final fpdkmainactivity a = VatApplyTest.start();
		String code = FpdkTests.applyVat("广州市查询买方有限公司", "0");
		final View q = VatApplyTest.tab(a, com.ixlerel.fpdk.view.fragments.Query.class);
		VatApplyTest.type(q, R.id.et_start_time, FpdkTests.today());
		VatApplyTest.type(q, R.id.et_end_time, FpdkTests.today());
		VatApplyTest.type(q, R.id.et_SLH, code);
		q.findViewById(R.id.btnQuery).performClick();
		final UITableView list = (UITableView) q.findViewById(R.id.queryList);
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return list.getCount() > 0; }
		});
		assertEquals(1, list.getCount());
		assertTrue(FpdkTests.text(list, R.id.title).startsWith("受理号：" + code + "\n购买方名称：广州市查询买方有限公司"));
		assertEquals("未上报", FpdkTests.text(list, R.id.subtitle));

		list.getChildAt(0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 查看
		final View v = VatApplyTest.tab(a, com.ixlerel.fpdk.view.fragments.ZZSDK.class);
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return "确定修改".equals(FpdkTests.text(v, R.id.btnSubmit)); }
		});
		assertEquals(0, ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("广州市查询买方有限公司", FpdkTests.text(v, R.id.editNsrmc2));
		assertEquals("1030.00", FpdkTests.text(v, R.id.tvSum));

		list.getChildAt(0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // 删除
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 确定删除
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return list.getCount() == 0; }
		});
		assertEquals(0, list.getCount());
	}
}
