package com.gartevex.obvalix.activity;

import static com.gartevex.obvalix.activity.LoginQnUi.await;
import static com.gartevex.obvalix.activity.LoginQnUi.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.server.loginqn.LoginQn;

/** Taxpayer login (right and wrong password, remember-me) and registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void area() {
		LoginQnUi.area();
	}

	private static MyInvoiceLoginActivity open(int target) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyInvoiceLoginActivity.class)
				.putExtra(MyInvoiceLoginActivity.EXTRA_TARGET_ATY, target);
		return Robolectric.buildActivity(MyInvoiceLoginActivity.class, i).setup().get();
	}

	private static MyInvoiceLoginActivity login(int target, String taxNo, String password, boolean remember) {
		MyInvoiceLoginActivity a = open(target);
		((EditText) a.findViewById(R.id.etMyTaxLoginNumber)).setText(taxNo);
		((EditText) a.findViewById(R.id.etMyTaxLoginPassword)).setText(password);
		((CheckBox) a.findViewById(R.id.cbox_is_remember)).setChecked(remember);
		a.findViewById(R.id.btnMyTaxLogin).performClick();
		return a;
	}

	@Test
	public void rightPasswordLogsInAndOpensTheTarget() throws Exception {
		final MyInvoiceLoginActivity a = login(MyInvoiceLoginActivity.ATY_TAX_SERVE, "440101190012345", "gdtax888", false);
		await(() -> a.isFinishing());
		assertEquals("登陆成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(TaxServeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(GDGSApplication.getInstance().isLogin());
		assertEquals("C1001", GDGSApplication.getInstance().getUserInfo().getCompany_id());
		assertEquals("广州市星河贸易有限公司", GDGSApplication.getInstance().getUserInfo().getNsrmc());
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		MyInvoiceLoginActivity a = login(MyInvoiceLoginActivity.DEFAULT_ACTIVITY, "440101190012345", "gdtax889", false);
		await(() -> dialogText().contains("密码输入错误"));
		assertTrue(dialogText().contains("登录错误"));
		assertFalse(GDGSApplication.getInstance().isLogin());
		assertFalse(a.isFinishing());
	}

	@Test
	public void rememberedTaxpayerIsLoggedInAgainUntilTheBoxIsUnticked() throws Exception {
		final MyInvoiceLoginActivity first = login(MyInvoiceLoginActivity.DEFAULT_ACTIVITY, "440305199876543", "abc12345", true);
		await(() -> first.isFinishing());
		assertTrue(Common.getIsRememberKey(first));

		GDGSApplication.getInstance().setLogin(false);
		final MyInvoiceLoginActivity again = open(MyInvoiceLoginActivity.ATY_FEEDBACK);
		assertEquals("440305199876543", ((EditText) again.findViewById(R.id.etMyTaxLoginNumber)).getText().toString());
		await(() -> again.isFinishing());
		assertEquals(FeedbackActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(GDGSApplication.getInstance().isLogin());

		GDGSApplication.getInstance().setLogin(false);
		final int toasts = ShadowToast.shownToastCount();
		final MyInvoiceLoginActivity unticked = login(MyInvoiceLoginActivity.DEFAULT_ACTIVITY, "440101190012345", "gdtax888", false);
		// the remembered login on opening and the typed one both answer before the test ends
		await(() -> unticked.isFinishing() && ShadowToast.shownToastCount() == toasts + 2);
		assertFalse(Common.getIsRememberKey(unticked));
	}

	@Test
	public void newTaxpayerRegistersWithAnOfficeFromTheList() throws Exception {
		final MyInvoiceRegistersActivity r = Robolectric.buildActivity(MyInvoiceRegistersActivity.class).setup().get();
		final Spinner offices = (Spinner) r.findViewById(R.id.register_ssswjgdm);
		await(() -> offices.getAdapter() != null && offices.getAdapter().getCount() == 3);
		assertEquals("广州市越秀区税务局", offices.getAdapter().getItem(1).toString());
		offices.setSelection(1);
		String[][] form = {{"register_nsrsbh", "440104MA5C3D9K7X"}, {"register_nsrmc", "广州市越秀文具店"},
				{"register_frdb", "陈明"}, {"register_dlmm", "wenju2024"}, {"register_dlmm2", "wenju2025"}};
		for (String[] f : form) {
			((EditText) r.findViewById(r.getResources().getIdentifier(f[0], "id", r.getPackageName()))).setText(f[1]);
		}
		r.findViewById(R.id.btnMyTaxregister).performClick();
		assertEquals("登录密码与确认密码不一致", ShadowToast.getTextOfLatestToast());

		((EditText) r.findViewById(R.id.register_dlmm)).setText("wenju2024");
		((EditText) r.findViewById(R.id.register_dlmm2)).setText("wenju2024");
		r.findViewById(R.id.btnMyTaxregister).performClick();
		await(() -> "你已成功注册".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject saved = LoginQn.taxpayers.account("440104MA5C3D9K7X");
		assertEquals("14401040000", saved.getString("ssswjgdm"));
		assertEquals("广州市越秀文具店", saved.getString("nsrmc"));
		await(() -> shadowOf(r).peekNextStartedActivity() != null);
		assertEquals(MyInvoiceLoginActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());

		final MyInvoiceLoginActivity a = login(MyInvoiceLoginActivity.DEFAULT_ACTIVITY, "440104MA5C3D9K7X", "wenju2024", false);
		await(() -> a.isFinishing());
		assertEquals("广州市越秀文具店", GDGSApplication.getInstance().getUserInfo().getNsrmc());

		r.findViewById(R.id.btnMyTaxregister).performClick();
		await(() -> "该纳税人识别号已注册".equals(ShadowToast.getTextOfLatestToast()));
	}
}
