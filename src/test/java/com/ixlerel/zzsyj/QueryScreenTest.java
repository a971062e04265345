package com.ixlerel.zzsyj;

import static com.ixlerel.yybs.YybsTests.area;
import static com.ixlerel.yybs.YybsTests.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.ixlerel.zzsyj.model.Invoice;
import com.ixlerel.zzsyj.view.zzsyj_Mainactivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The query screen: the taxpayer's invoices not yet checked, by issue date, open the result
 * screen; a refused query shows the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryScreenTest {

	@SuppressWarnings("unchecked")
	@Test
	public void queryOpensTheResultOrShowsTheReason() throws Exception {
		Class<? extends Activity> screen = zzsyj_Mainactivity.class;
		StubServer.start();
		area("广东", "江门", "tax_eyes");
		UserInfo user = new UserInfo();
		user.setSwdjh("440703765432109");
		user.setNsrmc("江门市江海区示例制造有限公司");
		user.setDjxh("10114407000054321");
		GDGSApplication.getInstance().setUserLoginStatus(user);
		GDGSApplication.getInstance().setLogin(true);

		final Activity a = Robolectric.buildActivity(screen).setup().get();
		assertEquals("440703765432109", ((EditText) a.findViewById(R.id.edt_nsrsbh)).getText().toString());
		((EditText) a.findViewById(R.id.edt_kprq)).setText("2026-11-30");
		a.findViewById(R.id.btnQuery).performClick();
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent result = shadowOf(a).getNextStartedActivity();
		assertEquals("02351001", ((List<Invoice>) result.getSerializableExtra("invList")).get(0).getQshm());
		assertEquals("zzs", result.getStringExtra("cxlx"));

		final Activity b = Robolectric.buildActivity(screen).setup().get();
		((EditText) b.findViewById(R.id.edt_nsrsbh)).setText("440799000000000");
		b.findViewById(R.id.btnQuery).performClick();
		final TextView err = (TextView) b.findViewById(R.id.tvQueryErr);
		until(() -> err.getVisibility() == View.VISIBLE);
		assertEquals("查询结果为空,可能不存在未验旧发票数据", err.getText().toString());
	}
}
