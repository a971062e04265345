package com.gartevex.obvalix.activity;

import static com.gartevex.obvalix.activity.LoginQnUi.await;
import static com.gartevex.obvalix.activity.LoginQnUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;
import stubs.server.loginqn.LoginQn;

/** Suggestions of a logged-in taxpayer: send one; list mine and read the answer. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static void login(String companyId, String name) {
		UserInfo u = new UserInfo();
		u.setCompany_id(companyId);
		u.setNsrmc(name);
		GDGSApplication.getInstance().setUserLoginStatus(u);
		GDGSApplication.getInstance().setLogin(true);
	}

	@Test
	public void mySuggestionsAreListedAndTheAnswerShown() throws Exception {
		login("C1001", "广州市星河贸易有限公司");
		SuggestListAcitvity a = Robolectric.buildActivity(SuggestListAcitvity.class).setup().get();
		final ListView lv = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
		final int first = lv.getHeaderViewsCount();
		await(() -> lv.getAdapter().getCount() - first - lv.getFooterViewsCount() == 2);
		String rows = texts(lv);
		assertTrue(rows, rows.indexOf("申报表下载") < rows.indexOf("发票领购排队时间长"));

		shadowOf(lv).performItemClick(first + 1);
		Intent open = shadowOf(a).getNextStartedActivity();
		SuggestDetailActivity d = Robolectric.buildActivity(SuggestDetailActivity.class, open).setup().get();
		String shown = texts(d.getWindow().getDecorView());
		assertTrue(shown, shown.contains("发票领购排队时间长") && shown.contains("2024年3月5日")
				&& shown.contains("天河区税务局纳税服务科 回复：") && shown.contains("我局已增设两个发票领购窗口"));
	}
}
