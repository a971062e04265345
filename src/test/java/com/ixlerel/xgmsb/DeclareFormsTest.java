package com.ixlerel.xgmsb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.gartevex.obvalix.R;
import com.ixlerel.fpdk.FpdkTests;
import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.view.xgm_Mainactivity;
import com.ixlerel.xgmsb.view.xgm_sbActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** The forms are filled in, saved (and so declared) and paid; and the rules of the main form and of 附表二. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeclareFormsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private xgm_sbActivity forms(int month) throws Exception {
		FpdkTests.login();
		xgmsbUtil.isLogin = false;
		xgm_Mainactivity m = Robolectric.buildActivity(xgm_Mainactivity.class).setup().get();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return xgmsbUtil.isLogin; }
		});
		((Spinner) m.findViewById(R.id.sp_sq)).setSelection(month - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		m.findViewById(R.id.btn_next).performClick();
		return Robolectric.buildActivity(xgm_sbActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
	}

	/** Taps row INDEX of the main form and enters the goods amount. */
	static String enterRow(xgm_sbActivity a, int index, String amount) {
		ListView lv = (ListView) a.findViewById(R.id.lvLm);
		lv.performItemClick(lv.getAdapter().getView(index, null, lv), index, index);
		Dialog d = ShadowDialog.getLatestDialog();
		((android.widget.TextView) d.findViewById(R.id.edt_bqs_yshwjlw)).setText(amount);
		d.findViewById(R.id.btnSubmit).performClick();
		View tip = d.findViewById(R.id.tvErrorTip);
		return tip.getVisibility() == View.VISIBLE ? FpdkTests.text(tip.getRootView(), R.id.tvErrorTip) : null;
	}

	static void waitTip(final xgm_sbActivity a, final String start) throws Exception {
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return FpdkTests.text(a.getWindow().getDecorView(), R.id.tvQueryErr).startsWith(start); }
		});
	}

	@Test
	public void filledFormIsSavedDeclaredAndPaid() throws Exception {
		final xgm_sbActivity a = forms(3);
		enterRow(a, 0, "30000");
		enterRow(a, 12, "900");
		enterRow(a, 18, "900");
		a.findViewById(R.id.btn_Save).performClick();
		waitTip(a, "申报表上报结果");
		assertEquals("申报表上报结果: 申报成功，应补（退）税额900.00元", FpdkTests.text(a.getWindow().getDecorView(), R.id.tvQueryErr));
		a.findViewById(R.id.btn_Pay).performClick();
		waitTip(a, "缴款结果");
		assertEquals("缴款结果: 缴款成功，缴款金额900.00元", FpdkTests.text(a.getWindow().getDecorView(), R.id.tvQueryErr));
	}

	@Test
	public void mainFormRowsFollowTheirRules() throws Exception {
		xgm_sbActivity a = forms(4);
		enterRow(a, 12, "500");
		assertEquals(null, enterRow(a, 18, "500"));
		assertEquals("500.0", xgm_Mainactivity.getSb_Ds().getSbForm_main().Formxx[20][2]);
		assertEquals("应税货物及劳务栏数据有误：栏次规则 ：21=19-20 ", enterRow(a, 20, "400"));
		// row 13 changed after 19: the service refuses the form
		enterRow(a, 12, "600");
		a.findViewById(R.id.btn_Save).performClick();
		waitTip(a, "申报表保存结果");
		assertEquals("申报表保存结果: 应税货物及劳务栏次规则：19=13或14-15", FpdkTests.text(a.getWindow().getDecorView(), R.id.tvQueryErr));
	}

	@Test
	public void schedule2WorksOutItsRows() throws Exception {
		xgm_sbActivity a = forms(5);
		((Spinner) a.findViewById(R.id.sp_sbFormList)).setSelection(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View root = a.getWindow().getDecorView();
		FpdkTests.type(a, R.id.edtJE1, "100");
		FpdkTests.type(a, R.id.edtJE2, "50");
		assertEquals("150.00", FpdkTests.text(root, R.id.edtJE3));
		FpdkTests.type(a, R.id.edtJE4, "200");
		assertEquals("本期实际抵减税额数据有误\n(4≤3)", FpdkTests.text(root, R.id.tvErrorTip));
		FpdkTests.type(a, R.id.edtJE4, "120");
		assertEquals("30.00", FpdkTests.text(root, R.id.edtJE5));
		assertEquals("30.00", xgm_Mainactivity.getSb_Ds().getSbForm_fl02().Formxx.get("增值税税控系统专用设备费及技术维护费")[4][2]);
	}

	@Test
	public void schedule1RechecksTheDeductionWhenAnAmountShrinks() throws Exception {
		xgm_sbActivity a = forms(6);
		((Spinner) a.findViewById(R.id.sp_sbFormList)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View root = a.getWindow().getDecorView();
		FpdkTests.type(a, R.id.edtJE1, "100");
		FpdkTests.type(a, R.id.edtJE5, "200");
		FpdkTests.type(a, R.id.edtJE3, "50");
		assertEquals("50.00", FpdkTests.text(root, R.id.edtJE4));
		FpdkTests.type(a, R.id.edtJE1, "10");
		assertEquals(View.VISIBLE, root.findViewById(R.id.tvErrorTip).getVisibility());
		assertEquals("50.00", FpdkTests.text(root, R.id.edtJE4));
		FpdkTests.type(a, R.id.edtJE1, "100");
		FpdkTests.type(a, R.id.edtJE5, "20");
		assertEquals(View.VISIBLE, root.findViewById(R.id.tvErrorTip).getVisibility());
		assertEquals("本期扣除额数据有误\n(3≤(1+2)之和，且3≤5)", FpdkTests.text(root, R.id.tvErrorTip));
	}
}
