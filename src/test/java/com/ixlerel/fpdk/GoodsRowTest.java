package com.ixlerel.fpdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.gartevex.obvalix.R;
import com.ixlerel.fpdk.vatinvoice.model.hwxxgrid;
import com.ixlerel.fpdk.vatinvoice.model.hwxxgridlb;
import com.ixlerel.fpdk.view.zzsdkrecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A goods row is entered with its taxed amount; the untaxed amount and the tax follow the rate. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRowTest {

	@Test
	public void enteredRowComesBackWithItsTaxWorkedOut() {
		Intent in = new Intent().putExtra("state", 0).putExtra("hwxxlbscount", 0);
		zzsdkrecord a = Robolectric.buildActivity(zzsdkrecord.class, in).setup().get();
		FpdkTests.type(a, R.id.editHWMC, "钢材");
		FpdkTests.type(a, R.id.editSL, "2");
		FpdkTests.type(a, R.id.editHSJE, "106");
		assertEquals("102.91", FpdkTests.text(a.getWindow().getDecorView(), R.id.editBHSJ));
		((Spinner) a.findViewById(R.id.spinnerZSL)).setSelection(3); // 6%
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("100.00", FpdkTests.text(a.getWindow().getDecorView(), R.id.editBHSJ));
		assertEquals("6.00", FpdkTests.text(a.getWindow().getDecorView(), R.id.editYNSE));
		a.findViewById(R.id.btnRecordSubmit).performClick();

		assertEquals(zzsdkrecord.RESULTCODE, shadowOf(a).getResultCode());
		hwxxgridlb row = ((hwxxgrid) shadowOf(a).getResultIntent().getSerializableExtra("hwxxgrid")).getYiyeHwxxgridlb().get(0);
		assertEquals(2, row.getHwsl());
		assertEquals(0.06, row.getSl(), 0);
		assertEquals(6.00, row.getYnse(), 0);
	}

	@Test
	public void editingARowKeepsItsRate() {
		hwxxgridlb row = new hwxxgridlb();
		row.setHwmc("钢材");
		row.setHwsl(1);
		row.setHsje(102);
		row.setBhsj(100);
		row.setSl(0.02);
		row.setYnse(2);
		Intent in = new Intent().putExtra("state", 1).putExtra("hwxxlb", row);
		com.ixlerel.fpdk.zzzx.view.zzsdkrecord a = Robolectric.buildActivity(com.ixlerel.fpdk.zzzx.view.zzsdkrecord.class, in).setup().get();
		assertEquals("2%", ((Spinner) a.findViewById(R.id.spinnerZSL)).getSelectedItem().toString());
		assertEquals("100.00", FpdkTests.text(a.getWindow().getDecorView(), R.id.editBHSJ));
		FpdkTests.type(a, R.id.editHSJE, "204");
		a.findViewById(R.id.btnRecordSubmit).performClick();
		hwxxgridlb back = (hwxxgridlb) shadowOf(a).getResultIntent().getSerializableExtra("hwxxlb");
		assertEquals(0.02, back.getSl(), 0);
		assertEquals(4.00, back.getYnse(), 0);
	}

	@Test
	public void saveAndCloseReturnsTheRow() {
		Intent in = new Intent().putExtra("state", 0).putExtra("hwxxlbscount", 3);
		zzsdkrecord a = Robolectric.buildActivity(zzsdkrecord.class, in).setup().get();
		FpdkTests.type(a, R.id.editHWMC, "钢材");
		FpdkTests.type(a, R.id.editSL, "1");
		FpdkTests.type(a, R.id.editHSJE, "103");
		a.findViewById(R.id.btnClearq).performClick(); // 保存并关闭
		assertEquals(zzsdkrecord.RESULTCODE, shadowOf(a).getResultCode());
		hwxxgridlb row = ((hwxxgrid) shadowOf(a).getResultIntent().getSerializableExtra("hwxxgrid")).getYiyeHwxxgridlb().get(0);
		assertEquals("钢材", row.getHwmc());
	}
}
