package com.ixlerel.questionnaire.view;

import static com.gartevex.obvalix.activity.LoginQnUi.await;
import static com.gartevex.obvalix.activity.LoginQnUi.dialogText;
import static com.gartevex.obvalix.activity.LoginQnUi.tapDialog;
import static com.gartevex.obvalix.activity.LoginQnUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.LoginQnUi;
import com.gartevex.obvalix.common.ACache;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.server.loginqn.LoginQn;

/** The survey screens of the left menu (问卷调查): list, answer with saved progress, statistics. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static Intent survey(String qnid) {
		return new Intent(RuntimeEnvironment.getApplication(), newQnInvesActivity.class).putExtra("qnid", qnid);
	}

	private static void swipeRight(ListView lv, int row) {
		View r = lv.getChildAt(row);
		float y = r.getTop() + r.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, lv.getWidth() / 4f, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, lv.getWidth() * 0.8f, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, lv.getWidth() * 0.8f, y, 0));
	}

	@Test
	public void listIsFilteredAndASurveyDeletedBySwiping() throws Exception {
		LoginQnUi.device("860000000000021");
		final qnListActivity a = Robolectric.buildActivity(qnListActivity.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.slideCutListView);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);

		shadowOf(a).clickMenuItem(R.id.itemNow);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.llWrite).performClick();
		assertEquals(2, lv.getAdapter().getCount());
		assertTrue(texts(lv.getAdapter().getView(1, null, lv)).contains("电子税务局使用体验调查\n参与"));

		swipeRight(lv, 1);
		await(() -> "删除问卷成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, lv.getAdapter().getCount());
		assertTrue(LoginQn.questionnaires.deleted("qn2024002", "860000000000021"));
	}

	@Test
	public void answersAreSavedRestoredAndSubmitted() throws Exception {
		LoginQnUi.device("860000000000022");
		newQnInvesActivity a = Robolectric.buildActivity(newQnInvesActivity.class, survey("qn2024002")).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.qnlv);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		((RadioButton) lv.getAdapter().getView(0, null, lv).findViewById(R.id.single_choice01)).setChecked(true);
		shadowOf(a).clickMenuItem(android.R.id.home);
		tapDialog("确定");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		newQnInvesActivity again = Robolectric.buildActivity(newQnInvesActivity.class, survey("qn2024002")).setup().get();
		final ListView lv2 = (ListView) again.findViewById(R.id.qnlv);
		await(() -> lv2.getAdapter() != null && lv2.getAdapter().getCount() == 2);
		assertTrue(((RadioButton) lv2.getAdapter().getView(0, null, lv2).findViewById(R.id.single_choice01)).isChecked());
		View multi = lv2.getAdapter().getView(1, null, lv2);
		((CheckBox) multi.findViewById(R.id.multiple_choice01)).setChecked(true);
		((CheckBox) multi.findViewById(R.id.multiple_choice04)).setChecked(true);
		again.findViewById(R.id.buttonSuccess1).performClick();
		await(() -> "提交成功,感谢您的参与！".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject sheet = LoginQn.questionnaires.sheet("qn2024002", "860000000000022");
		assertEquals("B", sheet.getJSONObject("1").getString("anwser"));
		assertEquals("AD", sheet.getJSONObject("2").getString("anwser"));
		assertNull(ACache.get(again).getAsString("qn2024002"));

		Robolectric.buildActivity(newQnInvesActivity.class, survey("qn2024002")).setup();
		await(() -> dialogText().contains("您已经参与过这份问卷的调查."));
	}

	@Test
	public void statisticsAreChartedQuestionByQuestion() throws Exception {
		LoginQnUi.device("860000000000023");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), qnNewCensusActivity.class).putExtra("qnid", "qn2023009");
		final qnNewCensusActivity a = Robolectric.buildActivity(qnNewCensusActivity.class, i).setup().get();
		final TextView title = (TextView) a.findViewById(R.id.tvTitle_qnc);
		await(() -> title.getText().length() > 0);
		assertEquals("题目：您对税收宣传工作是否满意？\n（参与人数：5)", title.getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.tvOp_qnc)).getText().toString().contains("A. 非常满意"));

		a.findViewById(R.id.ivNext_qnc).performClick();
		assertEquals("题目：您获取税收政策的主要途径是？\n（参与人数：5)", title.getText().toString());
	}

	@Test
	public void previousAfterRunningOffTheEndShowsTheQuestionBefore() throws Exception {
		LoginQnUi.device("860000000000024");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), qnNewCensusActivity.class).putExtra("qnid", "qn2023009");
		final qnNewCensusActivity a = Robolectric.buildActivity(qnNewCensusActivity.class, i).setup().get();
		final TextView title = (TextView) a.findViewById(R.id.tvTitle_qnc);
		await(() -> title.getText().length() > 0);
		a.findViewById(R.id.ivNext_qnc).performClick();
		// the last question is a fill-in one, so there is no further chart
		a.findViewById(R.id.ivNext_qnc).performClick();
		assertEquals("题目：您获取税收政策的主要途径是？\n（参与人数：5)", title.getText().toString());
		a.findViewById(R.id.ivPre_qnc).performClick();
		assertEquals("题目：您对税收宣传工作是否满意？\n（参与人数：5)", title.getText().toString());
	}
}
