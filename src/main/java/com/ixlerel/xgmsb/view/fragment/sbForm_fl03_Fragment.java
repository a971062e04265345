package com.ixlerel.xgmsb.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.model.sbForm_fl03;

import java.text.DecimalFormat;

/**
 * Edits form sbForm_fl03 (附列资料三, 电力企业): output groups of six rows (3=1X2), input groups of
 * five rows (11=7-8-9-10), both with the amount in column 2, and the six {label, value} pairs of
 * skzsForm, whose 企业类型 is "1" (供电企业) or "2" (发电企业).
 */
public class sbForm_fl03_Fragment extends YiyeFragment {

	View view;
	Context c;
	private sbForm_fl03 sbform_fl03;
	private LinearLayout ll_out, ll_in;
	private TextView tvErrorTip;

	private sbForm_fl04_Fragment.Compute computeOut = new sbForm_fl04_Fragment.Compute() {
		@Override
		public String compute(String[][] rows) {
			return new DecimalFormat("######0.00").format(xgmsbUtil.getDouble(rows[0][2]) * xgmsbUtil.getDouble(rows[1][2]));
		}
	};

	private sbForm_fl04_Fragment.Compute computeIn = new sbForm_fl04_Fragment.Compute() {
		@Override
		public String compute(String[][] rows) {
			return new DecimalFormat("######0.00").format(xgmsbUtil.getDouble(rows[0][2]) - xgmsbUtil.getDouble(rows[1][2])
					- xgmsbUtil.getDouble(rows[2][2]) - xgmsbUtil.getDouble(rows[3][2]));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c = this.getActivity();
		sbform_fl03 = (sbForm_fl03) getArguments().getSerializable("3821315032487859130");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.sbformfragment03, container, false);
		ll_out = (LinearLayout) view.findViewById(R.id.ll_out);
		ll_in = (LinearLayout) view.findViewById(R.id.ll_in);
		tvErrorTip = (TextView) view.findViewById(R.id.tvErrorTip);
		tvErrorTip.setBackgroundColor(Color.argb(120, 0, 0, 0));
		tvErrorTip.setTextColor(Color.WHITE);
		tvErrorTip.setVisibility(View.GONE);
		view.findViewById(R.id.btn_addOut).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_removeOut).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_addIn).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_removeIn).setOnClickListener(clickListener);
		showOut();
		showIn();
		initSkzs();
		return view;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_addOut:
				sbform_fl03.addLineDataOut();
				showOut();
				break;
			case R.id.btn_removeOut:
				sbform_fl03.removeLineDataOut();
				showOut();
				break;
			case R.id.btn_addIn:
				sbform_fl03.addLineDataIn();
				showIn();
				break;
			case R.id.btn_removeIn:
				sbform_fl03.removeLineDataIn();
				showIn();
				break;
			}
		}
	};

	private void showOut() {
		sbForm_fl04_Fragment.showLines(c, ll_out, sbform_fl03.getForm03Out(), 2, 0, 2, computeOut, "销项", tvErrorTip);
	}

	private void showIn() {
		sbForm_fl04_Fragment.showLines(c, ll_in, sbform_fl03.getForm03In(), 2, 0, 4, computeIn, "进项", tvErrorTip);
	}

	private void initSkzs() {
		Spinner sp_qylx = (Spinner) view.findViewById(R.id.sp_qylx);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(c, android.R.layout.simple_spinner_item,
				new String[] {"供电企业", "发电企业"});
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_qylx.setAdapter(adapter);
		sp_qylx.setSelection("2".equals(sbform_fl03.skzsForm[0][1]) ? 1 : 0);
		sp_qylx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				sbform_fl03.skzsForm[0][1] = (position + 1) + "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		int ids[] = {0, R.id.edt_slsdljt, R.id.edt_bqyjzzs, R.id.edt_bqyjzzshcbsk, R.id.edt_bqqjzzs, R.id.edt_bnljjnzzs};
		for (int i = 1; i < ids.length; i++) {
			final int row = i;
			EditText edt = (EditText) view.findViewById(ids[i]);
			edt.setText(row > 1 && xgmsbUtil.getDouble(sbform_fl03.skzsForm[row][1]) == 0 ? "" : sbform_fl03.skzsForm[row][1]);
			edt.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String value = s.toString();
					// 所隶属电力集团 is text, the other four are amounts
					if (row > 1) {
						if (!TextUtils.isEmpty(value) && xgmsbUtil.getDouble(value) == -1) {
							tvErrorTip.setText(sbform_fl03.skzsForm[row][0] + "数据有误");
							tvErrorTip.setVisibility(View.VISIBLE);
							return;
						}
						value = new DecimalFormat("######0.00").format(xgmsbUtil.getDouble(value));
					}
					tvErrorTip.setVisibility(View.GONE);
					sbform_fl03.skzsForm[row][1] = value;
				}
			});
		}
	}
}
