package com.ixlerel.yzgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.ixlerel.yzgp.model.YJGX00014Request;
import com.ixlerel.yzgp.model.YJGX00014Response;
import com.ixlerel.yzgp.model.fplg;
import com.ixlerel.yzgp.model.yjhxInfo;
import com.ixlerel.yzgp.view.YZGPAddAllFP;
import com.ixlerel.yzgp.view.YZGPFPList;
import com.ixlerel.yzgp.view.YZGPMAINActivity;
import com.ixlerel.yzgp.view.YZGPSHStatusList;
import com.ixlerel.yzgp.view.YZGPSetAddress;
import com.ixlerel.yzgp.view.YZGP_ADD_FPLG_Activity;
import com.ixlerel.yzgp.view.YZGP_EMS_ADDRESS_LIST_Activity;
import com.ixlerel.yzgp.view.YZGP_EMS_LIST;
import com.ixlerel.yzgp.view.fragment.YZGPFPLGList;
import com.obvalix.widget.PopupActionProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** One test a job of the invoices-by-post screens, against the stand-in ZPDK and express services. */
public class YzgpJobsTest extends YzgpCase {

	@Test
	public void entryShowsTheAreaAndOpensANewForm() {
		YZGPMAINActivity main = Robolectric.buildActivity(YZGPMAINActivity.class).setup().get();
		assertEquals("当前地区：广东省 广州市", text(main, R.id.txt_yzgp_area));
		main.findViewById(R.id.btn_yzgp_fpyj).performClick();
		Intent form = shadowOf(main).getNextStartedActivity();
		assertEquals(YZGPFPList.class.getName(), form.getComponent().getClassName());
		assertEquals(-1, form.getIntExtra("id", 0));
	}

	@Test
	public void newFormTakesAPurchaseEntryFromItsEditor() throws Exception {
		final YZGPFPList list = Robolectric.buildActivity(YZGPFPList.class,
				new Intent().putExtra("id", -1)).setup().get();
		until(() -> list.findViewById(R.id.llContainer).getVisibility() == View.VISIBLE);
		assertEquals("获取用户配置信息成功", text(list, R.id.tvQueryErr));
		YZGPFPLGList lgPage = page(list, YZGPFPLGList.class);
		lgPage.rlAddFP.performClick();
		Intent asked = shadowOf(list).peekNextStartedActivityForResult().intent;
		YZGP_ADD_FPLG_Activity editor = next(list, YZGP_ADD_FPLG_Activity.class);
		assertEquals("20", text(editor, R.id.txt_fply_mckgyl));
		assertEquals("支持", text(editor, R.id.txt_fply_ciems));
		type(editor, R.id.edt_fply_sqlyl, "5");
		editor.findViewById(R.id.btn_fply_search).performClick();

		shadowOf(list).receiveResult(asked, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		until(() -> texts(page(list, YZGPFPLGList.class).getView()).contains("领购记录：1 条"));
		assertTrue(texts(page(list, YZGPFPLGList.class).getView()).toString().contains("申请领用数：5"));
		YJGX00014Response cached = (YJGX00014Response) ACache.get(list).getAsObject("data14");
		yjhxInfo form = cached.getYjhxInfoList().get(cached.getYjhxInfoList().size() - 1);
		assertEquals("666", form.getYjhx().getState());
		assertEquals("01", form.getFplglist().get(0).getInvoice_style());
	}

	@Test
	public void purchaseGoesByEmsToTheChosenAddressAndASecondOneWaits() throws Exception {
		final YZGP_EMS_ADDRESS_LIST_Activity addresses = Robolectric.buildActivity(YZGP_EMS_ADDRESS_LIST_Activity.class).setup().get();
		until(() -> ACache.get(addresses).getAsObject("data12") != null);

		final YZGPAddAllFP first = upload("13711110001", true);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(choose.getListView().getAdapter().getItem(1).toString().endsWith("广州市越秀区样本街8号"));
		shadowOf(choose).clickOnItem(1);
		until(() -> dialog(first, "expressdialog") != null
				&& dialog(first, "expressdialog").getView().findViewById(R.id.btnContainer).getVisibility() == View.VISIBLE);
		View price = dialog(first, "expressdialog").getView();
		assertTrue(texts(price).toString().contains("盒数：1"));
		price.findViewById(R.id.cbYYS).performClick();
		price.findViewById(R.id.btnPositive).performClick();
		until(first::isFinishing);
		assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());

		YJGX00014Response stored = query("13711110001");
		assertEquals(1, stored.getYjhxInfoList().size());
		assertEquals("2", stored.getYjhxInfoList().get(0).getYjhx().getEd_info_id());
		assertEquals("5", stored.getYjhxInfoList().get(0).getFplglist().get(0).getSqgm());

		upload("13711110002", false);
		until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("您还有未处理的购票订单，不能上报！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(0, query("13711110002").getYjhxInfoList().size());
	}

	@Test
	public void priceDialogClosedWhileItLoadsLeavesTheFormOpen() throws Exception {
		final YZGP_EMS_ADDRESS_LIST_Activity addresses = Robolectric.buildActivity(YZGP_EMS_ADDRESS_LIST_Activity.class).setup().get();
		until(() -> ACache.get(addresses).getAsObject("data12") != null);
		YZGPAddAllFP review = upload("13711110003", true);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		review.getSupportFragmentManager().executePendingTransactions();
		DialogFragment price = dialog(review, "expressdialog");
		price.dismiss();
		review.getSupportFragmentManager().executePendingTransactions();
		final AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(price, "mTask");
		until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		assertFalse(review.isFinishing());
	}

	@Test
	public void statusListShowsRecentFormsAndRefreshesForAMonth() throws Exception {
		final YZGPSHStatusList status = Robolectric.buildActivity(YZGPSHStatusList.class).setup().get();
		final UITableView rows = (UITableView) status.findViewById(R.id.tableView);
		until(() -> rows.getChildCount() > 0);
		String shown = texts(rows).toString();
		assertTrue(shown.contains("审核状态：审核不通过"));
		assertTrue(shown.contains("快递状态：已完成"));
		assertTrue(!shown.contains("旧版发票缴销"));

		MenuItem item = shadowOf(status).getOptionsMenu().getItem(1);
		PopupActionProvider refresh = (PopupActionProvider) MenuItemCompat.getActionProvider(item);
		View label = refresh.onCreateActionView();
		assertEquals("刷新", ((TextView) label).getText());
		label.performClick();
		ListView choices = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
		assertEquals("一月之内", choices.getAdapter().getItem(3));
		choices.performItemClick(null, 3, 3);
		until(() -> texts(rows).toString().contains("旧版发票缴销"));
	}

	@Test
	public void parcelOfADeliveredFormIsTracked() throws Exception {
		final YZGPSHStatusList status = Robolectric.buildActivity(YZGPSHStatusList.class).setup().get();
		final UITableView rows = (UITableView) status.findViewById(R.id.tableView);
		until(() -> rows.getChildCount() > 0);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (texts(rows.getChildAt(i)).toString().contains("三月领购")) {
				rows.getChildAt(i).performClick();
			}
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		until(() -> shadowOf(status).peekNextStartedActivity() != null);
		YZGP_EMS_LIST track = next(status, YZGP_EMS_LIST.class);
		assertEquals("快递单号：EA100000001CN", text(track, R.id.tvNumber));
		UITableView steps = (UITableView) track.findViewById(R.id.tableView);
		assertEquals(4, steps.getChildCount());
		assertTrue(texts(steps.getChildAt(0)).get(0).endsWith("已妥投，签收人：陈会计"));
		assertTrue(texts(steps.getChildAt(3)).get(0).endsWith("【广州天河揽投部】已收寄"));
	}

	@Test
	public void newDeliveryAddressIsStoredAndListed() throws Exception {
		final YZGP_EMS_ADDRESS_LIST_Activity list = Robolectric.buildActivity(YZGP_EMS_ADDRESS_LIST_Activity.class).setup().get();
		until(() -> list.findViewById(R.id.pbLoad).getVisibility() == View.GONE);
		list.findViewById(R.id.btnAdd).performClick();
		final YZGPSetAddress edit = next(list, YZGPSetAddress.class);
		until(() -> edit.findViewById(R.id.container).getVisibility() == View.VISIBLE);
		type(edit, R.id.etContact, "赵新");
		type(edit, R.id.etTel, "13600000123");
		type(edit, R.id.etAddress, "广州市海珠区新港路99号");
		edit.findViewById(R.id.btnSave).performClick();
		until(edit::isFinishing);

		final YZGP_EMS_ADDRESS_LIST_Activity again = next(edit, YZGP_EMS_ADDRESS_LIST_Activity.class);
		until(() -> again.findViewById(R.id.pbLoad).getVisibility() == View.GONE);
		assertTrue(texts(again.findViewById(R.id.tableView)).toString()
				.contains("备用地址\n收件人：赵新\n手机：13600000123\n地址：广州市海珠区新港路99号"));
	}

	/** Opens the review of a purchase form (5 of kind 01), fills it and asks to upload it. */
	private YZGPAddAllFP upload(String phone, boolean ems) throws Exception {
		zpdkLogin();
		fplg lg = new fplg();
		lg.setInvoice_style("01");
		lg.setInvoice_name("通用手工发票（千元版）");
		lg.setInvoice_code("");
		lg.setLs("验旧供新");
		lg.setLimit("4");
		lg.setMbfs("25");
		lg.setMczg("20");
		lg.setSqgm("5");
		yjhxInfo info = new yjhxInfo();
		info.getYjhx().setState("666");
		info.getFplglist().add(lg);
		YJGX00014Response data14 = new YJGX00014Response();
		data14.getYjhxInfoList().add(info);
		final YZGPAddAllFP review = Robolectric.buildActivity(YZGPAddAllFP.class,
				new Intent().putExtra("data14", data14).putExtra("id", 0)).setup().get();
		until(() -> review.findViewById(R.id.llContainerForm).getVisibility() == View.VISIBLE);
		type(review, R.id.etWriteName, "陈会计");
		type(review, R.id.etCHName, "广州市星河贸易有限公司");
		type(review, R.id.etGPName, "陈会计");
		type(review, R.id.etGPSZH, phone);
		if (ems) {
			review.findViewById(R.id.rbtnEMS).performClick();
		}
		shadowOf(review).clickMenuItem(R.id.upLoad);
		return review;
	}

	/** The forms with this buyer phone that the server holds from yesterday on, as the app asks for them. */
	private static YJGX00014Response query(String phone) {
		YJGX00014Request req = new YJGX00014Request();
		req.setCompany_id("C1001");
		req.setCard_no("661234567890");
		req.setBegin_date(day(-1));
		req.setEnd_date(day(1));
		req.setState("");
		req.setGpsjzh(phone);
		req.setReturndetail("true");
		YJGX00014Response res = new YJGX00014Response();
		res.xmlToObject(ZPDKservice.getInstance().ZPDK_GetServiceXML(req.requestStr(req).replace("null", "")));
		return res;
	}

	private static <T extends Fragment> T page(YZGPFPList list, Class<T> cls) {
		for (Fragment f : list.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return cls.cast(f);
			}
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	private static ListView list(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = list(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	private static DialogFragment dialog(YZGPAddAllFP a, String tag) {
		return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
	}
}
