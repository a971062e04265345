/*
 * Lists the fplg records of the selected entry as formatted table rows with a count caption, and
 * opens YZGP_ADD_FPLG_Activity through the base class to add or edit them.
 */
package com.ixlerel.yzgp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevex.obvalix.R;
import com.ixlerel.yzgp.model.YJGX00014Response;
import com.ixlerel.yzgp.model.fplg;
import com.ixlerel.yzgp.view.YZGP_ADD_FPLG_Activity;

public class YZGPFPLGList extends FPListFragment {
	public YZGPFPLGList() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState); // get
																					// default
																					// view
		populateList();
		return view;
	}

	@Override
	protected void populateList() {
		YJGX00014Response data14 = mData14;
		String str = "";
		int count = 0;
		// With no response nothing is added or committed, and the count text keeps its layout
		// value.
		if (data14 != null) {
			for (fplg lg : mInfo.getFplglist()) {
				// The format string is fetched again on each pass because str is overwritten by
				// the formatted result.
				str = getResources().getString(R.string.format_fplg_detail);
				str = String.format(str,
						lg.getInvoice_name(),// 发票名称
						lg.getLs(),
						lg.getMczg(),
						lg.getSqgm()
				);
				getUITableView().addBasicItem(str);
				count++;
			}
			// Committing after the loop shows all rows at once; the caption then gets the row
			// count.
			getUITableView().commit();
			tvCountText.setText(String.format(
					getResources().getString(R.string.format_fplg_count),
					Integer.valueOf(count)));
		}
	}

	@Override
	protected Class<YZGP_ADD_FPLG_Activity> targetAty() {
		return YZGP_ADD_FPLG_Activity.class;
	}
}
