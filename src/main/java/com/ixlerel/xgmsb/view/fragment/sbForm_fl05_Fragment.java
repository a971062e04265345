package com.ixlerel.xgmsb.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.ixlerel.xgmsb.model.sbForm_fl05;

/**
 * Edits form sbForm_fl05 (附列资料五): one group of six {label, value} rows per invoice, the last
 * row (价税合计金额) an amount. Groups are added and removed with the model's own methods.
 */
public class sbForm_fl05_Fragment extends YiyeFragment {

	View view;
	Context c;
	private sbForm_fl05 sbform_fl05;
	private LinearLayout ll_lines;
	private TextView tvErrorTip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c = this.getActivity();
		sbform_fl05 = (sbForm_fl05) getArguments().getSerializable("6492857464763164936");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.sbformfragment04, container, false);
		ll_lines = (LinearLayout) view.findViewById(R.id.ll_lines);
		tvErrorTip = (TextView) view.findViewById(R.id.tvErrorTip);
		tvErrorTip.setBackgroundColor(Color.argb(120, 0, 0, 0));
		tvErrorTip.setTextColor(Color.WHITE);
		tvErrorTip.setVisibility(View.GONE);
		view.findViewById(R.id.btn_addLine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sbform_fl05.addLineData();
				showLines();
			}
		});
		view.findViewById(R.id.btn_removeLine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sbform_fl05.removerLineData();
				showLines();
			}
		});
		showLines();
		return view;
	}

	private void showLines() {
		sbForm_fl04_Fragment.showLines(c, ll_lines, sbform_fl05.getForm05(), 1, 5, -1, null, "发票", tvErrorTip);
	}
}
