package com.ixlerel.fpdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.ixlerel.fpdk.view.fpdkmainactivity;
import com.ixlerel.fpdk.view.zzsdkrecord;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** A VAT invoice issued on the taxpayer's behalf is applied for on the first tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VatApplyTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/** The view of the hub's fragment of class TAB, once the code lists are in. */
	static View tab(final fpdkmainactivity a, Class<?> tab) throws Exception {
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return a.getSharedPreferences("dk_codegrid", Context.MODE_PRIVATE).contains("codegrid"); }
		});
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f)) {
				return f.getView();
			}
		}
		return null;
	}

	static fpdkmainactivity start() {
		FpdkTests.login();
		Context c = com.gartevex.obvalix.common.GDGSApplication.getInstance();
		c.getSharedPreferences("dk_codegrid", Context.MODE_PRIVATE).edit().clear().commit();
		return Robolectric.buildActivity(fpdkmainactivity.class).setup().get();
	}

	static void type(View v, int id, String text) {
		((android.widget.TextView) v.findViewById(id)).setText(text);
	}

	@Test
	public void applicationIsReportedWithItsGoods() throws Exception {
		fpdkmainactivity a = start();
		View v = tab(a, com.ixlerel.fpdk.view.fragments.ZZSDK.class);
		assertEquals("商业(3%)", ((Spinner) v.findViewById(R.id.spinnerZSPM)).getSelectedItem().toString());
		type(v, R.id.editBankName, "天河支行");
		type(v, R.id.editBankaccount, "3602000109000123456");
		type(v, R.id.editPhone, "020-38881234");
		type(v, R.id.editAddress, "广州市天河区体育西路1号");
		v.findViewById(R.id.btnNext).performClick();
		type(v, R.id.editNsrsbh2, "91440101MA59XXXX2");
		type(v, R.id.editNsrmc2, "广州市买方二有限公司");
		type(v, R.id.editBankName2, "越秀支行");
		type(v, R.id.editBankaccount2, "6222000033334444");
		type(v, R.id.editPhone2, "020-87654321");
		type(v, R.id.editAddress2, "广州市越秀区中山路3号");
		v.findViewById(R.id.btnNext2).performClick();
		assertEquals(View.GONE, v.findViewById(R.id.svGhf).getVisibility());

		addPaperRow(a, v);
		assertEquals(1, ((UITableView) v.findViewById(R.id.tableView)).getCount());
		assertEquals("515.00", FpdkTests.text(v, R.id.tvSum));

		v.findViewById(R.id.btnSubmit).performClick();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return ShadowAlertDialog.getLatestAlertDialog() != null; }
		});
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("上报成功，价税合计515.00元", shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString().matches("受理号为  ZZ\\d{12}"));
	}

	@Test
	public void rowLeftUneditedStays() throws Exception {
		fpdkmainactivity a = start();
		View v = tab(a, com.ixlerel.fpdk.view.fragments.ZZSDK.class);
		addPaperRow(a, v);
		UITableView rows = (UITableView) v.findViewById(R.id.tableView);
		rows.getChildAt(0).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, null); // back without saving
		assertEquals(1, rows.getCount());
		assertEquals("515.00", FpdkTests.text(v, R.id.tvSum));
	}

	@Test
	public void turnedScreenKeepsItsCodeLists() throws Exception {
		start();
		org.robolectric.android.controller.ActivityController<fpdkmainactivity> c = Robolectric.buildActivity(fpdkmainactivity.class).setup();
		tab(c.get(), com.ixlerel.fpdk.view.fragments.ZZSDK.class);
		c.recreate();
		View v = tab(c.get(), com.ixlerel.fpdk.view.fragments.ZZSDK.class);
		assertEquals("商业(3%)", String.valueOf(((Spinner) v.findViewById(R.id.spinnerZSPM)).getSelectedItem()));
	}

	/** Adds a goods row of 10 复印纸 at 515 through the row screen, as the tab's add button does. */
	private static void addPaperRow(fpdkmainactivity a, View v) {
		v.findViewById(R.id.zzsdk_btn_add).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		zzsdkrecord r = Robolectric.buildActivity(zzsdkrecord.class, add).setup().get();
		FpdkTests.type(r, R.id.editHWMC, "复印纸");
		FpdkTests.type(r, R.id.editSL, "10");
		FpdkTests.type(r, R.id.editHSJE, "515");
		r.findViewById(R.id.btnRecordSubmit).performClick();
		shadowOf(a).receiveResult(add, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
	}
}
