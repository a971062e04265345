/*
 * Collects invoice details typed by hand, checks them, records the search in history and starts
 * the loading screen with a RequestParams request. Two tab fragments share the screen. The tab
 * listener sets searchKind to "000" for the anti-forgery-code tab (index 0) or to "001" for the
 * code, number and amount tab (index 1). The search button handler reads the fields for the
 * current kind and validates them. It then stores the entered values in fields that
 * buildSearchData packs into the request's result string.
 */
package com.ixlerel.invoice.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.InputLimit;
import com.gartevex.obvalix.fragments.News_Fragment_Tab_Adapter;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.invoice.search.model.RequestParams;
import com.ixlerel.invoice.search.model.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public class YiYeSearchInvoiceHandActivity extends YiyeActionBarActivity {

	// 手动输入查询按钮
	private Button btnSearchHand;
	/**
	 * Created with the activity so it exists before initView attaches it to the button.
	 */
	private Btn_SearchHandOnClickListener btn_SearchHandOnClickListener = new Btn_SearchHandOnClickListener();

	// Tab索引
	private RadioGroup rgsIndex;
	// Tab针对Frgment 适配器
	private News_Fragment_Tab_Adapter tabAdapter;
	// Tab页面索引
	public List<Fragment> fragments = new ArrayList<Fragment>();
	// 查询方式(000、防伪码；001、发票代码、发票号码和发票金额)
	private String searchKind = "000";
	/**
	 * Set by the click handler after validation and read by buildSearchData, so it holds the last
	 * accepted code.
	 */
	private String safeCode;
	// 发票代码
	public EditText edtFpdm;
	// 发票号码
	public EditText edtFphm;
	// 开票金额
	public EditText edtFpje;
	// 防伪码
	public EditText edtFwm;
	/**
	 * Supplies the current area's city name for the history text and the app name for the request.
	 */
	private NowAreaValue nowAreaData = new NowAreaValue();

	private final Context context = this;

	/**
	 * These three hold the last entered values for kind "001"; buildSearchData joins them with
	 * "|".
	 */
	private String invoiceCode;
	private String invoiceNumber;
	private String invoicePay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yiye_search_invoice_hand_activity);
		initView();
	}

	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
		// 添加手动查询按钮监听
		btnSearchHand = (Button) findViewById(R.id.btnSearchHand);
		btnSearchHand.setOnClickListener(btn_SearchHandOnClickListener);

		// 给手动输入查询标签页添加对应Fragment
		fragments.add(new FwmSearchFragment());
		// Fragment order fixes the tab indices: FwmSearchFragment is index 0 and FphSearchFragment
		// is index 1, matching the searchKind cases below.
		fragments.add(new FphSearchFragment());

		rgsIndex = (RadioGroup) findViewById(R.id.yiye_tabs_rg);
		tabAdapter = new News_Fragment_Tab_Adapter(this, fragments,
				R.id.yiye_tab_content, rgsIndex);
		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new News_Fragment_Tab_Adapter.OnRgsExtraCheckedChangedListener() {
					@Override
					public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
							int chicedId, int index) {
						switch (index) {
						case 0:
							searchKind = "000";
							break;
						case 1:
							searchKind = "001";
							break;
						// Any other index leaves the previous searchKind in place.
						default:
							break;
						}
					}
				});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		// Every menu item, home or not, closes the screen.
		default:
			finish();
			break;
		}
		return false;
	}

	// 定义查询SearchHand监听事件
	class Btn_SearchHandOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SearchHistory searchHistory = new SearchHistory();
			if (searchKind == "000") {
				safeCode = edtFwm.getText().toString().trim();
				// A trimmed entry of 15 or 17 characters shows the alert and returns before any
				// history is saved or any request is sent.
				if (safeCode.length() != 16) {
					YiYeSearchInvoiceCommon.showYiYeAlert("提示", "防伪码为16位数字",
							"确定", context);
					return;
				}
				searchHistory.setSearchKind("网络发票（发票防伪码）查验");
				String searchPram = "查验地区：\n"
						+ nowAreaData.NowAreaCityName(context)
						+ "\n防伪码：\n"
						+ safeCode;
				searchHistory.setSearchPrama(searchPram);
			}
			// 发票代码、发票号码、发票金额查询
			else if (searchKind == "001") {
				invoiceCode = edtFpdm.getText().toString().trim();
				invoiceNumber = edtFphm.getText().toString().trim();
				invoicePay = edtFpje.getText().toString().trim();

				// Errors are accumulated so that one alert lists every problem; for example, an
				// 11-character code plus a bad amount shows two lines.
				String error_str = "";
				if (invoiceCode.length() != 12) {
					error_str += "发票代码为12位数字\n";
				}
				if (invoiceNumber.length() != 8) {
					error_str += "发票号码为8位数字\n";
				}
				if (!InputLimit.isMoney(invoicePay)) {
					error_str += "金额格式不正确";
				}
				// Any accumulated message stops the search before history or request.
				if (error_str.length() != 0) {
					YiYeSearchInvoiceCommon.showYiYeAlert("提示", error_str, "确定",
							context);
					return;
				}
				searchHistory.setSearchKind("网络发票（发票代码）查验");
				String searchPrama = "查验地区：\n"
						+ nowAreaData.NowAreaCityName(context)
						+ "\n发票代码：\n"
						+ invoiceCode
						+ "\n发票号码：\n"
						+ invoiceNumber
						+ "\n发票金额：\n"
						+ invoicePay;
				searchHistory.setSearchPrama(searchPrama);
			}
			// 保存查询记录
			searchHistory.clearSearchHistory(context);
			searchHistory
					.saveSearchHistory(searchHistory, YiYeSearchInvoiceHandActivity.this.context);
			Bundle data = new Bundle();
			// 手动输入提交查询
			data.putSerializable("SEARCH_HAND", buildSearchData(searchKind));
			Intent intent = new Intent();
			intent.setAction("ACTIVITY_YIYE_SEARCH_LOADING");
			intent.putExtras(data);
			startActivity(intent);
		}
	}

	@SuppressWarnings("static-access")
	private RequestParams buildSearchData(String kind) {
		RequestParams result = new RequestParams();
		result.setActivityAction("ACTIVITY_YIYE_SEARCH_LOADING");
		// The app name comes from the currently selected area, so the request targets that area.
		result.setAppName(nowAreaData.NowAreaCityValue1(context));
		result.setServiceMethod("QueryInvInfo");
		result.setServiceNs("http://ws.obvalix");
		result.setServiceUrl(YiYeSearchInvoiceCommon.SERVICE_URL);
		
		if (kind == "000") {
			// For kind "000" the result string is the 16-character code alone.
			result.setResultString(safeCode);
		} else if (kind == "001") {
			// For kind "001" the three values are joined, e.g. "123456789012|12345678|100.00".
			result.setResultString(invoiceCode + "|" + invoiceNumber + "|" + invoicePay);
		}
		return result;
	}

	public void back(View v) {
		finish();
	}	
}
