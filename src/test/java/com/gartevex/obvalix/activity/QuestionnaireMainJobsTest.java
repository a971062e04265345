package com.gartevex.obvalix.activity;

import static com.gartevex.obvalix.activity.LoginQnUi.await;
import static com.gartevex.obvalix.activity.LoginQnUi.tapDialog;
import static com.gartevex.obvalix.activity.LoginQnUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartevex.obvalix.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.server.loginqn.LoginQn;

/** The satisfaction surveys screen (满意度调查): list, fill in and submit, statistics, delete. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireMainJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/** The screen with its list loaded (3 surveys unless some were deleted). */
	private static QuestionnaireMainActivity open(String device, final int rows) throws Exception {
		LoginQnUi.device(device);
		final QuestionnaireMainActivity a = Robolectric.buildActivity(QuestionnaireMainActivity.class).setup().get();
		await(() -> table(a) != null && table(a).getChildCount() == rows);
		return a;
	}

	/** Enters the first survey of the list and returns its questions once the 3 are shown. */
	private static ListView enterFirstSurvey(final QuestionnaireMainActivity a) throws Exception {
		table(a).getChildAt(0).performClick();
		tapDialog("进入问卷");
		await(() -> a.findViewById(R.id.qnlv) != null && ((ListView) a.findViewById(R.id.qnlv)).getCount() == 3);
		return (ListView) a.findViewById(R.id.qnlv);
	}

	private static ViewGroup table(QuestionnaireMainActivity a) {
		return (ViewGroup) a.findViewById(R.id.uiTableView);
	}

	@Test
	public void turnedScreenShowsItsListOnce() throws Exception {
		LoginQnUi.device("860000000000015");
		ActivityController<QuestionnaireMainActivity> ctl = Robolectric.buildActivity(QuestionnaireMainActivity.class).setup();
		final QuestionnaireMainActivity a = ctl.recreate().get();
		await(() -> table(a) != null && table(a).getChildCount() == 3);
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.QuestionnaireMain_fragment)).getChildCount());
	}

	@Test
	public void surveyIsFilledInAndSubmitted() throws Exception {
		final QuestionnaireMainActivity a = open("860000000000011", 3);
		assertTrue(texts(table(a)).contains("2024年纳税服务满意度调查"));
		ListView qn = enterFirstSurvey(a);

		View single = qn.getAdapter().getView(0, null, qn);
		assertTrue(texts(single).contains("1. 您对办税服务厅的整体服务是否满意？    (单选题)"));
		((RadioButton) single.findViewById(R.id.single_choice01)).setChecked(true);
		View multi = qn.getAdapter().getView(1, null, qn);
		((CheckBox) multi.findViewById(R.id.multiple_choice02)).setChecked(true);
		((CheckBox) multi.findViewById(R.id.multiple_choice03)).setChecked(true);
		a.findViewById(R.id.buttonSuccess1).performClick();
		assertEquals("还有题目没有完成，请确认都完成后才提交", ShadowToast.getTextOfLatestToast());

		View fill = qn.getAdapter().getView(2, null, qn);
		((EditText) fill.findViewById(R.id.Fill_suggest_edit)).setText("希望延长周末服务");
		a.findViewById(R.id.buttonSuccess1).performClick();
		await(() -> table(a) != null && table(a).getChildCount() == 3);
		JSONObject sheet = LoginQn.questionnaires.sheet("qn2024001", "860000000000011");
		assertEquals("B", sheet.getJSONObject("1").getString("anwser"));
		assertEquals("BC", sheet.getJSONObject("2").getString("anwser"));
		assertEquals("希望延长周末服务", sheet.getJSONObject("3").getString("anwser"));
		assertTrue(ShadowToast.showedToast("提交成功"));
	}

	@Test
	public void turnedScreenKeepsTheSurveyBeingFilled() throws Exception {
		LoginQnUi.device("860000000000016");
		ActivityController<QuestionnaireMainActivity> ctl = Robolectric.buildActivity(QuestionnaireMainActivity.class).setup();
		final QuestionnaireMainActivity a = ctl.get();
		await(() -> table(a) != null && table(a).getChildCount() == 3);
		ListView qn = enterFirstSurvey(a);
		((RadioButton) qn.getAdapter().getView(0, null, qn).findViewById(R.id.single_choice02)).setChecked(true);
		RuntimeEnvironment.setQualifiers("+land");
		ListView after = (ListView) ctl.configurationChange().get().findViewById(R.id.qnlv);
		assertTrue(((RadioButton) after.getAdapter().getView(0, null, after).findViewById(R.id.single_choice02)).isChecked());
	}

	@Test
	public void leftSurveyIsSavedAndOfferedForResuming() throws Exception {
		final QuestionnaireMainActivity a = open("860000000000014", 3);
		ListView qn = enterFirstSurvey(a);
		((RadioButton) qn.getAdapter().getView(0, null, qn).findViewById(R.id.single_choice02)).setChecked(true);
		shadowOf(a).clickMenuItem(android.R.id.home);
		tapDialog("确定");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// back on the list, the saved progress is offered for resuming
		await(() -> table(a) != null && LoginQnUi.dialogText().contains("继续上次未完成的调查？"));
		tapDialog("确定");
		await(() -> a.findViewById(R.id.qnlv) != null && ((ListView) a.findViewById(R.id.qnlv)).getCount() == 3);
		ListView restored = (ListView) a.findViewById(R.id.qnlv);
		assertTrue(((RadioButton) restored.getAdapter().getView(0, null, restored).findViewById(R.id.single_choice02)).isChecked());
	}

	@Test
	public void endedSurveyShowsItsStatistics() throws Exception {
		final QuestionnaireMainActivity a = open("860000000000012", 3);
		table(a).getChildAt(2).performClick();
		tapDialog("进入问卷");
		await(() -> a.findViewById(R.id.tvTitle_qnc) != null
				&& ((TextView) a.findViewById(R.id.tvTitle_qnc)).getText().length() > 0);
		assertEquals("题目：您对税收宣传工作是否满意？\n（参与人数：5)", ((TextView) a.findViewById(R.id.tvTitle_qnc)).getText().toString());
		assertTrue(((ViewGroup) a.findViewById(R.id.qncensuspic)).getChildCount() == 1);
	}

	@Test
	public void surveyIsDeletedFromMyList() throws Exception {
		final QuestionnaireMainActivity a = open("860000000000013", 3);
		table(a).getChildAt(1).performClick();
		tapDialog("删除");
		tapDialog("删除");
		await(() -> table(a).getChildCount() == 2);
		assertFalse(texts(table(a)).contains("电子税务局使用体验调查"));
	}
}
