package com.ixlerel.xgmsb;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gartevex.obvalix.R;
import com.ixlerel.fpdk.FpdkTests;
import com.ixlerel.xgmsb.model.sb_DatasGather;
import com.ixlerel.xgmsb.view.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The preview lists the non-zero rows of each form and hides the forms left empty. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

	@Test
	public void showsTheFilledRowsOnly() {
		sb_DatasGather ds = new sb_DatasGather();
		ds.getUserInfo().setNsrsbh(FpdkTests.SWDJH);
		ds.getUserInfo().setTaxTerm(3);
		ds.getSbForm_main().Formxx[0][2] = "10000.00";
		ds.getSbForm_main().Formxx[12][3] = "150.00";
		ds.getSbForm_fl02().Formxx.get("分支机构预征缴纳税款")[1][2] = "80.00";
		Intent in = new Intent().putExtra("4514208044891192685", ds);
		PreviewActivity a = Robolectric.buildActivity(PreviewActivity.class, in).setup().get();
		View root = a.getWindow().getDecorView();
		assertEquals("3月", FpdkTests.text(root, R.id.id_preview_edt_sssq));
		ListView goods = (ListView) a.findViewById(R.id.id_preview_listview_sbform_main_yshwjlw);
		assertEquals(1, goods.getAdapter().getCount());
		assertEquals("10000.00", ((String[]) goods.getAdapter().getItem(0))[1]);
		ListView services = (ListView) a.findViewById(R.id.id_preview_listview_sbform_main_ysfw);
		assertEquals("本期应纳税额", ((String[]) services.getAdapter().getItem(0))[0]);
		assertEquals(View.GONE, a.findViewById(R.id.id_preview_layout_sbform_fl01).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.id_preview_layout_sbform_fl02_zzsskxtzysbfjjswhf).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.id_preview_layout_sbform_fl02_fzjgyzjnsk).getVisibility());
	}
}
