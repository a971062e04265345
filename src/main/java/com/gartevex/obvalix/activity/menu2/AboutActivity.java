package com.gartevex.obvalix.activity.menu2;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.CurrentVersion;

/**
 * 关于：应用名称与版本号
 */
public class AboutActivity extends YiyeActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		Common.modifyActionBar(getSupportActionBar());
		setTitle(R.string.about_title);
		TextView tvVersion = (TextView) findViewById(R.id.tvAboutVersion);
		tvVersion.setText(String.format(getString(R.string.about_version),
				CurrentVersion.getVerName(this)));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return false;
	}
}
