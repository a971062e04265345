package com.gartevex.obvalix.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one of a page's menu fragments in its container and hides the others.
 */
public class Search_Fragment_Menu_Adapter {

	private final FragmentActivity fragmentActivity;
	private final List<Fragment> fragments;
	private final int fragmentContentId;

	public Search_Fragment_Menu_Adapter(FragmentActivity fragmentActivity,
			List<Fragment> fragments, int fragmentContentId, int startIndex) {
		this.fragmentActivity = fragmentActivity;
		this.fragments = fragments;
		this.fragmentContentId = fragmentContentId;
		changeMenuFragment(startIndex);
	}

	public void changeMenuFragment(int index) {
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			if (i == index) {
				if (!f.isAdded()) {
					ft.add(fragmentContentId, f);
				}
				ft.show(f);
			} else if (f.isAdded()) {
				ft.hide(f);
			}
		}
		ft.commit();
		fragmentActivity.getSupportFragmentManager().executePendingTransactions();
	}
}
