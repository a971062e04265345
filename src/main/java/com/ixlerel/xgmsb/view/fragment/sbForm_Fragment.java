/*
 * Lists the rows of a two-dimensional string table and lets the user edit two numeric cells of a
 * tapped row in a dialog. onCreateView takes the table from the fragment arguments, binds it to
 * LmInfoAdapter and fixes the list height, then event() wires the row taps. The dialog, validDatas
 * and the adapter all read and write the same Formxx array, so a confirmed edit, and any sums
 * validDatas writes into other rows, appear once the adapter is invalidated. In each row, index 0
 * holds a name, 1 a column label, 2 and 3 the two editable values, and 4 and 5 values added to
 * them for running totals.
 */
package com.ixlerel.xgmsb.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.ixlerel.xgmsb.common.xgmCustomDialog;
import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.model.sbForm_main;

import java.text.DecimalFormat;

public class sbForm_Fragment extends YiyeFragment {
	View view;
	ListView lvLm;
	Context context ;
	LmInfoAdapter lmInfoAdapter ;
	private String[][] Formxx = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the adapter and the dialog code can rely on
		// context being set.
		context = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.sbformfragmentlist, container, false);
		
		Bundle bundle = getArguments();
		// The argument must hold an sbForm_main under this key; a missing bundle or entry would
		// throw here.
		Formxx =((sbForm_main) bundle.getSerializable("4554196819467588870.00")).Formxx;
		
		Log.i("新fragment中SbForm_main的hashcode",((sbForm_main) bundle.getSerializable("4554196819467588870.00")).hashCode()+"");
			
		// addviews
		lvLm = (ListView) view.findViewById(R.id.lvLm);
		lmInfoAdapter = new LmInfoAdapter();
		lvLm.setAdapter(lmInfoAdapter);
		// Called after setAdapter because it reads the row count from the list's adapter and does
		// nothing without one.
		setListViewHeightBasedOnChildren(lvLm);
		event();

		return view;
	}
	
	private void event() {
		 
		// 栏目数据项点击事件
		lvLm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					final int groupPosition, long id) {
				// 初始化输入面板，并显示
				LayoutInflater factory = LayoutInflater.from(context);
				final View textEntryView = factory.inflate(
						R.layout.sbformfragmenteditview, parent, false);
				final EditText edt_bqs_yshwjlw = (EditText) textEntryView
						.findViewById(R.id.edt_bqs_yshwjlw);
				final EditText edt_bqs_ysfw = (EditText) textEntryView
						.findViewById(R.id.edt_bqs_ysfw);
				final EditText edt_bnlj_yshwjlw = (EditText) textEntryView
						.findViewById(R.id.edt_bnlj_yshwjlw);
				final EditText edt_bnlj_ysfw = (EditText) textEntryView
						.findViewById(R.id.edt_bnlj_ysfw);
				final Button btnSubmit = (Button) textEntryView
						.findViewById(R.id.btnSubmit);
				final Button btnCancel = (Button) textEntryView
						.findViewById(R.id.btnCancel);

				// 初始化输入控件的数值
				edt_bnlj_yshwjlw
						.setText(new DecimalFormat("######0.00")
								.format(xgmsbUtil
										.getDouble(Formxx[groupPosition][4])
										+ xgmsbUtil
												.getDouble(Formxx[groupPosition][2])));
				// Both running-total fields start as index 4 plus index 2, and index 5 plus index
				// 3, formatted to two decimals; for example 1000 and 200.5 give "1200.50".
				edt_bnlj_ysfw
						.setText(new DecimalFormat("######0.00")
								.format(xgmsbUtil
										.getDouble(Formxx[groupPosition][5])
										+ xgmsbUtil
										.getDouble(Formxx[groupPosition][3])));

				// A stored value that reads as zero is shown as an empty field instead of 0.
				edt_bqs_yshwjlw
						.setText(xgmsbUtil
										.getDouble(Formxx[groupPosition][2]) == 0 ? ""
										: Formxx[groupPosition][2]);
				edt_bqs_ysfw
						.setText(xgmsbUtil
										.getDouble(Formxx[groupPosition][3]) == 0 ? ""
										: Formxx[groupPosition][3]);

				// The text watchers are attached only after all these setText calls, so filling
				// the fields here does not trigger the running-total recalculation.
				if ("——".equals(Formxx[groupPosition][3])) { // 针对现行不允许服务项目的情况
					edt_bqs_ysfw.setEnabled(false);
					edt_bnlj_ysfw.setText("——");
				}

				// 本期数输入框改变时,本年累计联动改变
				edt_bqs_yshwjlw.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					};

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					};

					public void afterTextChanged(Editable s) {
						// The total is rebuilt from index 4 plus the typed text, not from the
						// stored index 2, so it tracks the entry; with index 4 at 1000, typing 30
						// shows "1030.00".
						edt_bnlj_yshwjlw.setText(new DecimalFormat(
								"######0.00").format(xgmsbUtil
								.getDouble(Formxx[groupPosition][4])
								+ xgmsbUtil.getDouble(s.toString())));
					};
				});

				// 本期数输入框改变时,本年累计联动改变
				edt_bqs_ysfw.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					};

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					};

					public void afterTextChanged(Editable s) {
						// Same recalculation for the second value, using index 5 as the base.
						edt_bnlj_ysfw.setText(new DecimalFormat("######0.00")
								.format(xgmsbUtil
										.getDouble(Formxx[groupPosition][5])
										+ xgmsbUtil.getDouble(s
												.toString())));
					}
				});

				// 自定义dialog
				final xgmCustomDialog xcd = new xgmCustomDialog(context,
						textEntryView, R.style.dialog2);

				// 修改本列事件
				btnSubmit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// These look up the same two fields as the outer variables, from the same
						// inflated view.
						final EditText edt_bqs_yshwjlw = (EditText) textEntryView
								.findViewById(R.id.edt_bqs_yshwjlw);
						final EditText edt_bqs_ysfw = (EditText) textEntryView
								.findViewById(R.id.edt_bqs_ysfw);

						final TextView tvErrorTip = (TextView) textEntryView
								.findViewById(R.id.tvErrorTip);

						// 数据校验
						String errorTip = validDatas(groupPosition,
								edt_bqs_yshwjlw.getText().toString(),
								edt_bqs_ysfw.getText().toString());

						// On an error the dialog stays open with the message shown; tapping the
						// message hides it again.
						if (!TextUtils.isEmpty(errorTip)) {
							tvErrorTip.setText(errorTip);
							tvErrorTip.setVisibility(View.VISIBLE);
							tvErrorTip.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									tvErrorTip.setVisibility(View.GONE);
								}
							});
						} else {

							double bqs_yshwjlw = xgmsbUtil.getDouble(edt_bqs_yshwjlw
											.getText().toString());
							double bqs_ysfw = xgmsbUtil.getDouble(edt_bqs_ysfw
											.getText().toString());

								// Values are stored with two decimals, e.g. 12.5 becomes "12.50",
								// and a -1 from getDouble is stored as 0.00.
								Formxx[groupPosition][2] = new DecimalFormat(
										"######0.00").format(bqs_yshwjlw == -1 ? 0.0
										: bqs_yshwjlw);
								Formxx[groupPosition][3] = new DecimalFormat(
										"######0.00")
										.format(bqs_ysfw == -1 ? 0.0 : bqs_ysfw);

							// Invalidating makes the list rebuild every row from Formxx, including
							// rows that validDatas rewrote.
							lmInfoAdapter.notifyDataSetInvalidated();
							
							// A failure while dismissing is only printed, so the edit already
							// written to Formxx stays.
							try {
								xcd.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});

				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						xcd.dismiss();
					}
				});

				xcd.show();
			}
		});

	}
	
	/*
	 * 重新计算ListView控件的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		// Each row counts as 40 sp converted to pixels rather than its measured height; if sptopx
		// gives 80 for 40, twenty rows give 1600 plus nineteen divider heights.
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View的宽高
			totalHeight += (int) xgmsbUtil.sptopx(context, 40);
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	// 数据有效性校验
	private String validDatas(int groupPosition, String bqs_yshwjlw,
			String bqs_ysfw) {
		
		// validDatas returns an error message, or null when the entry passes; an empty field
		// passes these checks, and a non-empty one for which getDouble returns -1 is rejected.
		if (!TextUtils.isEmpty(bqs_yshwjlw) && xgmsbUtil.getDouble(bqs_yshwjlw) == -1) {
			return "应税货物及劳务栏数据有误";
		}
		// The second value may be "——" on list positions 3 and 4 without an error.
		if (!TextUtils.isEmpty(bqs_ysfw) && xgmsbUtil.getDouble(bqs_ysfw) == -1) {
			if ((groupPosition == 3 || groupPosition == 4)
					&& "——".equals(bqs_ysfw))
				;
			else 
				return "应税服务栏数据有误";
		}
		
		double val1=0d,val2=0d,val3=0d,val4=0d,val5=0d;
		// Cases use the 1-based row number, position plus one; rows with no case pass. Some cases
		// also write derived totals into other rows of Formxx, so a call can change the table even
		// when the submit is later rejected.
		switch (groupPosition+1) {
		// Row 4's first value must be at least the stored first value of row 5.
		case 4:
			val1 = xgmsbUtil.getDouble(bqs_yshwjlw);
			val2 = xgmsbUtil.getDouble(Formxx[groupPosition+1][2]);
			if (val1<val2)
				return "数据有误：销售使用过的应税固定资产不含税销售>=税控器具开具的普通发票不含税销售额";	
			break;
		// Row 5's first value may not exceed the stored first value of row 4.
		case 5:
			val1 = xgmsbUtil.getDouble(bqs_yshwjlw);
			val2 = xgmsbUtil.getDouble(Formxx[groupPosition-1][2]);
			if (val2<val1)
				return "数据有误：销售使用过的应税固定资产不含税销售>=税控器具开具的普通发票不含税销售额";	
			break;
		// Row 10 must be at least row 11 in both value columns.
		case 10: // 10≥11
			val1 = xgmsbUtil.getDouble(bqs_yshwjlw);
			val2 = xgmsbUtil.getDouble(Formxx[groupPosition+1][2]);
			if (val1<val2)
				return "应税货物及劳务栏数据有误：栏次规则 ：10≥11 ";
			val3 = xgmsbUtil.getDouble(bqs_ysfw);
			val4 = xgmsbUtil.getDouble(Formxx[groupPosition+1][3]);
			if (val3<val4) 
				return "应税服务栏数据有误：栏次规则 ：10≥11 ";
			break;
		// Row 6 is rewritten as the sum of rows 7, 8 and 9, using the entry for row 9; with rows 7
		// and 8 at 100 and 50 and an entry of 25, row 6 becomes "175.0", without the two-decimal
		// format.
		case 9: // 重新计算第6行
			val1 = xgmsbUtil.getDouble(bqs_yshwjlw);
			val3 = xgmsbUtil.getDouble(Formxx[groupPosition-2][2]);
			val4 = xgmsbUtil.getDouble(Formxx[groupPosition-1][2]);
			Formxx[groupPosition-3][2] = (val3+val4+val1)+"";
			val1 = xgmsbUtil.getDouble(bqs_ysfw);
			val3 = xgmsbUtil.getDouble(Formxx[groupPosition-2][3]);
			val4 = xgmsbUtil.getDouble(Formxx[groupPosition-1][3]);
			Formxx[groupPosition-3][3] = (val3+val4+val1)+"";
			break;
		// Same recomputation of row 6, using the entry for row 8.
		case 8: // 重新计算第6行
			val1 = xgmsbUtil.getDouble(bqs_yshwjlw);
			val3 = xgmsbUtil.getDouble(Formxx[groupPosition-1][2]);
			val4 = xgmsbUtil.getDouble(Formxx[groupPosition+1][2]);
			Formxx[groupPosition-2][2] = (val1+val3+val4)+"";
			val1 = xgmsbUtil.getDouble(bqs_ysfw);
			val3 = xgmsbUtil.getDouble(Formxx[groupPosition-1][3]);
			val4 = xgmsbUtil.getDouble(Formxx[groupPosition+1][3]);
			Formxx[groupPosition-2][3] = (val1+val3+val4)+"";
			break;
		// Same recomputation of row 6, using the entry for row 7.
		case 7: // 重新计算第6行
			val1 = xgmsbUtil.getDouble(bqs_yshwjlw);
			val3 = xgmsbUtil.getDouble(Formxx[groupPosition+1][2]);
			val4 = xgmsbUtil.getDouble(Formxx[groupPosition+2][2]);
			Formxx[groupPosition-1][2] = (val1+val3+val4)+"";
			val1 = xgmsbUtil.getDouble(bqs_ysfw);
			val3 = xgmsbUtil.getDouble(Formxx[groupPosition+1][3]);
			val4 = xgmsbUtil.getDouble(Formxx[groupPosition+2][3]);
			Formxx[groupPosition-1][3] = (val1+val3+val4)+"";
			break;
		// Row 6 must equal exactly the sum of the stored rows 7, 8 and 9 in each column; with 10,
		// 20 and 30, only 60 passes.
		case 6: // 6 = 7+8+9
			val1 = xgmsbUtil.getDouble(bqs_yshwjlw);
			val2 = xgmsbUtil.getDouble(Formxx[groupPosition+1][2]);
			val3 = xgmsbUtil.getDouble(Formxx[groupPosition+2][2]);
			val4 = xgmsbUtil.getDouble(Formxx[groupPosition+3][2]);
			if (val1!=(val2+val3+val4))
				return "应税货物及劳务栏数据有误：栏次规则 ：6=7+8+9";
			val1 = xgmsbUtil.getDouble(bqs_ysfw);
			val2 = xgmsbUtil.getDouble(Formxx[groupPosition+1][3]);
			val3 = xgmsbUtil.getDouble(Formxx[groupPosition+2][3]);
			val4 = xgmsbUtil.getDouble(Formxx[groupPosition+3][3]);
			if (val1!=(val2+val3+val4))
				return "应税服务栏数据有误：栏次规则 ：6=7+8+9";
			break;
		// Row 21 becomes the stored row 19 minus the entry for row 20, in both columns.
		case 20: // 重新计算第21行
			val1 = xgmsbUtil.getDouble(bqs_yshwjlw);
			val2 = xgmsbUtil.getDouble(Formxx[groupPosition-1][2]);
			Formxx[groupPosition+1][2] = (val2-val1)+"";
			val1 = xgmsbUtil.getDouble(bqs_ysfw);
			val2 = xgmsbUtil.getDouble(Formxx[groupPosition-1][3]);
			Formxx[groupPosition+1][3] = (val2-val1)+"";
			break;
		// Row 21 must equal row 19 minus row 20 in each column.
		case 21: // 21=19-20
			val1 = xgmsbUtil.getDouble(bqs_yshwjlw);
			val2 = xgmsbUtil.getDouble(Formxx[groupPosition-1][2]);
			val3 = xgmsbUtil.getDouble(Formxx[groupPosition-2][2]);
			if (val1!=(val3-val2))
				return "应税货物及劳务栏数据有误：栏次规则 ：21=19-20 ";
			val1 = xgmsbUtil.getDouble(bqs_ysfw);
			val2 = xgmsbUtil.getDouble(Formxx[groupPosition-1][3]);
			val3 = xgmsbUtil.getDouble(Formxx[groupPosition-2][3]);
			if (val1!=(val3-val2))
				return "应税服务栏数据有误：栏次规则 ：21=19-20 ";
			break;
		// The entry must equal row 13 minus row 15 or row 14 minus row 15; if it does, row 21 is
		// set to the entry minus row 20. The first column is written before the second is checked.
		case 19: // 校验后重新计算第21行
			double val6=0d;
			val1 = xgmsbUtil.getDouble(bqs_yshwjlw);
			val3 = xgmsbUtil.getDouble(Formxx[groupPosition-6][2]);
			val4 = xgmsbUtil.getDouble(Formxx[groupPosition-5][2]);
			val5 = xgmsbUtil.getDouble(Formxx[groupPosition-4][2]);
			if ((val1 != (val3-val5)) && (val1 != (val4-val5)) )
				return "应税货物及劳务栏数据有误：栏次规则 ：19= 13或14-15 ";
			val6 = xgmsbUtil.getDouble(Formxx[groupPosition+1][2]);
			Formxx[groupPosition+2][2] = (val1-val6)+"";
			val1 = xgmsbUtil.getDouble(bqs_ysfw);
			val3 = xgmsbUtil.getDouble(Formxx[groupPosition-6][3]);
			val4 = xgmsbUtil.getDouble(Formxx[groupPosition-5][3]);
			val5 = xgmsbUtil.getDouble(Formxx[groupPosition-4][3]);
			if ((val1 != (val3-val5)) && (val1 != (val4-val5)) )
				return "应税服务栏数据有误：栏次规则 ：19= 13或14-15 ";
			val6 = xgmsbUtil.getDouble(Formxx[groupPosition+1][3]);
			Formxx[groupPosition+2][3] = (val1-val6)+"";
			break;
		default:
			break;
		}
		return null;
	}
	
	/**
	 * Serves one list row per Formxx row, showing the label from index 1 and the name from index
	 * 0.
	 */
	class LmInfoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return Formxx.length;
		}

		@Override
		public Object getItem(int position) {
			// The item for a row is its first editable value, at index 2.
			return Formxx[position][2];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row view is inflated on every call; convertView is not reused.
			View item = LayoutInflater.from(context).inflate(
					R.layout.listview_item_xgmsbmainfragment, parent, false);
			TextView tvColumnNo = (TextView) item.findViewById(R.id.tvColumnNo);
			TextView tvColumnName = (TextView) item
					.findViewById(R.id.tvColumnName);

			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) xgmsbUtil.sptopx(context, 40));

			TextView text = new TextView(context);
			text.setLayoutParams(lp);
			text.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
			text.setPadding((int) xgmsbUtil.sptopx(context, 36), 0, 0, 0);

			tvColumnNo.setText(Formxx[position][1]);
			tvColumnName.setText(Formxx[position][0]);
			
			text.setText(Formxx[position][1] + "      "+ Formxx[position][0]);
			
			// A row is coloured when either editable value reads as nonzero and is not "——".
			if ( xgmsbUtil.getDouble(Formxx[position][2]) != 0 && !"——".equals(Formxx[position][2])) {
				text.setBackgroundColor(Color.argb(120, 220, 120, 120));
				tvColumnNo.setTextColor(Color.rgb(185, 84, 164));
				tvColumnName.setTextColor(Color.rgb(185, 84, 164));
			}
			
			if ( xgmsbUtil.getDouble(Formxx[position][3]) != 0 && !"——".equals(Formxx[position][3])) {
				text.setBackgroundColor(Color.argb(120, 220, 120, 120));
				tvColumnNo.setTextColor(Color.rgb(185, 84, 164));
				tvColumnName.setTextColor(Color.rgb(185, 84, 164));
			}

			return item;
		}
	}
}
