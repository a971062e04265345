package com.ixlerel.yzgp.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.yzgp.util.ExpressInfo;

import java.util.List;

/**
 * EMS物流明细：显示快递单号及其每一条跟踪记录（最新的在前）
 */
public class YZGP_EMS_LIST extends YiyeActionBarActivity {
	private TextView tvNumber;
	private UITableView tableView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.aty_yzgp_ems_list);
		getSupportActionBar().setTitle("物流明细");
		tvNumber = (TextView) findViewById(R.id.tvNumber);
		tableView = (UITableView) findViewById(R.id.tableView);
		tableView.setChevron(false);

		String number = getIntent().getStringExtra("number");
		List<ExpressInfo> infos = (List<ExpressInfo>) getIntent().getSerializableExtra("infos");
		tvNumber.setText(String.format(getResources().getString(R.string.format_ems_number), number));
		if (infos != null) {
			for (ExpressInfo info : infos) {
				tableView.addBasicItem(String.format(getResources().getString(R.string.format_ems_step),
						info.getTime(), info.getCount()));
			}
		}
		tableView.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
