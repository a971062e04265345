/*
 * Hosts a SuggestFragment in the Suggest_fragment container and adds it only once. When the
 * activity is recreated, it reuses the fragment that the FragmentManager restored under the tag
 * "sf" instead of adding a second copy. Home and back both finish the activity.
 */
package com.gartevex.obvalix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.fragments.SuggestFragment;

public class SuggestActivity extends YiyeActionBarActivity {
	MenuItem Login, Suggest;
	private SuggestFragment sf = new SuggestFragment();

	private FragmentManager fm;

	Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_suggestmain);
		Common.modifyActionBar(getSupportActionBar());

		fm = getSupportFragmentManager();
		// After a configuration change the manager already holds the old fragment; adding sf again
		// would stack two fragments in the container.
		SuggestFragment restored = (SuggestFragment) fm.findFragmentByTag("sf");
		if (restored != null) {
			sf = restored;
		} else {
			FragmentTransaction tx = fm.beginTransaction();
			tx.add(R.id.Suggest_fragment, sf, "sf");
			tx.commit();
		}

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemid = item.getItemId();
		boolean z = true;
		switch (itemid) {
		case android.R.id.home:
			finish();
			break;
		default:
			// Items other than home fall through to the default handling, and its result is
			// returned.
			z = super.onOptionsItemSelected(item);
		}
		return z;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs only when both menu item fields are set. Logged-in users see the Suggest item and
		// everyone else sees the Login item.
		if (Login != null && Suggest != null) {
			if (GDGSApplication.getInstance().isLogin()) {
				Login.setVisible(false);
				Suggest.setVisible(true);
			} else {
				Login.setVisible(true);
				Suggest.setVisible(false);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
}
