/*
 * Shows one hall picked from a list passed in the launching intent, then lets the user pick a
 * business through two menu fragments. initView finds the views and builds the fragment menu, and
 * initData then fills the address table and seeds yybs with the hall's code and name. The public
 * initTableViewYY and removeTableViewYY show or clear the chosen business row. Back navigation and
 * both click dialogs switch the header text and can return the menu to fragment 0.
 */
package com.ixlerel.yybs.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.fragments.Search_Fragment_Menu_Adapter;
import com.ixlerel.yybs.model.JMBSDT;
import com.ixlerel.yybs.model.YYBS;

import java.util.ArrayList;
import java.util.List;

public class YYBSFZYWActivity extends YiyeActionBarActivity {

	private UITableView tableView_address;
	private UITableView tableView_yyyw;
	/**
	 * Only read when Up is pressed in onOptionsItemSelected: 2 returns to the first fragment,
	 * while any other value closes the screen; nothing in this class sets it.
	 */
	public int pageIndex;
	public TextView yyTxt, yyTxt2;
	public ScrollView scrollView_yyyw;
	public String yyDTDM = "", yyFZDM = "", yySJD = "", yyDTXX = "", yyFZXX = "";
	public String yyFZNAME = "", todayDate = "", tomorrowDate = "", tomorrowAfDate = "";
	public JMBSDT jmbsdt = new JMBSDT();
	public YYBS yybs = new YYBS();
	public Search_Fragment_Menu_Adapter menuAdapter;
	public List<Fragment> fragmentsMenu = new ArrayList<Fragment>();
	public List<JMBSDT> dtdmList = new ArrayList<JMBSDT>();
	public int dtIndex = 0;
	public ProgressDialog dialog;
	/**
	 * Held so the inner listeners can build dialogs and read resources, since this inside them is
	 * the listener, not the activity.
	 */
	public final Context context = this;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_yybs_fzywlist);
		// Must run before initData, which adds a row to tableView_address found here.
		initView();
		initData();
	}

	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
		scrollView_yyyw = (ScrollView) findViewById(R.id.sv2_yybs);
		tableView_address = (UITableView) findViewById(R.id.tableView_yybs_address);
		tableView_address.setClickListener(new AddressClickListener());
		// Add order sets the fragment indexes: FZYWFragment is 0, the index that
		// changeMenuFragment(0) returns to elsewhere in this class.
		fragmentsMenu.add(new FZYWFragment());
		fragmentsMenu.add(new SJDFragment());
		menuAdapter = new Search_Fragment_Menu_Adapter(this, fragmentsMenu, R.id.mume_content_yybs, 0);
		yyTxt = (TextView) findViewById(R.id.yybs_txt);
		yyTxt2 = (TextView) findViewById(R.id.yybs_txt2);
	}

	private void initData() {
		// Unchecked cast of the serialized extra; a missing extra leaves dtdmList null, and
		// DTINDEX must be a valid index, or get on the next line throws.
		dtdmList = (List<JMBSDT>) this.getIntent().getSerializableExtra("DTDM");
		dtIndex = this.getIntent().getIntExtra("DTINDEX", 0);
		jmbsdt = dtdmList.get(dtIndex);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.tsl_result_item, null);
		TextView text = (TextView) rl.findViewById(R.id.txt_tsl_item);
		// Name, address and phone go into one text view, split by newlines.
		text.setText(jmbsdt.getDtName() + "\n地址：" + jmbsdt.getDtAddress() + "\n电话：" + jmbsdt.getDtPhone());
		ViewItem v = new ViewItem(rl);
		v.setClickable(true);
		tableView_address.addViewItem(v);
		// Rows added to a UITableView appear only after commit.
		tableView_address.commit();
		yybs.setYyDtdm(jmbsdt.getDtdm());
		yybs.setYyDtName(jmbsdt.getDtName());
	}

	public void initTableViewYY(BasicItem fzyy) {
		// The table and its listener are set up on the first call; later calls clear it, so it
		// always holds just the latest business row.
		if (tableView_yyyw != null) {
			tableView_yyyw.clear();
		} else {
			tableView_yyyw = (UITableView) findViewById(R.id.tableView_yybs_yyyw);
			tableView_yyyw.setClickListener(new YyywClickListener());
		}
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.tsl_result_item, null);
		TextView text = (TextView) rl.findViewById(R.id.txt_tsl_item);
		// Title and subtitle are joined with no separator.
		text.setText(fzyy.getTitle() + fzyy.getSubtitle());
		ViewItem v = new ViewItem(rl);
		v.setClickable(true);
		tableView_yyyw.addViewItem(v);
		tableView_yyyw.commit();
		yyTxt.setText("2.我预约的业务");
		yyTxt.setTextColor(context.getResources().getColor(R.color.yiye_blue));
	}

	/**
	 * Needs an earlier initTableViewYY call, which assigns tableView_yyyw; before that, clear runs
	 * on null.
	 */
	public void removeTableViewYY() {
		scrollView_yyyw.setVisibility(View.GONE);
		yyTxt2.setVisibility(View.GONE);
		tableView_yyyw.clear();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			switch (pageIndex) {
			case 2:
				yyTxt.setText("2.请选择您需要办理的业务");
				yyTxt.setTextColor(context.getResources().getColor(R.color.yybs_orange));
				removeTableViewYY();
				menuAdapter.changeMenuFragment(0);
				break;
			case 1:
				finish();
				break;
			default:
				this.finish();
			}
		}
			break;
		default:
			finish();
		}
		// Returns false in every branch.
		return false;
	}

	private class AddressClickListener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			// Choosing the positive button finishes the activity, going back to the previous
			// screen to choose another hall; the negative button only closes the dialog.
			new AlertDialog.Builder(context).setTitle("提示：").setMessage("是否返回修改预约办税大厅？")
					.setPositiveButton("修改", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							return;
						}
					}).show();
		}
	}

	private class YyywClickListener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			new AlertDialog.Builder(context).setTitle("提示：").setMessage("是否返回修改预约业务？")
					.setPositiveButton("修改", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// Undoes the business choice: resets the header, empties the business
							// table, shows fragment 0 again and clears yyFZNAME.
							yyTxt.setText("2.该大厅当前业务办理情况");
							yyTxt.setTextColor(context.getResources().getColor(R.color.yybs_orange));
							removeTableViewYY();
							menuAdapter.changeMenuFragment(0);
							yyFZNAME="";
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							return;
						}
					}).show();
		}
	}
}
