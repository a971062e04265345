package com.ixlerel.yybs;

import static com.ixlerel.yybs.YybsTests.area;
import static com.ixlerel.yybs.YybsTests.dialog;
import static com.ixlerel.yybs.YybsTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.gartevex.obvalix.R;
import com.ixlerel.yybs.activity.YYBSMAINActivity;
import com.ixlerel.yybs.activity.YYBS_YY_Activity;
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
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import stubs.server.yybs.TimeHost;
import stubs.server.yybs.YybsData;

/** Booking a time slot, from the appointment home's 领取预约号 button. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
		// a Wednesday; 珠海's dates start the day after (rq_tax_gdzh)
		TimeHost.setNow(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-16 10:00"));
	}

	@AfterClass
	public static void clock() {
		TimeHost.setNow(null);
	}

	/** Opens the booking screen as the home does and waits for the slots of the first group. */
	static YYBS_YY_Activity open() throws Exception {
		area("广东省", "珠海", "tax_gdzh");
		final YYBSMAINActivity main = Robolectric.buildActivity(YYBSMAINActivity.class).setup().get();
		main.findViewById(R.id.btn_lqyyh).performClick();
		until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals("ACTIVITY_YIYE_YYBS_YY", next.getAction());
		final YYBS_YY_Activity yy = Robolectric.buildActivity(YYBS_YY_Activity.class, next).setup().get();
		until(() -> ((ViewGroup) yy.findViewById(R.id.tableView_yybs_newface)).getChildCount() == 3);
		return yy;
	}

	@Test
	public void booksTheTickedSlotAndKeepsTheBooking() throws Exception {
		YYBS_YY_Activity yy = open();
		ViewGroup table = (ViewGroup) yy.findViewById(R.id.tableView_yybs_newface);
		table.getChildAt(1).performClick();
		yy.findViewById(R.id.cb_read).performClick();
		yy.findViewById(R.id.cb_yy).performClick();
		until(() -> dialog().contains("预约成功"));

		assertTrue(dialog(), dialog().contains("2026-12-17 8:30-9:30"));
		YYBS kept = DatabaseYYbsHelper.checkIsCanYY(RuntimeEnvironment.getApplication(), "14404020000", "1");
		assertEquals("0", kept.getYyState());
		assertEquals("2026-12-17", kept.getYyData());
		assertTrue(dialog().contains(kept.getYyXlh()));
		assertTrue(YybsData.get().slots("14404020000", "1", "2026-12-17").startsWith("501,1,8:30,9:30,20,3||"));
	}

	@Test
	public void aRefusalAfterABookingIsNotKeptAsABooking() throws Exception {
		final YYBS_YY_Activity yy = open();
		final ViewGroup table = (ViewGroup) yy.findViewById(R.id.tableView_yybs_newface);
		Spinner groups = (Spinner) yy.findViewById(R.id.spinner_yw);
		groups.setSelection(1);
		until(() -> table.getChildCount() == 2);
		table.getChildAt(1).performClick();
		yy.findViewById(R.id.cb_read).performClick();
		yy.findViewById(R.id.cb_yy).performClick();
		until(() -> dialog().contains("预约成功"));
		ShadowDialog.getLatestDialog().dismiss();
		// the screen reloads the group's slots after a booking: let that answer arrive first
		until(() -> YybsTests.texts(table).contains("9:00-10:00\n20\n1\n"));

		groups.setSelection(0);
		until(() -> table.getChildCount() == 3);
		// meanwhile the 14:00 slot is booked up through other channels
		while (!YybsData.get().book("14404020000", "1", "502", "1").startsWith("!")) {
		}
		table.getChildAt(2).performClick();
		yy.findViewById(R.id.cb_yy).performClick();
		until(() -> dialog().contains("该时间段预约已满"));
		assertEquals(null, DatabaseYYbsHelper.checkIsCanYY(yy, "14404020000", "1").getYyState());
		assertEquals("0", DatabaseYYbsHelper.checkIsCanYY(yy, "14404020000", "2").getYyState());
	}
}
