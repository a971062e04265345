package com.ixlerel.invoice.search;

import static com.ixlerel.invoice.search.Screens.nextScreen;
import static com.ixlerel.invoice.search.Screens.open;
import static com.ixlerel.invoice.search.Screens.rows;
import static com.ixlerel.invoice.search.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.gartevex.obvalix.R;
import com.ixlerel.invoice.search.activity.YiYeSearchHistoryListActivity;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.SearchHistory;
import com.ixlerel.invoice.search.model.SearchHistoryList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** The query history: the list, one record, deleting it, clearing all. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

	private static long add(String kind, String prama, String data) {
		Context app = RuntimeEnvironment.getApplication();
		SearchHistory h = new SearchHistory();
		h.setSearchKind(kind);
		h.setSearchPrama(prama);
		h.setSearchData(data);
		h.setSearchTime("2014/05/10 09:30:00");
		AllSearchHistoryData.onAdd(app, h);
		return AllSearchHistoryData.getHistoryLists(app).get(0).getItemId();
	}

	private static AlertDialog dialog() throws Exception {
		return waitFor(new Callable<AlertDialog>() {
			public AlertDialog call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() ? d : null;
			}
		});
	}

	/** The list shows kind and time, newest first; a record opens with its conditions and result blocks. */
	@Test
	public void browseAndClear() throws Exception {
		add("退税率查询", "商品代码：\n8471", "商品代码：\n8471300000\n\n\n商品代码：\n8471410000\n\n\n");
		add("欠税企业查询", "纳税人识别号：\n440801190000003", "纳税人名称：\n湛江市南港水产有限公司");
		final Activity list = Robolectric.buildActivity(YiYeSearchHistoryListActivity.class).setup().get();
		String shown = waitFor(new Callable<String>() {
			public String call() {
				return rows(list).isEmpty() ? null : rows(list);
			}
		});
		assertTrue(shown, shown.startsWith("欠税企业查询\n2014/05/10 09:30:00\n--\n退税率查询\n"));

		Screens.tapRow(list, "退税率查询");
		Activity record = open(nextScreen(list));
		assertEquals("查询时间：\n2014/05/10 09:30:00\n查询类型：\n退税率查询\n\n查询条件:\n商品代码：\n8471\n--\n"
				+ "商品代码：\n8471300000\n--\n商品代码：\n8471410000\n--\n", rows(record));

		list.onOptionsItemSelected(new RoboMenuItem(R.id.clear_invoicecheck));
		AlertDialog confirm = dialog();
		confirm.getListView().performItemClick(confirm.getListView(), 0, 0);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("办税查询记录清空完毕", ShadowToast.getTextOfLatestToast());
		assertTrue(AllSearchHistoryData.getHistoryLists(list).isEmpty());
		assertTrue(list.getSharedPreferences("InvoiceCheck", 0).getBoolean("NoWarming", false));
	}

	/** Deleting a record asks first, then removes just that record and closes the screen. */
	@Test
	public void deleteOneRecord() throws Exception {
		long kept = add("发票流向查询", "发票代码：\n144011400110", "纳税人名称：\n广州市明远贸易有限公司");
		long id = add("纳税人状态查询", "纳税人名称：\n湛江", "纳税人名称：\n湛江市南港水产有限公司");
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("ACTIVITY_YIYE_SEARCH_HISTORY_RESULT").putExtra("bscxHS",
				AllSearchHistoryData.getHistoryById(app, id));
		Activity record = open(intent);
		record.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_bscx_delete));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(record.isFinishing());
		List<SearchHistoryList> left = AllSearchHistoryData.getHistoryLists(app);
		assertEquals(kept, left.get(0).getItemId());
		for (SearchHistoryList item : left) {
			assertFalse(item.getItemId() == id);
		}
		assertEquals(null, shadowOf(record).getNextStartedActivity());
	}
}
