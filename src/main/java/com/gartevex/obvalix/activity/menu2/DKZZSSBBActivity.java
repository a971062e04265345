/*
 * Lets the user enter up to four goods, each in its own inflated table with a quantity field, a
 * tax-inclusive amount field and a rate spinner. For each table it shows the tax, the amount
 * without tax and the per-unit amount without tax. addGoods inflates a table, caches its child
 * views in a GoodsMoneyViews tag, and wires up the spinner and the focus listener. Both a spinner
 * selection and the amount field losing focus call updateMoney with that table's rate.
 * TaxComputeUtil does the arithmetic and StringTool the two-decimal formatting.
 */
package com.gartevex.obvalix.activity.menu2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.util.StringTool;
import com.gartevex.obvalix.util.TaxComputeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按税率测算货物税额及不含税金额的页面
 * 
 */
public class DKZZSSBBActivity extends YiyeActionBarActivity {
	/**
	 * Cap on tables: once goodsTables holds this many, addGoods does nothing.
	 */
	private static final int MAXGOODS = 4;// 最多有四种货物
	public static final String TAG = "DKZZSSBBActivity";
	private Button btnAddGoods;//增加货物时点击
	/**
	 * Kept parallel to the children of llGoodsContainer; its size is what addGoods checks against
	 * the limit.
	 */
	private List<View> goodsTables;// 储存货物的表格View
	/**
	 * Spinner positions index this array directly, so its order must match the labels built by
	 * changeTaxRatesToStrings.
	 */
	private float[] taxRates = { (float) 0.02, (float) 0.03, (float) 0.04,
			(float) 0.06 };
	private LinearLayout llGoodsContainer;// 储存货物表格的容器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dkzzssbb);

		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			setTitle(label);
		}

		llGoodsContainer = (LinearLayout) findViewById(R.id.llGoodsContainer);
		goodsTables = new ArrayList<View>();
		// One table is added here before initView, so the screen starts with a table; the button
		// adds the rest.
		addGoods(this, llGoodsContainer, goodsTables, MAXGOODS);

		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		btnAddGoods = (Button) findViewById(R.id.btnAddGoods);
		btnAddGoods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addGoods(DKZZSSBBActivity.this, llGoodsContainer, goodsTables,
						MAXGOODS);
			}
		});
	}

	/**
	 * 添加货物
	 * 
	 * @param ctx
	 * @param container
	 *            储存货物表格的容器
	 */
	private void addGoods(Context ctx, ViewGroup container,
			List<View> goodsTables, final int LIMIT) {
		// At the limit the request is silently ignored; with the table from onCreate, the fourth
		// button tap is the first to do nothing.
		if (LIMIT > goodsTables.size()) {
			View goodsTableView = LayoutInflater.from(ctx).inflate(
					R.layout.dkzzs_goods, null);
			container.addView(goodsTableView);
			goodsTables.add(goodsTableView);
			// The tag must exist before initSpinner and initSubView run, because both read it
			// through getViewTag.
			getViewTag(goodsTableView);//初始化tag
			initSpinner(goodsTableView);// 初始化spinner
			// 初始化子view
			int pos = container.getChildCount() - 1;
			// pos is counted from the container's children, so it equals the table index only
			// while the container holds nothing but goods tables. For example, the third table
			// gets pos 2 and title number 3.
			initSubView(goodsTableView, pos);
		}
	}

	/**
	 * 设置货物表格View的Tag
	 * 
	 * @param goodsTableView
	 * @return
	 */
	private GoodsMoneyViews getViewTag(View goodsTableView) {
		// Builds the view holder once per table and stores it as the tag, so later calls skip
		// findViewById. The three result labels start out formatted with 0.
		GoodsMoneyViews gmv = (GoodsMoneyViews) goodsTableView.getTag();
		if (null == gmv) {
			gmv = new GoodsMoneyViews();
			gmv.etGoodsAmount = (EditText) goodsTableView
					.findViewById(R.id.etGoodsAmount);
			gmv.etTotalMoney = (EditText) goodsTableView
					.findViewById(R.id.etTotalMoney);
			gmv.tvNoTaxOneMoney = (TextView) goodsTableView
					.findViewById(R.id.tvNoTaxOneMoney);
			gmv.tvNoTaxOneMoney.setText(String.format(getResources().getString(
					R.string.notax_one_money), 0));

			gmv.tvNoTaxMoney = (TextView) goodsTableView
					.findViewById(R.id.tvNoTaxMoney);
			gmv.tvNoTaxMoney.setText(String.format(getResources().getString(
					R.string.notax_money), 0));

			gmv.tvTaxMoney = (TextView) goodsTableView
					.findViewById(R.id.tvTaxMoney);

			gmv.tvTaxMoney.setText(String.format(getResources().getString(
					R.string.tax_money), 0));
			goodsTableView.setTag(gmv);
		}

		return gmv;
	}

	private void initSubView(View goodsTableView, int pos) {
		// title设置-货物几
		TextView title = (TextView) goodsTableView.findViewById(R.id.tvTitle);
		title.setText(String.format(getResources()
				.getString(R.string.goods_number), pos + 1));

		GoodsMoneyViews gmv = getViewTag(goodsTableView);
		Spinner sp = (Spinner) goodsTableView.findViewById(R.id.spinner1);
		// The initial rate comes from the spinner's current position, which is the first rate for
		// a freshly set adapter until the user picks another.
		gmv.etTotalMoney
				.setOnFocusChangeListener(new ETFocusChangeListener(
						taxRates[sp.getSelectedItemPosition()], goodsTableView));
	}

	/**
	 * 初始化spinner
	 * 
	 * @param goodsTableView
	 */
	private void initSpinner(View goodsTableView) {
		final Spinner spinner = (Spinner) goodsTableView
				.findViewById(R.id.spinner1);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_expandable_list_item_1,
				changeTaxRatesToStrings(taxRates));
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// 让含税金额编辑框失去焦点时使用新选的税率
				getViewTag(goodsTableView).etTotalMoney
						.setOnFocusChangeListener(new ETFocusChangeListener(
								taxRates[position], goodsTableView));
				// Each listener holds a fixed rate, so a new one replaces the old. Recomputing
				// right away shows the new rate without waiting for a focus change.
				updateMoney(taxRates[position], goodsTableView);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 由于编辑框失去焦点或Spinner点击事件触发，更新货物表格中的金额
	 * 
	 * @param taxRate
	 *            税率
	 * @param goodsTableView
	 *            货物表格View
	 */
	private void updateMoney(float taxRate, View goodsTableView) {
		// Recomputes all three labels from the amount and quantity fields. It is driven both by
		// focus loss and by rate selection, so it must tolerate empty or partial input.
		GoodsMoneyViews gmv = getViewTag(goodsTableView);
		EditText et = gmv.etTotalMoney;
		EditText etNum = gmv.etGoodsAmount;

		String taxMoneyFormat = getResources().getString(R.string.tax_money);
		// 使用try/catch防止输入为空或非法字符时抛出异常
		float taxMoney;
		// Stays 0 when the amount is blank or unparsable, and the per-unit step below then works
		// from 0.
		float totalMoney = 0;// 含税金额
		try {
			String totalMoneyStr = et.getText().toString();

			// 防止输入全为空格时抛出异常
			if (totalMoneyStr.trim().equals("")) {
				gmv.tvTaxMoney.setText(String.format(taxMoneyFormat, 0));
				gmv.tvNoTaxMoney.setText(String.format(getResources()
						.getString(R.string.notax_money), 0));
			} else {
				totalMoney = Float.parseFloat(totalMoneyStr);
				taxMoney = TaxComputeUtil.getTax(totalMoney, taxRate);
				gmv.tvTaxMoney.setText(String.format(taxMoneyFormat,
						StringTool.get2PointString(taxMoney)));
				// 求不含税金额
				taxMoneyFormat = getResources()
						.getString(R.string.notax_money);
				taxMoney = TaxComputeUtil.getNoTaxMoney(totalMoney, taxRate);
				gmv.tvNoTaxMoney.setText(String.format(taxMoneyFormat,
						StringTool.get2PointString(taxMoney)));

			}
		} catch (NumberFormatException e) {
			Toast.makeText(DKZZSSBBActivity.this, "请输入正确的含税金额",
					Toast.LENGTH_SHORT).show();
			// Focus returns to the bad field; when focus leaves it again, the focus listener calls
			// this method once more.
			et.requestFocus();
		}
		// The quantity step runs even when the amount failed to parse.
		String goodsNumStr = etNum.getText().toString();
		// 这里由于输入为空串或空格都会发生NumberFormatException ，无需trim处理
		if (goodsNumStr.equals("")) {
		} else {
			try {
				// Text such as "abc" or "2.5" throws here, which resets the per-unit label to 0
				// and refocuses the quantity field.
				int goodsNum = Integer.parseInt(goodsNumStr);
				taxMoneyFormat = getResources().getString(
						R.string.notax_one_money);
				taxMoney = TaxComputeUtil.getNoTaxOneMoney(totalMoney, taxRate,
						goodsNum);
				// Like the two amounts above, this value is rounded with get2PointString.
				gmv.tvNoTaxOneMoney.setText(String.format(taxMoneyFormat,
						StringTool.get2PointString(taxMoney)));
			} catch (NumberFormatException e) {
				gmv.tvNoTaxOneMoney.setText(String.format(getResources().getString(
						R.string.notax_one_money), 0));
				Toast.makeText(DKZZSSBBActivity.this, "请输入正确的货物数量",
						Toast.LENGTH_SHORT).show();
				etNum.requestFocus();
			}
		}

		if (etNum.getText().toString() == null)
			Log.i(TAG, " NULL");
		if (etNum.getText().toString().equals(""))
			Log.i(TAG, "  NOOOO SPACE");
		if (etNum.getText().toString().trim().equals(""))
			Log.i(TAG, "NOOOO  SPACE TRIM");

	}

	/**
	 * 将税率转成字符串数组
	 * 
	 * @param taxRates
	 * @return
	 */
	private static String[] changeTaxRatesToStrings(float[] taxRates) {
		String[] arrays = new String[taxRates.length];
		for (int i = 0; i < taxRates.length; i++) {
			// Each rate is multiplied by 100 and truncated to int before the percent sign is
			// appended, so the labels show whole percents only.
			int iNum = (int) (taxRates[i] * 100);
			arrays[i] = (new StringBuilder()).append(iNum).append("%")
					.toString();
		}
		return arrays;
	}

	/**
	 * 自定义焦点改变事件
	 * 
	 * 
	 */
	class ETFocusChangeListener implements View.OnFocusChangeListener {
		/**
		 * Fixed at construction: changing the rate means installing a new listener, as the spinner
		 * callback does.
		 */
		private float taxRate;// 税率
		private View goodsTableView;

		/**
		 * 
		 * @param taxRate
		 *            税率
		 * @param goodsTableView
		 *            货物表格View
		 */
		public ETFocusChangeListener(float taxRate, View goodsTableView) {
			this.taxRate = taxRate;
			this.goodsTableView = goodsTableView;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only focus loss triggers a recompute, so typing alone leaves the labels unchanged.
			if (!hasFocus) {
				updateMoney(taxRate, goodsTableView);
			}
		}

	}

	/**
	 * 保存货物表格中各view
	 * 
	 * 
	 */
	private final class GoodsMoneyViews {
		public EditText etGoodsAmount;//数额
		public EditText etTotalMoney;//总钱数
		TextView tvNoTaxMoney, tvNoTaxOneMoney, tvTaxMoney;
	}
}
