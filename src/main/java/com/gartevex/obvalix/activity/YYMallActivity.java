/*
 * Shows the mall layout with the shared action bar styling from Common. Any options item, home
 * included, finishes the activity.
 */
package com.gartevex.obvalix.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;

public class YYMallActivity extends YiyeActionBarActivity{

	private Context c;
	private Dialog mDlg;
	private WebView wv_yiye8;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yymall);
		
		c = this;
		Common.modifyActionBar(getSupportActionBar());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Closes without checking which item was chosen.
		finish();
		return false;
	}
}
