package com.ixlerel.fpdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.Spinner;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.ACache;
import com.ixlerel.fpdk.zzzx.common.fpdkUtil;
import com.ixlerel.fpdk.zzzx.model.CacheRecord;
import com.ixlerel.fpdk.zzzx.presenter.Presenter;
import com.ixlerel.fpdk.zzzx.view.FpdkMainActivity;
import com.ixlerel.fpdk.zzzx.view.HWYSDKActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** A freight application from the hub, its fee row edited in the row dialog; the service keeps it as freight. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreightApplyXTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void freightApplicationIsReportedAsFreight() throws Exception {
		FpdkTests.login();
		ACache.get().remove(fpdkUtil.ZSPMCODELIST); // the code lists are fetched first
		FpdkMainActivity.rm = null;
		FpdkMainActivity hub = Robolectric.buildActivity(FpdkMainActivity.class).setup().get();
		hub.findViewById(R.id.btn_hwysFpdk).performClick();
		final HWYSDKActivity a = Robolectric.buildActivity(HWYSDKActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return ((Spinner) a.findViewById(R.id.spinnerhwyscllx)).getCount() > 0; }
		});
		assertEquals("工行天河支行", FpdkTests.text(a.getWindow().getDecorView(), R.id.editcyrYhwdmc));
		String[][] fields = {{"" + R.id.editShrsbh, "91440300MA5XXXX03"}, {"" + R.id.editShrmc, "深圳收货公司"},
				{"" + R.id.editFhrsbh, "91440101MA5XXXX04"}, {"" + R.id.editFhrmc, "广州发货公司"},
				{"" + R.id.editspfsbh, "91440101MA5XXXX04"}, {"" + R.id.editspfmc, "广州发货公司"},
				{"" + R.id.editspfYhwdmc, "海珠支行"}, {"" + R.id.editspfYhzh, "6222000055556666"},
				{"" + R.id.editspflxdh, "020-11112222"}, {"" + R.id.editspfdz, "广州市海珠区1号"},
				{"" + R.id.edithwysqyd, "广州"}, {"" + R.id.edithwysddd, "深圳"},
				{"" + R.id.edithwyscphm, "粤A12345"}, {"" + R.id.edithwyscldw, "10"}};
		for (String[] f : fields) {
			FpdkTests.type(a, Integer.parseInt(f[0]), f[1]);
		}
		ListView rows = (ListView) a.findViewById(R.id.id_listview);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Dialog d = ShadowDialog.getLatestDialog();
		((android.widget.TextView) d.findViewById(R.id.editxmfymc)).setText("运费");
		((android.widget.TextView) d.findViewById(R.id.edithwysxx)).setText("家具");
		((android.widget.TextView) d.findViewById(R.id.editHSJE)).setText("1030");
		d.findViewById(R.id.btnRecordSubmit).performClick();
		assertEquals("1030.00", FpdkTests.text(a.getWindow().getDecorView(), R.id.tvSum));

		a.findViewById(R.id.btnSubmit).performClick();
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return ACache.get().getAsObject("HWYSRM_LIST_" + FpdkTests.SWDJH) != null; }
		});
		ArrayList<CacheRecord> kept = (ArrayList<CacheRecord>) ACache.get().getAsObject("HWYSRM_LIST_" + FpdkTests.SWDJH);
		String code = kept.get(kept.size() - 1).getCode();
		assertTrue(code.startsWith("HY"));

		final String[] reply = new String[1];
		new Presenter().queryApply(code, "1", new fpdkUtil.AsyncTaskCallback() {
			public void PostExecuteCallback() {}
			public void ProgressCallback(String va) {}
			public void SuccessCallback(String va) { reply[0] = va; }
			public void ErrorCallback(String va) { reply[0] = va; }
			public void CancelCallback() {}
			public Object getObj() { return null; }
		});
		FpdkTests.waitFor(new Callable<Boolean>() {
			public Boolean call() { return reply[0] != null; }
		});
		assertTrue(reply[0], reply[0].contains("<flag>2</flag>") && reply[0].contains("<sl>0.03</sl><ynse>30.00</ynse>")
				&& reply[0].contains("<cllx>01@@厢式货车</cllx>"));
	}
}
