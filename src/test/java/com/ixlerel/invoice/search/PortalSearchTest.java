package com.ixlerel.invoice.search;

import static com.ixlerel.invoice.search.Screens.alert;
import static com.ixlerel.invoice.search.Screens.nextScreen;
import static com.ixlerel.invoice.search.Screens.open;
import static com.ixlerel.invoice.search.Screens.rows;
import static com.ixlerel.invoice.search.Screens.tap;
import static com.ixlerel.invoice.search.Screens.type;
import static com.ixlerel.invoice.search.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.gartevex.obvalix.R;
import com.ixlerel.invoice.search.activity.DSBDFFSearchActivity;
import com.ixlerel.invoice.search.activity.FPYSSMSearchActivity;
import com.ixlerel.invoice.search.activity.FplxSearchActivity;
import com.ixlerel.invoice.search.activity.GdGsInvoiceSearchActivity;
import com.ixlerel.invoice.search.activity.NSRZTSearchActivity;
import com.ixlerel.invoice.search.activity.NsrzgSearchActivity;
import com.ixlerel.invoice.search.activity.QSQYSearchActivity;
import com.ixlerel.invoice.search.activity.SBQKSearchActivity;
import com.ixlerel.invoice.search.activity.SWDJSearchActivity;
import com.ixlerel.invoice.search.activity.TslSearchActivity;
import com.ixlerel.invoice.search.activity.XydjSearchActivity;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.StubServer;
import stubs.server.invoice.ETaxPortal;

/** The tax portal lookups: each typed in, answered by the portal, shown on the result screen. */
@RunWith(RobolectricTestRunner.class)
public class PortalSearchTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static <T extends Activity> T screen(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Waits for the check-code image and reads the code off it. */
	private static String checkCode(final Activity a, final int image) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) a.findViewById(image)).getDrawable() instanceof BitmapDrawable;
			}
		});
		return ETaxPortal.lastCheckCode();
	}

	/** Taps BUTTON and returns the rows of the result screen it opens. */
	private static String search(Activity a, int button) throws Exception {
		tap(a, button);
		return rows(open(nextScreen(a)));
	}

	@Test
	public void ordinaryInvoiceCheck() throws Exception {
		GdGsInvoiceSearchActivity a = screen(GdGsInvoiceSearchActivity.class);
		String code = checkCode(a, R.id.img_ptfp_invoice_CheckCode);
		type(a, R.id.edt_invoice_fpdm, "144091400330");
		type(a, R.id.edt_invoice_fphm, "00880001");
		type(a, R.id.edt_invoice_swdjh, "440901190000004");
		type(a, R.id.edt_invoice_nsr, "茂名市金岭石化材料有限公司");
		type(a, R.id.edt_invoice_money, "8800");
		type(a, R.id.btn_ptfp_kprq, "2014-03-28");
		type(a, R.id.edt_ptfp_invoice_code, code);
		String shown = search(a, R.id.btn_ptfp_invoice_search);
		assertTrue(shown, shown.contains("于2014-03-28开具，开票金额8800.00元，与所填信息一致。"));
		assertTrue(shown, shown.contains("税务机关：\n茂名市茂南区国家税务局\n茂名市茂南区光华北路2号"));
		assertEquals("普通发票查验", AllSearchHistoryData.getHistoryLists(a).get(0).getItemKind());
	}

	@Test
	public void turnedScreenClosesTheDatePickerThatCouldNoLongerFillTheDate() throws Exception {
		ActivityController<GdGsInvoiceSearchActivity> ctl = Robolectric.buildActivity(GdGsInvoiceSearchActivity.class).setup();
		tap(ctl.get(), R.id.btn_ptfp_kprq);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ctl.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tap(ctl.get(), R.id.btn_ptfp_kprq);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void invoiceFlow() throws Exception {
		FplxSearchActivity a = screen(FplxSearchActivity.class);
		String code = checkCode(a, R.id.img_fplx_CheckCode);
		type(a, R.id.edt_fplx_fpdm, "144011400110");
		type(a, R.id.edt_fplx_fphm, "00012345");
		type(a, R.id.edt_fplx_checkcode, code);
		String shown = search(a, R.id.btnSearchFplx);
		assertTrue(shown, shown.contains("纳税人名称：\n广州市明远贸易有限公司\n发票种类名称：\n通用机打发票\n发票发售日期：\n2014-01-06"));
	}

	/** A check code other than the one shown is refused. */
	@Test
	public void wrongCheckCodeIsRefused() throws Exception {
		FplxSearchActivity a = screen(FplxSearchActivity.class);
		String code = checkCode(a, R.id.img_fplx_CheckCode);
		type(a, R.id.edt_fplx_fpdm, "144011400110");
		type(a, R.id.edt_fplx_fphm, "00012345");
		type(a, R.id.edt_fplx_checkcode, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
		tap(a, R.id.btnSearchFplx);
		assertEquals("验证码错误！", alert());
	}

	@Test
	public void generalTaxpayerQualification() throws Exception {
		NsrzgSearchActivity a = screen(NsrzgSearchActivity.class);
		type(a, R.id.edtnsrnumber, "440901190000004");
		tap(a, R.id.btnSearchnsrzg);
		Activity result = open(nextScreen(a));
		assertEquals("一般纳税人资格查询结果", result.getTitle());
		assertTrue(rows(result).contains("纳税人名称：\n茂名市金岭石化材料有限公司\n资格名称：增值税一般纳税人"));
	}

	@Test
	public void creditRating() throws Exception {
		XydjSearchActivity a = screen(XydjSearchActivity.class);
		type(a, R.id.edtNsrname, "明远");
		String shown = search(a, R.id.btnSearchXydj);
		assertTrue(shown, shown.contains("纳税人识别号：\n440101190000001\n税务人名称：\n广州市明远贸易有限公司\n评价年度：\n2014年度"));
	}

	@Test
	public void exportRefundRate() throws Exception {
		TslSearchActivity a = screen(TslSearchActivity.class);
		type(a, R.id.edtProductCode, "8471");
		String shown = search(a, R.id.btnSearchTsl);
		assertTrue(shown, shown.contains("商品名称：\n便携式自动数据处理设备\n单位：台\n退税率(%)：17\n--\n商品代码：\n8471410000"));
	}

	@Test
	public void taxpayerStatus() throws Exception {
		NSRZTSearchActivity a = screen(NSRZTSearchActivity.class);
		String code = checkCode(a, R.id.img_fplx_CheckCode);
		type(a, R.id.edit_nsrzt_nsrmz, "湛江");
		type(a, R.id.edt_fplx_checkcode, code);
		String shown = search(a, R.id.btn_search_nsrzt);
		assertTrue(shown, shown.contains("纳税人名称：\n湛江市南港水产有限公司\n主管税务机关：\n湛江市霞山区国家税务局\n当前状态：\n非正常户"));
	}

	@Test
	public void taxRegistration() throws Exception {
		SWDJSearchActivity a = screen(SWDJSearchActivity.class);
		String code = checkCode(a, R.id.img_fplx_CheckCode);
		type(a, R.id.edit_nsrzt_nsrsbh, "441801190000005");
		type(a, R.id.edit_nsrzt_nsrmz, "清远市北江建材有限公司");
		type(a, R.id.edt_fplx_checkcode, code);
		String shown = search(a, R.id.btn_search_nsrzt);
		assertTrue(shown, shown.contains("生产经营地址：\n清远市清城区北江路16号\n当前状态：\n正常\n开业日期：\n2011-04-08"));
	}

	@Test
	public void taxArrearsFirm() throws Exception {
		QSQYSearchActivity a = screen(QSQYSearchActivity.class);
		type(a, R.id.edtnsrnumber, "440801190000003");
		String shown = search(a, R.id.btnSearchnsrzg);
		assertTrue(shown, shown.contains("纳税税种：增值税\n欠税金额(万元)：12.50\n法定代表人：陈海"));
	}

	@Test
	public void invoiceLossDeclarations() throws Exception {
		FPYSSMSearchActivity a = screen(FPYSSMSearchActivity.class);
		type(a, R.id.edtfpyssm, "南港水产");
		String shown = search(a, R.id.btnSearchfpyssm);
		assertTrue(shown, shown.contains("发布日期：\n2014-05-08\n--\n声明人：\n湛江市南港水产有限公司\n声明内容：\n本公司遗失发票领购簿一本"));
	}

	@Test
	public void lostOrStolenInvoice() throws Exception {
		DSBDFFSearchActivity a = screen(DSBDFFSearchActivity.class);
		type(a, R.id.edt_fplx_fpdm, "144081400110");
		type(a, R.id.edt_fplx_fphm, "00000777");
		String shown = search(a, R.id.btnSearchFplx);
		assertTrue(shown, shown.contains("查询结果：\n该发票已于2014-05-06由湛江市南港水产有限公司登记丢失，请勿使用。"));
	}

	/** Overdue filings: found or not only; the record is kept under its own kind. */
	@Test
	public void overdueFilings() throws Exception {
		SBQKSearchActivity a = screen(SBQKSearchActivity.class);
		type(a, R.id.edit_nsrzt_nsrsbh, "441801190000005");
		type(a, R.id.edit_nsrzt_nsrmz, "清远市北江建材有限公司");
		String shown = search(a, R.id.btn_search_nsrzt);
		assertTrue(shown, shown.contains("查询类型：\n申报情况查询"));
		type(a, R.id.edit_nsrzt_nsrsbh, "440101190000001");
		type(a, R.id.edit_nsrzt_nsrmz, "广州市明远贸易有限公司");
		tap(a, R.id.btn_search_nsrzt);
		assertEquals("没有查询到相关信息！", alert());
	}
}
