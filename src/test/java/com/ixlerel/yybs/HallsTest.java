package com.ixlerel.yybs;

import static com.ixlerel.yybs.YybsTests.area;
import static com.ixlerel.yybs.YybsTests.dialog;
import static com.ixlerel.yybs.YybsTests.texts;
import static com.ixlerel.yybs.YybsTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.gartevex.obvalix.R;
import com.ixlerel.Xversion.manager.XversionManager;
import com.ixlerel.Xversion.manager.XversionResult;
import com.ixlerel.app.install.area.CityItem;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.yybs.activity.YYBSActivity;
import com.ixlerel.yybs.activity.YYBSFZYWActivity;
import com.ixlerel.yybs.activity.YYBSMAINActivity;
import com.ixlerel.yybs.activity.YYBS_YY_Activity;
import com.ixlerel.yybs.common.ReadDtdmListXmlToObject;
import com.ixlerel.yybs.model.JMBSDT;
import com.ixlerel.yybsx.model.YYBSLoadData;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import stubs.server.yybs.TimeHost;
import stubs.server.yybs.YybsData;

/** The appointment home and the hall queue leading to a pre-filled booking. */
@RunWith(RobolectricTestRunner.class)
public class HallsTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
		TimeHost.setNow(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-16 10:00"));
	}

	@AfterClass
	public static void clock() {
		TimeHost.setNow(null);
	}

	@Test
	public void homeShowsTheAreaAndOpensTheBookingWithItsDates() throws Exception {
		area("广东省", "珠海", "tax_gdzh");
		final YYBSMAINActivity main = Robolectric.buildActivity(YYBSMAINActivity.class).setup().get();
		assertTrue(texts(main).contains("当前预约办税地区：广东省 珠海"));
		main.findViewById(R.id.btn_lqyyh).performClick();
		until(() -> shadowOf(main).peekNextStartedActivity() != null);
		YYBSLoadData data = (YYBSLoadData) shadowOf(main).getNextStartedActivity().getSerializableExtra("LOAD_DATA_KEY");
		assertEquals("[2026-12-17 星期四, 2026-12-18 星期五, 2026-12-21 星期一]", data.getYydateList().toString());

		area("广东省", "广州", "0");
		main.findViewById(R.id.btn_lqyyh).performClick();
		assertTrue(dialog().contains("该地区暂未开放预约办税"));
	}

	@Test
	public void hallQueueShowsTheCountsAndBooksTheTappedGroup() throws Exception {
		area("广东省", "江门", "tax_eyes");
		final YYBSActivity halls = Robolectric.buildActivity(YYBSActivity.class).setup().get();
		final ViewGroup hallRows = (ViewGroup) halls.findViewById(R.id.tableView_yybs_dtdm);
		until(() -> hallRows != null && hallRows.getChildCount() == 2);
		assertTrue(texts(hallRows).contains("江门市江海区办税服务厅\n地址：江门市江海区东海路12号"));
		hallRows.getChildAt(0).performClick();
		Intent toHall = shadowOf(halls).getNextStartedActivity();

		final YYBSFZYWActivity hall = Robolectric.buildActivity(YYBSFZYWActivity.class, toHall).setup().get();
		until(() -> hall.findViewById(R.id.tableView_yybs_fzyw1) != null
				&& ((ViewGroup) hall.findViewById(R.id.tableView_yybs_fzyw1)).getChildCount() == 3);
		String rows = texts(hall.findViewById(R.id.tableView_yybs_fzyw1));
		assertTrue(rows, rows.contains("发票领购") && rows.contains("大厅有 3 位纳税人在等候；1位在办理该业务"));
		// the dates come in the background; a tap before them is refused
		until(() -> {
			((ViewGroup) hall.findViewById(R.id.tableView_yybs_fzyw1)).getChildAt(1).performClick();
			return shadowOf(hall).peekNextStartedActivity() != null;
		});

		final YYBS_YY_Activity yy = Robolectric.buildActivity(YYBS_YY_Activity.class, shadowOf(hall).getNextStartedActivity())
				.setup().get();
		until(() -> ((ViewGroup) yy.findViewById(R.id.tableView_yybs_newface)).getChildCount() == 3);
		assertEquals("发票领购", ((Spinner) yy.findViewById(R.id.spinner_yw)).getSelectedItem().toString());
		assertEquals("江门市蓬江区办税服务厅", ((Spinner) yy.findViewById(R.id.spinner_dt)).getSelectedItem().toString());
	}

	/** Each area whose menus (the screens' lists and the drawer) offer booking has halls, and the gateway has their slots. */
	@Test
	public void everyAreaOfferingBookingHasHallsWithSlots() throws Exception {
		int offering = 0;
		for (CityItem c : new NowAreaValue().LocalDataAllProvinces(RuntimeEnvironment.getApplication()).getProvinces().get(0).getCitiesList()) {
			area("广东省", c.getCityName(), c.getCityValue3());
			boolean booking = false;
			for (int superior : new int[] { 2, 3, 4, 5, 7, 8, 9 }) {
				XversionResult menu = XversionManager.getsecondlevelmenuListview(RuntimeEnvironment.getApplication(), superior);
				for (int i = 0; menu != null && i < menu.getMenuItemDatas().size(); i++) {
					booking |= menu.getMenuItemDatas().get(i).getTitle().contains("预约办税");
				}
			}
			if (!booking) {
				continue;
			}
			offering++;
			List<JMBSDT> halls = new ReadDtdmListXmlToObject().readBSDTFromXmlByIndex(RuntimeEnvironment.getApplication(), c.getCityValue3());
			assertTrue(c.getCityName(), !halls.isEmpty());
			for (JMBSDT hall : halls) {
				String group = YybsData.get().groups(hall.getDtdm(), true).split(",")[0];
				assertTrue(hall.getDtName(), !YybsData.get().slots(hall.getDtdm(), group, "2026-12-17").isEmpty());
			}
		}
		assertEquals(7, offering);
	}
}
