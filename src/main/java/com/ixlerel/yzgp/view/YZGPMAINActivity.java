/*
 * Entry screen for the old-for-new verification feature, with two buttons and an area label. Each
 * button is allowed only when the area's fourth city value is "1", and shows an alert otherwise.
 * The first button opens YZGPFPList for a new form and the second opens YZGPSHStatusList. onCreate
 * stores the area's third city value in the static mAppName, which YZGPFPList may overwrite from
 * its extra.
 */
package com.ixlerel.yzgp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.yzgp.model.YJGX00014Response;

import java.util.HashMap;
import java.util.Map;

public class YZGPMAINActivity extends YiyeActionBarActivity {

	Button btnyygp;
	Button btnyygplist;
	MenuItem setAreaItem;
	BtnYZGP_OnClickListener btnyzgp_OnClickListener = new BtnYZGP_OnClickListener();
	BtnYZGP_LIST_OnClickListener btnyzgp_list_OnClickListener = new BtnYZGP_LIST_OnClickListener();
	 private YJGX00014Response mData14;
	 NowAreaValue nowAreaData = new NowAreaValue();
	 TextView txtArea;
	 Context context = this;
		public static String mAppName = null;  
	@Override
	protected void onCreate(Bundle savedInstancestate){
		super.onCreate(savedInstancestate);
		setContentView(R.layout.activity_yzgp_main);
		initView();
		// Static, so it outlives this screen and YZGPFPList can overwrite it.
		mAppName = new NowAreaValue().NowAreaCityValue3(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume, so an area changed through the settings menu shows on return.
		this.txtArea.setText(this.context.getString(R.string.fply_area_str)+nowAreaData.NowAreaProvinceName(context)+" "+nowAreaData.NowAreaCityName(context));
	}
	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
		// 實現驗舊供新
		btnyygp = (Button) findViewById(R.id.btn_yzgp_fpyj);
		btnyygp.setOnClickListener(btnyzgp_OnClickListener);
		
		// 實現驗舊供新列表
		btnyygplist = (Button) findViewById(R.id.btn_yzgplist);
		btnyygplist.setOnClickListener(btnyzgp_list_OnClickListener);
		txtArea =(TextView)this.findViewById(R.id.txt_yzgp_area);
	}

	   @Override
	public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.menu_invoicechick, menu);
			setAreaItem = menu.findItem(R.id.setarea);
			
			return super.onCreateOptionsMenu(menu);
		}
	/**
	 * Maps area values to a type number for getXver; areas not in the map get 3, and "tax_gdzj",
	 * for example, gives 1.
	 */
	private static Map<String, Integer> typeMap = new HashMap<String, Integer>() {

		private static final long serialVersionUID = 2863704514052467762L;

		{
			put("tax_eyes", 0);
			put("tax_gdqy", 0);
			put("tax_gdmm", 4);
			put("tax_gdsg", 0);
			put("tax_gdzj", 1);
			put("tax_gdmz", 2);

		}
	};
	@SuppressLint("DefaultLocale")
	private static int getXver(Context c) {
		
		String area = new NowAreaValue().NowAreaCityValue3(c);
		int type = 3;
		if (typeMap.containsKey(area)) {
			type = typeMap.get(area);
		}
		return type;
	}

	// 實現按鈕事件
	class BtnYZGP_OnClickListener implements android.view.View.OnClickListener {
		public void onClick(final View v) {
					// Only areas whose fourth city value is "1" may open the new-form screen.
					if(!"1".equals(nowAreaData.NowAreaCityValue4(context)))
					{
						Common.showAlert("提示", context.getString(R.string.fply_error_str), "返回", context);
					}else{

		
						Intent i = new Intent(YZGPMAINActivity.this,
								YZGPFPList.class);
						// An id of -1 makes YZGPFPList treat this as a new form and fetch data14.
						i.putExtra("id", -1);
						YZGPMAINActivity.this.startActivity(i);
					}

		}
	}

	class BtnYZGP_LIST_OnClickListener implements android.view.View.OnClickListener {
		public void onClick(final View v) {
			if(!"1".equals(nowAreaData.NowAreaCityValue4(context)))
			{
				Common.showAlert("提示", context.getString(R.string.fply_error_str), "返回", context);
			}else{

				Intent i = new Intent(YZGPMAINActivity.this,
						YZGPSHStatusList.class);
				YZGPMAINActivity.this.startActivity(i);
			}
		}
	}

	   @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		case R.id.setarea:
			Intent intent = new Intent();
			// Opens the area settings screen by implicit action, passing "YZGX" as "openshield".
			intent.setAction("ACTIVITY_YIYE_SEARCH_SETAREA").putExtra("openshield", "YZGX");
			startActivity(intent);
			break;
	 default:
		break;
			
		}
		// Returns false even for handled items.
		return false;
	}
}
