/*
 * Shows the outcome of one invoice check. The invoice arrives as a serialized Invoice extra under
 * "INVOICE". initData turns its state code into one message, puts that message in a single
 * inflated row of the UITableView, and records it in the stored search history. initView must run
 * before initData because initData adds its row to tableViewResult. commit runs last, once that
 * row has been added.
 */
package com.ixlerel.invoice.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.Invoice;
import com.ixlerel.invoice.search.model.SearchHistory;

public class YiYeSearchInvoiceResultActivity extends YiyeActionBarActivity {

	Context context = this;
	UITableView tableViewResult;
	
	Invoice invoice;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yiye_search_invoice_result_activity);	
		
		
		Intent intent = this.getIntent();
		Bundle b = intent.getExtras();
		
		invoice = new Invoice();
		// The launching intent must carry an Invoice under "INVOICE". initData reads its state
		// straight away, so there is no fallback if the extra is absent.
		invoice = (Invoice) b.getSerializable("INVOICE");
		
		initView();
		
		initData();
		
		// Runs after initData so that the table is built with the result row already added.
		tableViewResult.commit();
		
	}

	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
		tableViewResult = (UITableView) findViewById(R.id.tableView_yiyeresult);
	}
	
	private void initData(){
		
		// The row is inflated with no parent. It stays detached until it is wrapped in a ViewItem
		// and handed to the table at the end of this method.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout v = (RelativeLayout) inflater.inflate(
				R.layout.tsl_result_item, null);
		TextView text = (TextView) v.findViewById(R.id.txt_tsl_item);
		
		String txtMessage = "";
		
		// States -2 and 0 share the not-found text. States 1 and 3 show the full details, and
		// states 2 and 4 show the seller data only. Any other code, for example 5, gets the
		// server-error text.
		switch(invoice.getState()){
			case -2://发票错误
			case 0://发票错误
				txtMessage = "查询不到此发票：\n1、请输入正确的发票代码号码；\n2、请选择正确的发票查验地区；\n3、可能非网络发票系统开出的发票；\n4、请确认发票真伪。";
				break;
			case 1://发票存在
			case 3://发票存在
				// When sale_company_id is empty, the details use plain seller and customer labels
				// and leave out the purchasing-taxpayer line. Otherwise the labels mark payee and
				// payer, and a sale_name line is added.
				if(TextUtils.isEmpty(invoice.getSale_company_id())){
					txtMessage="票据发售机关：\n"+invoice.getSaleTax()+"\n票据领购日期："+invoice.getSaleDate()+
						"\n\n销方单位名称：\n"+invoice.getSaleNsr()+"\n开票日期："+invoice.getWrite_date()
						+"\n顾客名称:"+invoice.getCustomer()+
						"\n\n发票防伪码："+invoice.getEncrypt_result()+"\n发票代码:"+invoice.getInvoice_code()
						+"\n发票号码:"+invoice.getInvoice_no()+"\n发票金额:"+invoice.getAmount()
						+"\n币种:"+invoice.getMoney_kind()+
						"\n\n上一次查验时间：\n"+invoice.getLast_time_str()+"\n发票标志："+invoice.getFlag();
				}else{
					txtMessage="票据发售机关：\n"+invoice.getSaleTax()+"\n票据领购日期："+invoice.getSaleDate()+
							"\n\n销方单位(收款方)：\n"+invoice.getSaleNsr()+"\n开票日期："+invoice.getWrite_date()
							+"\n顾客名称(付款方):"+invoice.getCustomer()+"\n领购纳税人(代征单位):"+invoice.getSale_name()+
							"\n\n发票防伪码："+invoice.getEncrypt_result()+"\n发票代码:"+invoice.getInvoice_code()
							+"\n发票号码:"+invoice.getInvoice_no()+"\n发票金额:"+invoice.getAmount()
							+"\n币种:"+invoice.getMoney_kind()+
							"\n\n上一次查验时间：\n"+invoice.getLast_time_str()+"\n发票标志："+invoice.getFlag();
				}			
				break;
			case 2://未核销
				txtMessage="查询不到此发票，可能纳税人未核销：\n"+
						"税务登记号："+invoice.getSwdjh()+"\n发票发售机关："+invoice.getSaleTax()+
						"\n发票领购单位："+invoice.getSaleNsr()+"\n发票领购日期："+invoice.getSaleDate();
				break;
			case 4:
				txtMessage="发票代码、号码正确，查验金额与采集信息不一致："+
						"\n发票发售机关："+invoice.getSaleTax()+"\n发票领购单位："+invoice.getSaleNsr()+
						"\n发票领购日期："+invoice.getSaleDate();
				break;
			default:
				txtMessage="服务器内部错误，请重新查验！";
				break;
		}
		
		text.setText(txtMessage);
		
		// The message is saved and the stored history is read back. The object returned by
		// getSearchHistory is the one offered to AllSearchHistoryData.onAdd. When onAdd returns
		// true, the stored pending entry is cleared.
		SearchHistory searchHistory = new SearchHistory();
		searchHistory.setSearchData(txtMessage);
		searchHistory.saveSearchHistory(searchHistory, context);
		searchHistory = searchHistory.getSearchHistory(context);
		if(AllSearchHistoryData.onAdd(context, searchHistory)){
			searchHistory.clearSearchHistory(context);
		}
		
		ViewItem v2 = new ViewItem(v);
		tableViewResult.addViewItem(v2);
	}

	/**
	 * Every menu item, home included, closes this screen. The method returns false in both
	 * branches.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		default:
			this.finish();
			break;
		}
		return false;
	}

	/**
	 * Takes a View so that it has the shape of a click handler; it only closes the screen.
	 */
	public void back(View view) {
		this.finish();
	}
}
