/*
 * Shows its layout with the shared action bar styling; any options item finishes the activity.
 */
package com.gartevex.obvalix.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;

public class YYXLActivity extends YiyeActionBarActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yyxl);
		
		Common.modifyActionBar(getSupportActionBar());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, not just home, closes the screen.
		finish();
		return false;
	}
	
}
