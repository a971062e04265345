package com.ixlerel.zzsyj;

import static com.ixlerel.yybs.YybsTests.area;
import static com.ixlerel.yybs.YybsTests.texts;
import static com.ixlerel.yybs.YybsTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.ixlerel.zzsyj.Presenter.Presenter;
import com.ixlerel.zzsyj.common.zzsyjUtil;
import com.ixlerel.zzsyj.model.Invoice;
import com.ixlerel.zzsyj.model.invQryCondition;
import com.ixlerel.zzsyj.model.invQryResult;
import com.ixlerel.zzsyj.view.zzsyj_queryResult;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import stubs.server.yybs.ZzsyjGateway;

/**
 * The VAT old-invoice check: the query as the query screen sends it, and the result table with its
 * totals and upload.
 */
@RunWith(RobolectricTestRunner.class)
public class OldInvoiceCheckTest {

	private static String outcome;

	@Before
	public void login() throws Exception {
		StubServer.start();
		area("广东", "江门", "tax_eyes");
		UserInfo user = new UserInfo();
		user.setSwdjh("440701567890123");
		user.setNsrmc("江门市蓬江区示例贸易有限公司");
		user.setDjxh("10114407000012345");
		GDGSApplication.getInstance().setUserLoginStatus(user);
		GDGSApplication.getInstance().setLogin(true);
	}

	/** The query of the query screen's button: "E:" + error, or the reply read by invQryResult. */
	private static invQryResult query(String nsrsbh, String kprq) throws Exception {
		invQryCondition iqc = new invQryCondition();
		iqc.setNsrsbh(nsrsbh);
		iqc.setNsrmc("江门市蓬江区示例贸易有限公司");
		iqc.setKprq(kprq);
		iqc.setCxlx("zzs");
		iqc.setFpdm("");
		iqc.setFpqshm("");
		iqc.setFpzzhm("");
		iqc.setDjxh(GDGSApplication.getInstance().getUserInfo().getDjxh());
		iqc.setApp_name("tax_eyes");
		outcome = null;
		new Presenter().InvQuery(iqc, new zzsyjUtil.AsyncTaskCallback() {
			public void PostExecuteCallback() {
			}

			public void CancelCallback() {
			}

			public void ProgressCallback(String progressCnt) {
			}

			public void SuccessCallback(String result) {
				outcome = result;
			}

			public void ErrorCallback(String error) {
				outcome = "E:" + error;
			}

			public Object getObj() {
				return null;
			}
		});
		until(() -> outcome != null);
		return outcome.startsWith("E:") ? null : new invQryResult(outcome);
	}

	/** The result screen as the query screen starts it. */
	private static zzsyj_queryResult result(ArrayList<Invoice> list) {
		Intent intent = new Intent().putExtra("invList", list).putExtra("cxlx", "zzs")
				.putExtra("nsrsbh", "440701567890123").putExtra("nsrmc", "江门市蓬江区示例贸易有限公司");
		return Robolectric.buildActivity(zzsyj_queryResult.class, intent).setup().get();
	}

	@Test
	public void queryListsTheInvoicesNotYetChecked() throws Exception {
		invQryResult r = query("440703765432109", "2026-11-30");
		assertEquals("0000", r.getDocRecode());
		assertEquals("0", r.getG3Recode());
		assertEquals("02351001", r.getInvList().get(0).getQshm());
		// an invoice issued after the date asked is not listed; an unknown taxpayer has none
		assertEquals(0, query("440703765432109", "2026-11-17").getInvList().size());
		assertEquals("查询结果为空,可能不存在未验旧发票数据", query("440799000000000", "2026-11-30").getG3ReMsg());
	}

	@Test
	public void resultTotalsAndUploadsTheTickedInvoices() throws Exception {
		ArrayList<Invoice> list = query("440701567890123", "2026-11-30").getInvList();
		zzsyj_queryResult a = result(list);
		String shown = texts(a);
		assertTrue(shown, shown.contains("正常\n23\n282675.83\n35159.17\n作废\n2\n1200.00\n204.00\n其他\n2\n3000.00\n510.00"));
		ViewGroup rows = (ViewGroup) a.findViewById(R.id.lv_InvList);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (texts(rows.getChildAt(i)).startsWith("其他")) {
				rows.getChildAt(i).performClick();
			}
		}
		a.findViewById(R.id.btnSave).performClick();
		final TextView said = (TextView) a.findViewById(R.id.tvSaveErr);
		until(() -> said.getVisibility() == View.VISIBLE);
		assertEquals("验旧成功：已上传5条验旧记录，共25份发票", said.getText().toString());

		// the checked ones are no longer listed; a second upload of them is refused
		assertEquals(1, query("440701567890123", "2026-11-30").getInvList().size());
		zzsyj_queryResult again = result(list);
		again.findViewById(R.id.btnSave).performClick();
		final TextView said2 = (TextView) again.findViewById(R.id.tvSaveErr);
		until(() -> said2.getVisibility() == View.VISIBLE);
		assertEquals("纳税人结存变更", said2.getText().toString());
	}

	@Test
	public void aLostSessionIsReportedAndTheNextQueryStartsANewOne() throws Exception {
		assertTrue(query("440703765432109", "2026-11-30") != null);
		ZzsyjGateway.INSTANCE.forgetSessions();
		assertEquals(null, query("440703765432109", "2026-11-30"));
		assertEquals("E:登录超时", outcome);
		assertTrue(query("440703765432109", "2026-11-30") != null);
	}
}
