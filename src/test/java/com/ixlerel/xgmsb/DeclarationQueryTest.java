package com.ixlerel.xgmsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.ixlerel.fpdk.FpdkTests;
import com.ixlerel.xgmsb.Presenter.Presenter;
import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.model.sb_DatasGather;
import com.ixlerel.xgmsb.view.PreviewActivity;
import com.ixlerel.xgmsb.view.xgm_sbQueryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** The declarations of the taxpayer, listed, declared, paid and opened for preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeclarationQueryTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/** Calls the app's presenter and keeps what its callback got. */
	static class Result implements xgmsbUtil.AsyncTaskCallback {
		String ok, error;
		public void ProgressCallback(String code) {}
		public void SuccessCallback(String code) { ok = code; }
		public void ErrorCallback(String code) { error = code; }
		public void CancelCallback() {}
		public void PostExecuteCallback() {}
		public Object getObj() { return null; }
		Callable<Boolean> done() {
			return new Callable<Boolean>() {
				public Boolean call() { return ok != null || error != null; }
			};
		}
	}

	@Test
	public void savedDeclarationIsListedDeclaredPaidAndOpened() throws Exception {
		FpdkTests.login("440101190012347", "10114401000012345680", "广州市南方物流有限公司");
		Result login = new Result();
		new Presenter().Login("C1001", "440101190012347", "", "1.0", "7", login);
		FpdkTests.waitFor(login.done());
		assertEquals("0", login.ok);
		sb_DatasGather ds = new sb_DatasGather();
		ds.getUserInfo().setNsrsbh("440101190012347");
		ds.getUserInfo().setNsrmc("广州市南方物流有限公司");
		ds.getUserInfo().setDjxh("10114401000012345680");
		ds.getUserInfo().setTaxTerm(1);
		String[][] f = ds.getSbForm_main().Formxx;
		f[0][2] = "20000.00";
		f[12][2] = f[18][2] = f[20][2] = "600.00";
		Result save = new Result();
		new Presenter().Save(ds, save);
		FpdkTests.waitFor(save.done());
		assertTrue(save.ok, save.ok.contains("保存成功"));

		xgm_sbQueryActivity a = Robolectric.buildActivity(xgm_sbQueryActivity.class).setup().get();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		FpdkTests.type(a, R.id.edt_start_time, today);
		FpdkTests.type(a, R.id.edt_end_time, today);
		a.findViewById(R.id.btnQuery).performClick();
		final UITableView list = (UITableView) a.findViewById(R.id.queryList);
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return list.getCount() > 0; }
		});
		final View row = list.getViewItem(0).getView();
		assertEquals("未申报", FpdkTests.text(row, R.id.tv_sb_slzt));
		assertEquals("600.00", FpdkTests.text(row, R.id.tv_sb_ynse));

		row.findViewById(R.id.btn_Sb).performClick();
		waitState(row, "已申报，未缴款");
		row.findViewById(R.id.btn_Jk).performClick();
		waitState(row, "申报完成");
		assertEquals("缴款结果: 缴款成功，缴款金额600.00元", FpdkTests.text(a.getWindow().getDecorView(), R.id.tvQueryErr));

		row.findViewById(R.id.btn_Xq).performClick();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return shadowOf(a).peekNextStartedActivity() != null; }
		});
		Intent preview = shadowOf(a).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		sb_DatasGather shown = (sb_DatasGather) preview.getSerializableExtra("4514208044891192685");
		assertEquals("07", shown.getState());
		assertEquals(1, shown.getUserInfo().getTaxTerm());
		assertEquals("20000.00", shown.getSbForm_main().Formxx[0][2]);
	}

	static void waitState(final View row, final String state) throws Exception {
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return state.equals(FpdkTests.text(row, R.id.tv_sb_slzt)); }
		});
		assertEquals(state, FpdkTests.text(row, R.id.tv_sb_slzt));
	}
}
