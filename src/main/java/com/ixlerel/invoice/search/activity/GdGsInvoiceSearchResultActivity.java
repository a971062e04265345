/*
 * Shows the PTInvoice passed under the extra "ptfp" as one text row in a UITableView and stores
 * the search in local history. initData builds two strings, the query fields and the result
 * fields, and shows them together in that row. It then saves the same two strings as a
 * SearchHistory. initData must run after initView, because it fills the table that initView looks
 * up.
 */
package com.ixlerel.invoice.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.PTInvoice;
import com.ixlerel.invoice.search.model.SearchHistory;

public class GdGsInvoiceSearchResultActivity extends YiyeActionBarActivity {
	UITableView tableViewptfpResult;
	PTInvoice ptpfData = new PTInvoice();
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdgs_invoice_search_result_activity);
		initView();
		initData();
	}

	private void initView() {
		Common.modifyActionBar(this.getSupportActionBar());
		tableViewptfpResult = (UITableView) findViewById(R.id.tableView_ptfp_result);
	}

	private void initData() {
		Intent intent = getIntent();
		// Expects the extra that the search screen stores under "ptfp".
		ptpfData = (PTInvoice) intent.getExtras().getSerializable("ptfp");
		// The row is inflated without a parent and then wrapped in a ViewItem for the table.
		RelativeLayout v = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.tsl_result_item, null);
		TextView text = (TextView) v.findViewById(R.id.txt_tsl_item);
		// searchTxt also becomes the history record's parameter text.
		String searchTxt = "发票代码：" + ptpfData.getFpdm() + "\n发票号码："
				+ ptpfData.getFphm() + "\n销货方（收款方）税务登记号：" + "\n"
				+ ptpfData.getSwdjh() + "\n销货方（收款方）名称：" + "\n"
				+ ptpfData.getXhf() + "\n开票金额：" + ptpfData.getKpje() + "\n开票时间："
				+ ptpfData.getKprq();
		String searchRes = "持有该发票的纳税人名称：" + "\n" + ptpfData.getXhf() + "\n\n"
				+ ptpfData.getSearchResult() + "\n\n税务机关：" + "\n"
				+ ptpfData.getSwjg() + "\n" + ptpfData.getSwjgdz();
		text.setText("查询信息：" + "\n" + searchTxt + "\n\n查询结果：" + "\n"
				+ searchRes);
		ViewItem v2 = new ViewItem(v);
		v2.setClickable(true);
		tableViewptfpResult.addViewItem(v2);
		// The table is committed after the row is added so that the row is displayed.
		tableViewptfpResult.commit();

		// 保存到本地
		// 先存历史记录
		// 再断是否需要清除记录
		SearchHistory searchHistory = new SearchHistory();
		// Any stored record is cleared before the new one is filled in and saved. It is then
		// reloaded, and onAdd receives the reloaded object; when onAdd returns true, the stored
		// record is cleared again.
		searchHistory.clearSearchHistory(context);
		searchHistory.setSearchKind("普通发票查验");
		searchHistory.setSearchPrama(searchTxt);
		searchHistory.setSearchData(searchRes);
		searchHistory.saveSearchHistory(searchHistory, context);
		searchHistory = searchHistory.getSearchHistory(context);
		if (AllSearchHistoryData.onAdd(context, searchHistory))
			searchHistory.clearSearchHistory(context);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			finish();
			break;
		}

		// Returns false after finishing, without calling the superclass method.
		return false;
	}
}
