package com.ixlerel.yybs;

import static com.ixlerel.yybs.YybsTests.area;
import static com.ixlerel.yybs.YybsTests.dialog;
import static com.ixlerel.yybs.YybsTests.texts;
import static com.ixlerel.yybs.YybsTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.ixlerel.yybs.activity.YYBSdetailsActivity;
import com.ixlerel.yybs.activity.YYHistoryListActivity;
import com.ixlerel.yybs.data.DatabaseYYbsHelper;
import com.ixlerel.yybs.model.YYBS;

import java.text.SimpleDateFormat;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.server.yybs.TimeHost;
import stubs.server.yybs.YybsData;

/** The history with its status refresh and the details with cancel and delete. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
		TimeHost.setNow(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-16 10:00"));
	}

	@AfterClass
	public static void clock() {
		TimeHost.setNow(null);
	}

	/** Books SLOT tomorrow on the gateway and keeps the booking as the booking screen does. */
	private static YYBS keep(String hall, String group, String slot, String date, String begin, String end) {
		String serial = YybsData.get().book(hall, group, slot, "1").substring(9, 19);
		YYBS b = new YYBS();
		b.setYyXlh(date == null ? serial : "Y261210009");
		b.setYyData(date == null ? "2026-12-17" : date);
		b.setYyBTime(begin);
		b.setYyETime(end);
		b.setYyDtdm(hall);
		b.setYyDtName("江门市办税服务厅");
		b.setYyFzdm(group);
		b.setYyFzName("综合申报");
		b.setYyAreaName("江门");
		b.setYyAreaValue("tax_eyes");
		Context c = RuntimeEnvironment.getApplication();
		b.setId(DatabaseYYbsHelper.addOneObject(c, b));
		b.setYyState("0");
		return b;
	}

	@Test
	public void historyRefreshesTheOpenBookings() throws Exception {
		area("广东省", "江门", "tax_eyes");
		YYBS taken = keep("14407030000", "1", "104", null, "14:30", "15:00");
		YYBS open = keep("14407040000", "1", "302", null, "14:30", "15:30");
		YYBS past = keep("14407030000", "1", "105", "2026-12-14", "15:00", "15:30");
		YybsData.get().take(taken.getYyXlh());

		final YYHistoryListActivity list = Robolectric.buildActivity(YYHistoryListActivity.class).setup().get();
		until(() -> list.findViewById(R.id.tv_yybs_yyhistory) != null
				&& ((ViewGroup) list.findViewById(R.id.tv_yybs_yyhistory)).getChildCount() == 3);
		assertEquals(past.getYyXlh() + "\n预约受理号已过期！\n" + open.getYyXlh() + "\n还没有到大厅取号！\n"
				+ taken.getYyXlh() + "\n成功预约办税！\n", texts(list.findViewById(R.id.tv_yybs_yyhistory)).replace("›\n", ""));
		assertEquals("3", DatabaseYYbsHelper.getOneBtId(list, taken.getId()).getYyState());
		assertEquals("1", DatabaseYYbsHelper.getOneBtId(list, past.getId()).getYyState());
	}

	@Test
	public void detailsCancelAnOpenBookingThenDeleteIt() throws Exception {
		area("广东省", "江门", "tax_eyes");
		YYBS open = keep("14407040000", "2", "401", null, "10:00", "11:00");
		final YYHistoryListActivity list = Robolectric.buildActivity(YYHistoryListActivity.class).setup().get();
		until(() -> list.findViewById(R.id.tv_yybs_yyhistory) != null
				&& ((ViewGroup) list.findViewById(R.id.tv_yybs_yyhistory)).getChildCount() == 1);
		((ViewGroup) list.findViewById(R.id.tv_yybs_yyhistory)).getChildAt(0).performClick();

		final YYBSdetailsActivity details = Robolectric.buildActivity(YYBSdetailsActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		final TextView counts = (TextView) details.findViewById(R.id.dtxx_txt);
		until(() -> counts.getText().length() > 0);
		assertEquals("大厅当前有 2 位纳税人在办理该业务；4 位纳税人在等候。", counts.getText().toString());
		assertTrue(texts(details).contains("时间：10:00至11:00"));

		RoboMenu menu = new RoboMenu(details);
		details.onCreateOptionsMenu(menu);
		details.onOptionsItemSelected(menu.findItem(R.id.menu_item_yydt_cancel));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> dialog().contains("预约受理号取消成功"));
		assertEquals("2", DatabaseYYbsHelper.getOneBtId(details, open.getId()).getYyState());
		assertTrue(YybsData.get().slots("14407040000", "2", "2026-12-17").endsWith(",20,1"));

		details.onOptionsItemSelected(menu.findItem(R.id.menu_item_yydt_delete));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> details.isFinishing());
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertNull(DatabaseYYbsHelper.getOneBtId(details, open.getId()).getYyXlh());
	}
}
