/*
 * Lists the fpyj records of the selected entry, one formatted row each with codes, number and date
 * ranges, quantities and amounts, and opens YZGP_ADD_FPYJ_Activity through the base class to add
 * or edit them.
 */
package com.ixlerel.yzgp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevex.obvalix.R;
import com.ixlerel.yzgp.model.YJGX00014Response;
import com.ixlerel.yzgp.model.fpyj;
import com.ixlerel.yzgp.view.YZGP_ADD_FPYJ_Activity;

public class YZGPFPYJList extends FPListFragment {
	public static final String TAG = YZGPFPYJList.class.getSimpleName();

	public YZGPFPYJList() {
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
		// Clearing first lets populateList run again without the old rows staying above the new
		// ones.
		getUITableView().clear();
		YJGX00014Response data14 = mData14;
		String str = "";
		int count = 0;
		// The null check is on the response, but the rows come from mInfo's fpyj list.
		if (data14 != null) {
			for (fpyj yj : mInfo.getFpyjlist()) {
				str = getResources().getString(R.string.format_fpyj_detail);
				// The detail format must take these eleven values in this order.
				str = String.format(str,
						yj.getInvoice_name(),// 发票名称
						yj.getInvoice_code(),
						yj.getBegin_no(), // 发票起始号码
						yj.getEnd_no(), // 发票结束号码
						yj.getBegin_date(), // 发票起始日期
						yj.getEnd_date(), // 发票终止日期
						yj.getTy_quantity(),
						yj.getZf_quantity(),
						yj.getJx_quantity(),
						yj.getAmount(),
						yj.getS_amount());
				getUITableView().addBasicItem(str);
				count++;
			}
			getUITableView().commit();
			// The caption shows how many rows were added, for example 0 when the list is empty.
			tvCountText.setText(String.format(
					getResources().getString(R.string.format_fpyj_count),
					Integer.valueOf(count)));
		}
	}

	@Override
	protected Class<YZGP_ADD_FPYJ_Activity> targetAty() {
		return YZGP_ADD_FPYJ_Activity.class;
	}
}
