package com.gartevex.obvalix.activity;

import static com.gartevex.obvalix.activity.LoginQnUi.await;
import static com.gartevex.obvalix.activity.LoginQnUi.dialogText;
import static com.gartevex.obvalix.activity.LoginQnUi.tapDialog;
import static com.gartevex.obvalix.activity.LoginQnUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.gartevex.obvalix.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;
import stubs.server.loginqn.LoginQn;

/** Complaints (办税反馈): send one, list mine, read one and delete it; the form's rules. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static BSFK_xjtsjy form(String title, String contact, String content) {
		BSFK_xjtsjy a = Robolectric.buildActivity(BSFK_xjtsjy.class).setup().get();
		((EditText) a.findViewById(R.id.e_xzfk_bt)).setText(title);
		((EditText) a.findViewById(R.id.e_xzfk_lx)).setText(contact);
		((EditText) a.findViewById(R.id.e_xzfk_nr)).setText(content);
		return a;
	}

	@Test
	public void complaintIsSentStoredAndLeadsToMyList() throws Exception {
		LoginQnUi.device("860000000000001");
		BSFK_xjtsjy a = form("发票领用排队", "13800138000", "领用发票要等两个小时");
		a.findViewById(R.id.b_xzfk_tj).performClick();
		await(() -> dialogText().contains("添加成功"));

		List<JSONObject> mine = LoginQn.suggestions.of("860000000000001");
		JSONObject sent = mine.get(mine.size() - 1);
		assertEquals("发票领用排队", sent.getString("suggestionTitle"));
		assertEquals("13800138000", sent.getString("userTel"));
		tapDialog("确定");
		assertEquals(BSFK_tsjy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void myComplaintsAreListedShownAndDeleted() throws Exception {
		LoginQnUi.device("860000000000002");
		BSFK_tsjy list = Robolectric.buildActivity(BSFK_tsjy.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.lv_tsjy);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		String rows = texts(lv.getAdapter().getView(0, null, lv)) + texts(lv.getAdapter().getView(1, null, lv));
		assertTrue(rows, rows.contains("停车位不足\n2024-6-3 11:15:42\n未处理") && rows.contains("网上申报系统卡顿\n2024-5-8 14:30:00\n已处理"));

		shadowOf(lv).performItemClick(1);
		Intent open = shadowOf(list).getNextStartedActivity();
		BSFK_tsjyxq detail = Robolectric.buildActivity(BSFK_tsjyxq.class, open).setup().get();
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("已处理") && shown.contains("纳税服务中心") && shown.contains("已扩容服务器，高峰期响应已改善。"));

		shadowOf(detail).clickMenuItem(R.id.itemDelete);
		tapDialog("确定");
		await(() -> dialogText().contains("删除成功"));
		assertEquals(1, LoginQn.suggestions.of("860000000000002").size());
		assertEquals("停车位不足", LoginQn.suggestions.of("860000000000002").get(0).getString("suggestionTitle"));
	}

	@Test
	public void formRefusesLongTitleBadPhoneAndBadMailWithoutSending() {
		LoginQnUi.device("860000000000003");
		BSFK_xjtsjy a = form("一二三四五六七八九十一二三", "13800138000", "内容");
		a.findViewById(R.id.b_xzfk_tj).performClick();
		assertTrue(dialogText().contains("标题最大长度为12!"));

		((EditText) a.findViewById(R.id.e_xzfk_bt)).setText("一二三四五六七八九十一二");
		((EditText) a.findViewById(R.id.e_xzfk_lx)).setText("123456");
		a.findViewById(R.id.b_xzfk_tj).performClick();
		assertTrue(dialogText().contains("联系电话号码长度应在7到15位之间。"));

		a.findViewById(R.id.tsjy_radio_email).performClick();
		assertEquals("", ((EditText) a.findViewById(R.id.e_xzfk_lx)).getText().toString());
		((EditText) a.findViewById(R.id.e_xzfk_lx)).setText("tax@site");
		a.findViewById(R.id.b_xzfk_tj).performClick();
		assertTrue(dialogText().contains("邮箱格式错误。"));
		assertTrue(LoginQn.suggestions.of("860000000000003").isEmpty());
	}
}
