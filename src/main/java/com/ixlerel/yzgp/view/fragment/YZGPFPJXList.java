/*
 * Lists the fpjx records of the selected entry, one table row per record, and opens
 * YZGP_ADD_FPJX_Activity through the base class to add or edit them.
 */
package com.ixlerel.yzgp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevex.obvalix.R;
import com.ixlerel.yzgp.model.YJGX00014Response;
import com.ixlerel.yzgp.model.fpjx;
import com.ixlerel.yzgp.view.YZGP_ADD_FPJX_Activity;

public class YZGPFPJXList extends FPListFragment {
	public static final String TAG = YZGPFPJXList.class.getSimpleName();

	public YZGPFPJXList() {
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
		String[] fpjx_kinds_list = getResources().getStringArray(
				R.array.invoice_fpjxlb);
		String str = "";
		int count = 0;
		if (data14 != null) {
			// Rows are appended without clearing the table first.
			for (fpjx jx : mInfo.getFpjxlist()) {

				str = getResources().getString(R.string.format_fpjx_detail);
				// The code is parsed as an integer, so a non-numeric value throws
				// NumberFormatException.
				int jxlb = Integer.parseInt(jx.getJxlb());
				// Codes are 1-based into invoice_fpjxlb, so "2" gives element 1; a code of 0 or
				// less shows an empty kind.
				String s = (jxlb > 0) ? fpjx_kinds_list[jxlb - 1] : "";
				str = String.format(str, jx.getInvoice_name(),// 发票名称
						jx.getInvoice_code(),
						s,
						jx.getBen(),
						jx.getPiece(),
						jx.getBegin_no(), // number 起始号码
						jx.getEnd_no()// number 结束号码
						);
				getUITableView().addBasicItem(str);
				count++;
			}
			// Rows added with addBasicItem only appear once commit is called.
			getUITableView().commit();
			// The count is the number of rows added, for example 3 for three fpjx records.
			tvCountText.setText(String.format(
					getResources().getString(R.string.format_fpjx_count),
					Integer.valueOf(count)));
		}
	}

	@Override
	protected Class<YZGP_ADD_FPJX_Activity> targetAty() {
		return YZGP_ADD_FPJX_Activity.class;
	}
}
