/*
 * Base fragment for an invoice list screen that reads a serialized YJGX00014Response under
 * "data14" and an index under "id" from its arguments, then picks one yjhxInfo entry, or a blank
 * one when the index is -1. It inflates a shared list layout and routes row taps and the add
 * button to the activity class a subclass returns from targetAty(). The row index, or -1 for the
 * add button, is sent as the extra "id". Editing is gated by ZPDKservice.SHSTATUS.canEdit on the
 * entry's state. Subclasses call super.onCreateView first and then populateList, which fills the
 * table via getUITableView() and tvCountText.
 */
package com.ixlerel.yzgp.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.ixlerel.yzgp.model.YJGX00014Response;
import com.ixlerel.yzgp.model.yjhxInfo;

import java.util.ArrayList;

public abstract class FPListFragment extends YiyeFragment {
	public RelativeLayout rlAddFP;
	protected YJGX00014Response mData14;
	protected yjhxInfo mInfo;
	protected int mInfoId;

	private UITableView mTableView;
	protected TextView tvCountText;

	protected ArrayList<Integer> mColors = new ArrayList<Integer>();
	protected int[] mColorList = { Color.RED, Color.BLUE, Color.CYAN,
			Color.DKGRAY, Color.GRAY, Color.GREEN, Color.LTGRAY };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The returned view is not used; this fragment inflates and returns its own layout below.
		super.onCreateView(inflater, container, savedInstanceState);
		// When arguments are present they overwrite anything set through setData14 or setInfoId,
		// and a missing "id" reads as -1.
		if (getArguments() != null) {
			mData14 = (YJGX00014Response) getArguments().getSerializable(
					"data14");
			mInfoId = getArguments().getInt("id", -1);
		}

		if (mInfoId != -1) {
			// The index selects one entry of the response's list, so it must be within that list's
			// range.
			mInfo = mData14.getYjhxInfoList().get(mInfoId);
		} else {
			mInfo = new yjhxInfo();
		}
		// The state is read once here, so both listeners and the add button's visibility use the
		// state from view creation.
		final String status = mInfo.getYjhx().getState();
		View view = inflater.inflate(R.layout.frag_fp_list, null);
		tvCountText = (TextView) view.findViewById(R.id.tvCountText);
		mTableView = (UITableView) view.findViewById(R.id.tableView);
		mTableView.setChevron(false);
		mTableView.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				if (ZPDKservice.SHSTATUS.canEdit(status)) {
					startActivity(index);
				}
			}
		});
		rlAddFP = (RelativeLayout) view.findViewById(R.id.rlAddFP);
		rlAddFP.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (ZPDKservice.SHSTATUS.canEdit(status)) {
					startActivity(-1);
				}
			}
		});
		// For a read-only entry the add button is hidden, and row taps are already ignored by the
		// check in the click listener.
		if (!ZPDKservice.SHSTATUS.canEdit(status)) {
			rlAddFP.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void setData14(YJGX00014Response _data14) {
		mData14 = _data14;
	}

	/**
	 * Must be called before onCreateView, and only matters when no arguments carry "id".
	 */
	public void setInfoId(int id) {
		mInfoId = id;
	}

	/**
	 * Passes -1 for a new item or the tapped row index, together with the whole selected entry.
	 */
	private void startActivity(int id) {
		Intent i = new Intent(getActivity(), targetAty());
		i.putExtra("yjhxInfo", mInfo);
		i.putExtra("id", id);
		// The request goes through the host activity with request code 1, so the result reaches
		// that activity's onActivityResult rather than this fragment.
		getActivity().startActivityForResult(i, 1);
	}

	abstract protected Class<?> targetAty();

	protected UITableView getUITableView() {
		return mTableView;
	}

	abstract protected void populateList();
}
