package com.ixlerel.xgmsb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import com.gartevex.obvalix.R;
import com.ixlerel.fpdk.FpdkTests;
import com.ixlerel.xgmsb.DeclarationQueryTest.Result;
import com.ixlerel.xgmsb.Presenter.Presenter;
import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.model.sb_DatasGather;
import com.ixlerel.xgmsb.view.xgm_Mainactivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** The declaration service is logged into and the initial data fill the contacts and the year-to-date columns. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeclareStartTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void initialDataCarryTheYearSoFar() throws Exception {
		FpdkTests.login("440101190012346", "10114401000012345679", "广州市晨光文具店");
		xgmsbUtil.isLogin = false;
		final xgm_Mainactivity a = Robolectric.buildActivity(xgm_Mainactivity.class).setup().get();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return xgmsbUtil.isLogin; }
		});
		// January, declared through the app's presenter on the session just opened
		sb_DatasGather jan = new sb_DatasGather();
		jan.getUserInfo().setNsrsbh("440101190012346");
		jan.getUserInfo().setDjxh("10114401000012345679");
		jan.getUserInfo().setTaxMan("林小燕");
		jan.getUserInfo().setTaxTerm(1);
		jan.getSbForm_main().Formxx[0][2] = "8000.00";
		jan.getSbForm_main().Formxx[12][2] = jan.getSbForm_main().Formxx[18][2] = jan.getSbForm_main().Formxx[20][2] = "240.00";
		Result save = new Result();
		new Presenter().Save(jan, save);
		FpdkTests.waitFor(save.done());
		Result declare = new Result();
		new Presenter().Declare(save.ok.replaceAll("(?s).*<sbuuid>(\\w+)</sbuuid>.*", "$1"), declare);
		FpdkTests.waitFor(declare.done());

		((Spinner) a.findViewById(R.id.sp_sq)).setSelection(1); // February
		shadowOf(android.os.Looper.getMainLooper()).idle();
		a.findViewById(R.id.btn_initDatas).performClick();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return "8000.00".equals(xgm_Mainactivity.getSb_Ds().getSbForm_main().Formxx[0][4]); }
		});
		assertEquals("林小燕", FpdkTests.text(a.getWindow().getDecorView(), R.id.edt_bsry));
		assertEquals("8000.00", xgm_Mainactivity.getSb_Ds().getSbForm_main().Formxx[0][4]);
		assertEquals("240.00", xgm_Mainactivity.getSb_Ds().getSbForm_main().Formxx[20][4]);

		// March skips February: refused
		((Spinner) a.findViewById(R.id.sp_sq)).setSelection(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		a.findViewById(R.id.btn_initDatas).performClick();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return ShadowDialog.getLatestDialog().findViewById(R.id.tv_Context) != null
					&& FpdkTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_Context).contains("上期"); }
		});
		assertEquals("该纳税人上期还未申报,请先完成上期申报",
				FpdkTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_Context));
	}

	@Test
	public void taxpayerWithoutTheQualificationIsRefused() throws Exception {
		FpdkTests.login("440305199876543", "10114403000098765432", "深圳市蓝海科技有限公司");
		xgmsbUtil.isLogin = false;
		xgm_Mainactivity a = Robolectric.buildActivity(xgm_Mainactivity.class).setup().get();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return xgmsbUtil.isLogin; }
		});
		a.findViewById(R.id.btn_initDatas).performClick();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return FpdkTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_Context).contains("资格"); }
		});
		assertEquals("当前纳税人不存在有增值税小规模纳税人资格",
				FpdkTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_Context));
	}

	@Test
	public void anotherTaxpayerDoesNotGetTheContactsTyped() throws Exception {
		FpdkTests.login("440101190012346", "10114401000012345679", "广州市晨光文具店");
		xgm_Mainactivity a = Robolectric.buildActivity(xgm_Mainactivity.class).setup().get();
		FpdkTests.type(a, R.id.edt_dlrmc, "广州代理记账公司");
		FpdkTests.login("440101190012347", "10114401000012345680", "广州市南方物流有限公司");
		xgm_Mainactivity b = Robolectric.buildActivity(xgm_Mainactivity.class).setup().get();
		assertEquals("", FpdkTests.text(b.getWindow().getDecorView(), R.id.edt_dlrmc));
		assertEquals("", xgm_Mainactivity.getSb_Ds().getUserInfo().getAgentorName());
	}
}
