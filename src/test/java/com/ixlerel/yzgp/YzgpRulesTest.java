package com.ixlerel.yzgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.ixlerel.yzgp.model.YJGX00014Response;
import com.ixlerel.yzgp.model.fpjx;
import com.ixlerel.yzgp.model.yjhxInfo;
import com.ixlerel.yzgp.view.YZGPFPList;
import com.ixlerel.yzgp.view.YZGPMAINActivity;
import com.ixlerel.yzgp.view.YZGP_EMS_ADDRESS_LIST_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules the invoices-by-post jobs rest on: area, entry limits and overlaps, empty forms, the default address. */
public class YzgpRulesTest extends YzgpCase {

	@Test
	public void areaWithoutTheServiceIsTurnedAway() {
		ACache.get(GDGSApplication.getInstance()).put("CITY_VALUE4_NEW11", "0");
		YZGPMAINActivity main = Robolectric.buildActivity(YZGPMAINActivity.class).setup().get();
		main.findViewById(R.id.btn_yzgplist).performClick();
		assertEquals(main.getString(R.string.fply_error_str), alert());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void newFormWithoutEntriesIsNotUploadedBesideAnotherForm() throws Exception {
		zpdkLogin();
		yjhxInfo other = new yjhxInfo();
		other.getYjhx().setState("666");
		other.getFpjxlist().add(new fpjx());
		YJGX00014Response data14 = new YJGX00014Response();
		data14.getYjhxInfoList().add(other);
		ACache.get(GDGSApplication.getInstance()).put("data14", data14);
		YZGPFPList list = Robolectric.buildActivity(YZGPFPList.class, new Intent().putExtra("id", -1)).setup().get();
		until(() -> true);
		shadowOf(list).clickMenuItem(R.id.upLoad);
		assertEquals("表单为空，不能上报！", alert());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void newFormLeftWhileItsDataLoadsIsShownOnReturn() throws Exception {
		ACache.get(GDGSApplication.getInstance()).put("data14", new YJGX00014Response());
		ZPDKservice.getInstance().setIsLogin(false);
		final YZGPFPList list = Robolectric.buildActivity(YZGPFPList.class, new Intent().putExtra("id", -1))
				.create().start().resume().pause().resume().get();
		until(() -> list.findViewById(R.id.llContainer).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aNewDefaultAddressTurnsTheOldOneOff() throws Exception {
		final YZGP_EMS_ADDRESS_LIST_Activity list = Robolectric.buildActivity(YZGP_EMS_ADDRESS_LIST_Activity.class).setup().get();
		until(() -> list.findViewById(R.id.pbLoad).getVisibility() == View.GONE);
		UITableView rows = (UITableView) list.findViewById(R.id.tableView);
		rows.getChildAt(1).performClick();
		until(() -> true);
		DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("dialog");
		dialog.getView().findViewById(R.id.btnPositive).performClick();
		until(list::isFinishing);
		assertEquals("设为默认地址成功!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		final YZGP_EMS_ADDRESS_LIST_Activity again = next(list, YZGP_EMS_ADDRESS_LIST_Activity.class);
		until(() -> again.findViewById(R.id.pbLoad).getVisibility() == View.GONE);
		UITableView now = (UITableView) again.findViewById(R.id.tableView);
		assertTrue(texts(now.getChildAt(0)).get(0).startsWith("备用地址"));
		assertTrue(texts(now.getChildAt(1)).get(0).startsWith("默认地址"));
	}
}
