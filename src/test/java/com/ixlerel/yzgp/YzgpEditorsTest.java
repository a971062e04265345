package com.ixlerel.yzgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.ixlerel.yzgp.model.fpjx;
import com.ixlerel.yzgp.model.fplg;
import com.ixlerel.yzgp.model.fpyj;
import com.ixlerel.yzgp.model.yjhxInfo;
import com.ixlerel.yzgp.view.YZGP_ADD_FPJX_Activity;
import com.ixlerel.yzgp.view.YZGP_ADD_FPLG_Activity;
import com.ixlerel.yzgp.view.YZGP_ADD_FPYJ_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The entry editors of a form: old-invoice check, purchase and cancellation entries, and their limits. */
public class YzgpEditorsTest extends YzgpCase {

	@Test
	public void oldInvoiceCheckFetchesTheIssuedRangesAndSavesThemWithTax() throws Exception {
		zpdkLogin();
		final YZGP_ADD_FPYJ_Activity editor = Robolectric.buildActivity(YZGP_ADD_FPYJ_Activity.class,
				new Intent().putExtra("yjhxInfo", new yjhxInfo()).putExtra("id", -1)).setup().get();
		until(() -> true);
		type(editor, R.id.btn_fpyj_kpqsri, day(-30));
		type(editor, R.id.btn_fpyj_kpzzrq, day(0));
		editor.findViewById(R.id.btnSearch).performClick();
		final UITableView rows = (UITableView) editor.findViewById(R.id.tableView_fplg_fpyj);
		until(() -> rows.getChildCount() == 2);
		assertEquals("00001001", text(editor, R.id.edt_fpyj_fpkshm));
		assertEquals("364.08", text(editor, R.id.edt_se));
		editor.findViewById(R.id.btn_fpyj_search).performClick();

		yjhxInfo info = (yjhxInfo) shadowOf(editor).getResultIntent().getSerializableExtra("yjhxInfo");
		assertEquals(2, info.getFpyjlist().size());
		fpyj first = info.getFpyjlist().get(0);
		assertEquals("144011500101", first.getInvoice_code());
		assertEquals("12500.00", first.getAmount());
		assertEquals("364.08", first.getS_amount());
		assertEquals("00001050", info.getFpyjlist().get(1).getEnd_no());
	}

	@Test
	public void cancellationEntryKeepsItsKindCodeAndCategory() throws Exception {
		zpdkLogin();
		YZGP_ADD_FPJX_Activity editor = Robolectric.buildActivity(YZGP_ADD_FPJX_Activity.class,
				new Intent().putExtra("yjhxInfo", new yjhxInfo()).putExtra("id", -1)).setup().get();
		until(() -> true);
		((Spinner) editor.findViewById(R.id.spinner_fpjx_jxlb)).setSelection(3);
		until(() -> true);
		type(editor, R.id.edt_fpjx_fpbs, "1");
		type(editor, R.id.edt_fpjx_fpfs, "25");
		type(editor, R.id.edt_fpjx_kshm, "00002001");
		type(editor, R.id.edt_fpjx_jshm, "00002025");
		editor.findViewById(R.id.btn_fpjx_save).performClick();

		fpjx saved = ((yjhxInfo) shadowOf(editor).getResultIntent().getSerializableExtra("yjhxInfo")).getFpjxlist().get(0);
		assertEquals("144011500101", saved.getInvoice_code());
		assertEquals("4", saved.getJxlb());
		assertEquals("00002025", saved.getEnd_no());
	}

	@Test
	public void purchaseCountIsLimitedAndEachKindTakenOnce() throws Exception {
		zpdkLogin();
		yjhxInfo info = new yjhxInfo();
		fplg taken = new fplg();
		taken.setInvoice_style("01");
		taken.setInvoice_name("通用手工发票（千元版）");
		info.getFplglist().add(taken);
		YZGP_ADD_FPLG_Activity editor = Robolectric.buildActivity(YZGP_ADD_FPLG_Activity.class,
				new Intent().putExtra("yjhxInfo", info).putExtra("id", -1)).setup().get();
		until(() -> true);
		type(editor, R.id.edt_fply_sqlyl, "21");
		editor.findViewById(R.id.btn_fply_search).performClick();
		assertEquals("申请领用数不能为0，或不能大于：20", alert());
		type(editor, R.id.edt_fply_sqlyl, "20");
		editor.findViewById(R.id.btn_fply_search).performClick();
		assertEquals("未提交的领购表单已经包含\n通用手工发票（千元版）\n的领购记录", alert());
		assertNull(shadowOf(editor).getResultIntent());
	}

	@Test
	public void cancelledRangesNeedEightDigitsAndMustNotOverlapUnderOneCode() throws Exception {
		zpdkLogin();
		yjhxInfo info = new yjhxInfo();
		fpjx old = new fpjx();
		old.setInvoice_code("144011500101");
		old.setBegin_no("00002001");
		old.setEnd_no("00002025");
		info.getFpjxlist().add(old);
		YZGP_ADD_FPJX_Activity editor = Robolectric.buildActivity(YZGP_ADD_FPJX_Activity.class,
				new Intent().putExtra("yjhxInfo", info).putExtra("id", -1)).setup().get();
		until(() -> true);
		type(editor, R.id.edt_fpjx_fpfs, "10");
		type(editor, R.id.edt_fpjx_kshm, "0002020");
		type(editor, R.id.edt_fpjx_jshm, "00002030");
		editor.findViewById(R.id.btn_fpjx_save).performClick();
		assertEquals("发票开始号码不能为空。而且必须为八位\n", alert());
		type(editor, R.id.edt_fpjx_kshm, "00002020");
		editor.findViewById(R.id.btn_fpjx_save).performClick();
		assertEquals("发票段00002001-00002025已经添加,请勿重复添加", alert());
		type(editor, R.id.edt_fpjx_kshm, "00002026");
		editor.findViewById(R.id.btn_fpjx_save).performClick();
		assertEquals(2, ((yjhxInfo) shadowOf(editor).getResultIntent().getSerializableExtra("yjhxInfo")).getFpjxlist().size());
	}

	@Test
	public void checkedRangeMustNotOverlapAnEntryOfTheForm() throws Exception {
		zpdkLogin();
		yjhxInfo info = new yjhxInfo();
		fpyj old = new fpyj();
		old.setInvoice_code("144011500101");
		old.setInvoice_name("通用手工发票（千元版）");
		old.setBegin_no("00001020");
		old.setEnd_no("00001030");
		info.getFpyjlist().add(old);
		final YZGP_ADD_FPYJ_Activity editor = Robolectric.buildActivity(YZGP_ADD_FPYJ_Activity.class,
				new Intent().putExtra("yjhxInfo", info).putExtra("id", -1)).setup().get();
		until(() -> true);
		type(editor, R.id.btn_fpyj_kpqsri, day(-30));
		type(editor, R.id.btn_fpyj_kpzzrq, day(0));
		editor.findViewById(R.id.btnSearch).performClick();
		final UITableView rows = (UITableView) editor.findViewById(R.id.tableView_fplg_fpyj);
		until(() -> rows.getChildCount() == 2);
		editor.findViewById(R.id.btn_fpyj_search).performClick();
		assertTrue(alert().startsWith("第1条新增发票记录"));
		assertTrue(alert().endsWith("开始号码：00001020\n结束号码：00001030\n产生重复"));
		assertNull(shadowOf(editor).getResultIntent());
	}

	@Test
	public void purchaseEntryOfAKindNoLongerOfferedOpensForEditing() throws Exception {
		zpdkLogin();
		yjhxInfo info = new yjhxInfo();
		fplg gone = new fplg();
		gone.setInvoice_style("09");
		gone.setInvoice_name("旧版定额发票");
		gone.setSqgm("3");
		info.getFplglist().add(gone);
		YZGP_ADD_FPLG_Activity editor = Robolectric.buildActivity(YZGP_ADD_FPLG_Activity.class,
				new Intent().putExtra("yjhxInfo", info).putExtra("id", 0)).setup().get();
		until(() -> true);
		assertEquals("3", text(editor, R.id.edt_fply_sqlyl));
	}
}
