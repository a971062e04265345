package com.ixlerel.yybs;

import static com.ixlerel.yybs.YybsTests.area;
import static org.junit.Assert.assertEquals;

import com.gartevex.obvalix.common.GDGSApplication;
import com.ixlerel.yybs.common.YYBSservice;
import com.ixlerel.yybs.model.YY_DATE;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import stubs.server.yybs.TimeHost;

/** The bookable dates: internet time, the holidays of yybs_data.xml and the area's rq_ array. */
@RunWith(RobolectricTestRunner.class)
public class DatesTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
		// Monday of the National Day holidays
		TimeHost.setNow(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-10-05 10:00"));
	}

	@AfterClass
	public static void clock() {
		TimeHost.setNow(null);
	}

	/** "date dayName+offset" of each date, the offset counted as the booking sends it (dateDM + rq_[0]). */
	private static String dates(int shift) {
		StringBuilder sb = new StringBuilder();
		List<YY_DATE> list = new YYBSservice().yybs_getNowYyDateHaveHistory(GDGSApplication.getInstance());
		for (YY_DATE d : list) {
			sb.append(d).append('+')
					.append(Integer.parseInt(d.getDateDM()) + shift).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void skipHolidaysTakeWorkWeekendsAndCountTheShiftOnce() throws Exception {
		area("广东省", "江门", "tax_eyes");
		assertEquals("2026-10-08 星期四+3 2026-10-09 星期五+4 2026-10-10 星期六+5", dates(0));
		// 珠海 books from the next day on (rq_tax_gdzh = 1, 3, 0)
		area("广东省", "珠海", "tax_gdzh");
		assertEquals("2026-10-08 星期四+3 2026-10-09 星期五+4 2026-10-10 星期六+5", dates(1));
	}
}
