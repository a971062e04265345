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
import android.widget.EditText;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.model.sbForm_fl02;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * Edits the two groups of form sbForm_fl02 (附列资料二), five rows each with the amount in column
 * 2: 1 and 2 and 4 are typed, 3=1+2 and 5=3-4 are computed, and 4 may not exceed 3. Every change
 * is written back into Formxx.
 */
public class sbForm_fl02_Fragment extends YiyeFragment {

	View view;
	Context c;

	private Map<String, String[][]> Formxx = null;
	private String keys[] = {"增值税税控系统专用设备费及技术维护费", "分支机构预征缴纳税款"};

	// [group][row]
	private EditText edtJE[][] = new EditText[2][5];
	private TextView tvErrorTip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c = this.getActivity();
		sbForm_fl02 f = (sbForm_fl02) getArguments().getSerializable("9113279048995851242");
		Formxx = f.Formxx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.sbformfragment02, container, false);
		initView();
		initDatas();
		event();
		return view;
	}

	private void initView() {
		int ids[] = {R.id.edtJE1, R.id.edtJE2, R.id.edtJE3, R.id.edtJE4, R.id.edtJE5,
				R.id.edtJE6, R.id.edtJE7, R.id.edtJE8, R.id.edtJE9, R.id.edtJE10};
		for (int i = 0; i < ids.length; i++) {
			edtJE[i / 5][i % 5] = (EditText) view.findViewById(ids[i]);
		}
		tvErrorTip = (TextView) view.findViewById(R.id.tvErrorTip);
		tvErrorTip.setBackgroundColor(Color.argb(120, 0, 0, 0));
		tvErrorTip.setTextColor(Color.WHITE);
		tvErrorTip.setVisibility(View.GONE);
	}

	private void initDatas() {
		for (int g = 0; g < 2; g++) {
			for (int r = 0; r < 5; r++) {
				String v = Formxx.get(keys[g])[r][2];
				edtJE[g][r].setText(xgmsbUtil.getDouble(v) == 0 ? "" : v);
			}
		}
	}

	private void event() {
		tvErrorTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvErrorTip.setVisibility(View.GONE);
			}
		});
		for (int g = 0; g < 2; g++) {
			// 3 and 5 are computed, so only 1, 2 and 4 are watched
			edtJE[g][0].addTextChangedListener(new MyTextWatcher(g));
			edtJE[g][1].addTextChangedListener(new MyTextWatcher(g));
			edtJE[g][3].addTextChangedListener(new MyTextWatcher(g));
		}
	}

	class MyTextWatcher implements TextWatcher {
		private int mGroup;

		public MyTextWatcher(int Group) {
			this.mGroup = Group;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String Error = validDatas(mGroup);
			if (!TextUtils.isEmpty(Error)) {
				tvErrorTip.setText(Error);
				tvErrorTip.setVisibility(View.VISIBLE);
			} else {
				tvErrorTip.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * @param Group 第几组
	 * @return 返回null验证正常，不为null时验证不通过显示提示
	 */
	private String validDatas(int Group) {
		String[][] rows = Formxx.get(keys[Group]);
		int typed[] = {0, 1, 3};
		for (int i = 0; i < typed.length; i++) {
			String value = edtJE[Group][typed[i]].getText().toString();
			if (!TextUtils.isEmpty(value) && xgmsbUtil.getDouble(value) == -1) {
				return rows[typed[i]][0] + "数据有误";
			}
		}
		DecimalFormat df = new DecimalFormat("######0.00");
		double je1 = xgmsbUtil.getDouble(edtJE[Group][0].getText().toString());
		double je2 = xgmsbUtil.getDouble(edtJE[Group][1].getText().toString());
		double je4 = xgmsbUtil.getDouble(edtJE[Group][3].getText().toString());
		double je3 = je1 + je2;
		edtJE[Group][2].setText(df.format(je3));
		rows[0][2] = df.format(je1);
		rows[1][2] = df.format(je2);
		rows[2][2] = df.format(je3);
		// 4≤3: on failure 4 and 5 keep their last valid values
		if (je4 > je3) {
			return rows[3][0] + "数据有误\n(4≤3)";
		}
		edtJE[Group][4].setText(df.format(je3 - je4));
		rows[3][2] = df.format(je4);
		rows[4][2] = df.format(je3 - je4);
		return null;
	}
}
