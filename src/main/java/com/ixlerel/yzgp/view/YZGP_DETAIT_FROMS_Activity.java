/*
 * Detail screen that styles the action bar, inflates its layout, gets an ACache for the
 * application context, and reads two intent extras: an int "id" (-1 when absent) and a serialized
 * YJGX00014Response under "data14".
 */
package com.ixlerel.yzgp.view;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.yzgp.model.YJGX00014Response;

public class YZGP_DETAIT_FROMS_Activity extends YiyeActionBarActivity {

	UITableView tableView_detait_froms_userinfo;
	UITableView tableView_detait_froms_address;

	YJGX00014Response mData14 = new YJGX00014Response();
	int mInfoId = -1;

	RadioGroup rg_fplg_choose;
	RadioButton rbtn_fplg_EMS;
	RadioButton rbtn_fplg_SMGP;

	ACache mACache;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.activity_detait_froms);

		mACache = ACache.get(getApplicationContext());

		mInfoId = getIntent().getIntExtra("id", -1);

		// getSerializableExtra returns null when "data14" is absent, which replaces the object
		// created by the field initializer.
		mData14 = (YJGX00014Response) getIntent().getSerializableExtra("data14");
	}

	private void initView() {
	}

}
