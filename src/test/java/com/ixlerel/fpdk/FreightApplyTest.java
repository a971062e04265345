package com.ixlerel.fpdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.gartevex.obvalix.R;
import com.ixlerel.fpdk.view.fpdkmainactivity;
import com.ixlerel.fpdk.view.hwysdkrecord;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** A freight invoice on the taxpayer's behalf, through the four panels of the second tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreightApplyTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void freightApplicationIsSavedWithItsFee() throws Exception {
		fpdkmainactivity a = VatApplyTest.start();
		View v = VatApplyTest.tab(a, com.ixlerel.fpdk.view.fragments.HWYSDK.class);
		assertEquals("陆路运输服务", ((android.widget.Spinner) v.findViewById(R.id.spinnerZSPM)).getSelectedItem().toString());
		VatApplyTest.type(v, R.id.editcyrYhwdmc, "天河支行");
		VatApplyTest.type(v, R.id.editcyrYhzh, "3602000109000123456");
		VatApplyTest.type(v, R.id.editCyrlxdh, "020-38881234");
		VatApplyTest.type(v, R.id.editCyrdz, "广州市天河区体育西路1号");
		v.findViewById(R.id.btnNext).performClick();
		VatApplyTest.type(v, R.id.editShrsbh, "91440300MA5XXXX03");
		VatApplyTest.type(v, R.id.editShrmc, "深圳收货公司");
		VatApplyTest.type(v, R.id.editFhrsbh, "91440101MA5XXXX04");
		VatApplyTest.type(v, R.id.editFhrmc, "广州发货公司");
		v.findViewById(R.id.btnNext2).performClick();
		VatApplyTest.type(v, R.id.editspfsbh, "91440101MA5XXXX04");
		VatApplyTest.type(v, R.id.editspfmc, "广州发货公司");
		VatApplyTest.type(v, R.id.editspfYhwdmc, "海珠支行");
		VatApplyTest.type(v, R.id.editspfYhzh, "6222000055556666");
		VatApplyTest.type(v, R.id.editspflxdh, "020-11112222");
		VatApplyTest.type(v, R.id.editspfdz, "广州市海珠区1号");
		v.findViewById(R.id.btnNext3).performClick();
		VatApplyTest.type(v, R.id.edithwysqyd, "广州");
		VatApplyTest.type(v, R.id.edithwysddd, "深圳");
		VatApplyTest.type(v, R.id.edithwyscphm, "粤A12345");
		VatApplyTest.type(v, R.id.edithwyscldw, "10");
		v.findViewById(R.id.btnNext4).performClick();
		assertEquals(View.GONE, v.findViewById(R.id.svhwysxx).getVisibility());

		v.findViewById(R.id.hwysdk_btn_add).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		hwysdkrecord r = Robolectric.buildActivity(hwysdkrecord.class, add).setup().get();
		FpdkTests.type(r, R.id.editxmfymc, "运费");
		FpdkTests.type(r, R.id.edithwysxx, "家具");
		FpdkTests.type(r, R.id.editHSJE, "2060");
		assertEquals("60.00", FpdkTests.text(r.getWindow().getDecorView(), R.id.editYNSE));
		r.findViewById(R.id.btnRecordSubmit).performClick();
		shadowOf(a).receiveResult(add, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
		assertEquals("2060.00", FpdkTests.text(v, R.id.tvSum));
		((android.widget.Spinner) v.findViewById(R.id.spinnerUPLOAD)).setSelection(1); // 不上报

		v.findViewById(R.id.btnSubmit).performClick();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return ShadowAlertDialog.getLatestAlertDialog() != null; }
		});
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("保存成功，价税合计2060.00元", shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString().matches("受理号为  HY\\d{12}"));
	}

	@Test
	public void carrierKeptWithoutBranchOpens() throws Exception {
		com.ixlerel.fpdk.hwysfpdk.model.cyrxx kept = new com.ixlerel.fpdk.hwysfpdk.model.cyrxx();
		kept.setNsrsbh(FpdkTests.SWDJH);
		kept.setNsrmc("广州市星河贸易有限公司");
		kept.setKhyh("102@@"); // saved with no branch name
		FpdkTests.login();
		com.gartevex.obvalix.common.ACache.get(com.gartevex.obvalix.common.GDGSApplication.getInstance()).put("HWYSDK" + FpdkTests.SWDJH, kept);
		View v = VatApplyTest.tab(VatApplyTest.start(), com.ixlerel.fpdk.view.fragments.HWYSDK.class);
		assertEquals("广州市星河贸易有限公司", FpdkTests.text(v, R.id.editCyrmc));
		assertEquals("", FpdkTests.text(v, R.id.editcyrYhwdmc));
	}
}
