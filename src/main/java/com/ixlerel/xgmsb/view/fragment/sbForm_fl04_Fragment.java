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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.model.sbForm_fl04;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Edits form sbForm_fl04 (附列资料四): one group of five {label, value} rows per vehicle sold, the
 * last row (销售价格) an amount. Groups are added and removed with the model's own methods.
 */
public class sbForm_fl04_Fragment extends YiyeFragment {

	View view;
	Context c;
	private sbForm_fl04 sbform_fl04;
	private LinearLayout ll_lines;
	private TextView tvErrorTip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c = this.getActivity();
		sbform_fl04 = (sbForm_fl04) getArguments().getSerializable("5187110963010504734");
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
				sbform_fl04.addLineData();
				showLines(c, ll_lines, sbform_fl04.getForm04(), 1, 4, -1, null, "车辆", tvErrorTip);
			}
		});
		view.findViewById(R.id.btn_removeLine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sbform_fl04.removerLineData();
				showLines(c, ll_lines, sbform_fl04.getForm04(), 1, 4, -1, null, "车辆", tvErrorTip);
			}
		});
		showLines(c, ll_lines, sbform_fl04.getForm04(), 1, 4, -1, null, "车辆", tvErrorTip);
		return view;
	}

	/**
	 * The value of a computed row, worked out from the other rows of its group.
	 */
	interface Compute {
		String compute(String[][] rows);
	}

	/**
	 * Shows every group of GROUPS in LL, one label and one field per row, and writes each edit
	 * back into column COL of the model. Rows from NUMFROM on are amounts: unparsable text is
	 * reported in TVERRORTIP and not stored, an empty field is stored as 0.00. Row COMPUTEDROW (or
	 * none, -1) is read-only and set by COMPUTE after every edit of its group.
	 */
	static void showLines(Context c, LinearLayout ll, ArrayList<String[][]> groups, final int col,
			final int numFrom, final int computedRow, final Compute compute, String title,
			final TextView tvErrorTip) {
		ll.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(c);
		for (int g = 0; g < groups.size(); g++) {
			final String[][] rows = groups.get(g);
			TextView tvTitle = new TextView(c);
			tvTitle.setText(title + (g + 1));
			tvTitle.setTextColor(Color.rgb(185, 84, 164));
			ll.addView(tvTitle);
			final EditText[] edts = new EditText[rows.length];
			for (int r = 0; r < rows.length; r++) {
				View item = inflater.inflate(R.layout.sbform_line_item, ll, false);
				((TextView) item.findViewById(R.id.tv_label)).setText(rows[r][0].trim());
				edts[r] = (EditText) item.findViewById(R.id.edt_value);
				edts[r].setText(r >= numFrom && xgmsbUtil.getDouble(rows[r][col]) == 0 ? "" : rows[r][col]);
				if (r == computedRow) {
					edts[r].setEnabled(false);
				} else {
					final int row = r;
					edts[r].addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							String value = s.toString();
							if (row >= numFrom) {
								if (!TextUtils.isEmpty(value) && xgmsbUtil.getDouble(value) == -1) {
									tvErrorTip.setText(rows[row][0].trim() + "数据有误");
									tvErrorTip.setVisibility(View.VISIBLE);
									return;
								}
								value = new DecimalFormat("######0.00").format(xgmsbUtil.getDouble(value));
							}
							tvErrorTip.setVisibility(View.GONE);
							rows[row][col] = value;
							if (computedRow >= 0) {
								rows[computedRow][col] = compute.compute(rows);
								edts[computedRow].setText(rows[computedRow][col]);
							}
						}
					});
				}
				ll.addView(item);
			}
		}
	}
}
