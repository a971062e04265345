/*
 * Builds a read-only preview screen for a declaration's data. onCreate reads one serialized
 * sb_DatasGather object from the launching Intent and stores it in sb_Ds. Then event fills the
 * user header, and event00 to event05 each pull one form out of sb_Ds, keep only rows that carry a
 * value, and bind them to ListViews through MyAdapter01, MyAdapter02 or MyAdapter03. Once an
 * adapter is bound, setListViewHeightBasedOnChildren gives its list a fixed height for its row
 * count. Sections or sub-sections whose filtered lists come out empty are set to GONE.
 */
package com.ixlerel.xgmsb.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.model.UserInfo;
import com.ixlerel.xgmsb.model.sbForm_fl01;
import com.ixlerel.xgmsb.model.sbForm_fl02;
import com.ixlerel.xgmsb.model.sbForm_fl03;
import com.ixlerel.xgmsb.model.sbForm_fl04;
import com.ixlerel.xgmsb.model.sbForm_fl05;
import com.ixlerel.xgmsb.model.sbForm_main;
import com.ixlerel.xgmsb.model.sb_DatasGather;

import java.util.ArrayList;

/**
 * Each form section follows the same pattern: a ListView, its adapter and the ArrayList of
 * String[] rows the adapter reads. The adapters keep a reference to that same list rather than a
 * copy, so the list must be filled before the adapter is created and measured.
 */
public class PreviewActivity extends YiyeActionBarActivity{
	sb_DatasGather sb_Ds;				//总的申报表数据容器，其它的的要从这里提取

	UserInfo userInfo;									//用户信息表

	/**
	 * Rows in these two lists are {label, value} pairs, taken from column 0 and column 2 of the
	 * matching section of sbForm_fl01.
	 */
	private ListView listview_fl01_ysfwjsxsejs;
	private MyAdapter01 adapter_fl01_ysfwjsxsejs;
	private ArrayList<String[]> data_fl01_ysfwjsxsejs;
	private ListView listview_fl01_ysfwkcejs;
	private MyAdapter01 adapter_fl01_ysfwkcejs;
	private ArrayList<String[]> data_fl01_ysfwkcejs;
	private sbForm_fl01 sbform_fl01;


	private ListView listview_fl02_zzsskxtzysbfjjswhf;
	private MyAdapter01    adapter_fl02_zzsskxtzysbfjjswhf;
	private ArrayList<String[]> data_fl02_zzsskxtzysbfjjswhf;
	private ListView listview_fl02_fzjgyzjnsk;
	private MyAdapter01    adapter_fl02_fzjgyzjnsk;
	private ArrayList<String[]> data_fl02_fzjgyzjnsk;
	private sbForm_fl02 sbform_fl02;

	private sbForm_fl03 sbform_fl03;
	private ListView listview_fl03_xx;
	private MyAdapter02    adapter_fl03_xx;
	private ArrayList<String[]> data_fl03_xx;
	private ListView listview_fl03_jx;
	private MyAdapter02    adapter_fl03_jx;
	private ArrayList<String[]> data_fl03_jx;

	/**
	 * For form 4 and form 5 there is one list each, shown through MyAdapter03, which adds a total
	 * row after the data rows.
	 */
	private sbForm_fl04 sbform_fl04;
	private MyAdapter03 adapter_fl04;
	private ArrayList<String[]> data_fl04;
	private ListView listview_fl04;


	private sbForm_fl05 sbform_fl05;
	private MyAdapter03 adapter_fl05;
	private ArrayList<String[]> data_fl05;
	private ListView listview_fl05;

	private sbForm_main sbform_main;
	private ListView 			listview_main_yshwjlw;
	private MyAdapter01    		adapter_main_yshwjlw;
	private ArrayList<String[]> data_main_yshwjlw;
	private ListView 			listview_main_ysfw;
	private MyAdapter01    		adapter_main_ysfw;
	private ArrayList<String[]> data_main_ysfw;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any event method runs, because all of them look up their
		// views with findViewById.
		setContentView(R.layout.preview_activity);
		Common.modifyActionBar(PreviewActivity.this.getSupportActionBar());		//修改标题栏

		// The launching Intent must carry extras holding a sb_DatasGather under exactly this key.
		// If the extras are absent, getExtras returns null and this line throws, since the result
		// is used without a check.
		sb_Ds = (sb_DatasGather)PreviewActivity.this.getIntent().getExtras().getSerializable("4514208044891192685");

		// The order matters: sb_Ds is assigned just above, and every event method reads it, so
		// these calls must stay after the assignment.
		event();

		event00();						//主表的数据处理响应
		event01();						//第一附表的数据处理响应
		event02();						//第二附表的数据处理响应
		event03();						//第三附表的数据处理响应
		event04();						//第四附表的数据处理响应
		event05();						//第五附表的数据处理响应



	}

	/**
	 * Copies four user-info values into the header EditTexts, so the user fields show up in the
	 * preview as well.
	 */
	private void event(){
		//userInfo
		userInfo = sb_Ds.getUserInfo();
		EditText edt_userinfo_nsrsbh = (EditText)PreviewActivity.this.findViewById(R.id.id_preview_edt_nsrsbh);
		edt_userinfo_nsrsbh.setText(userInfo.getNsrsbh());
		EditText edt_userinfo_nsrmc = (EditText)PreviewActivity.this.findViewById(R.id.id_preview_edt_nsrmc);
		edt_userinfo_nsrmc.setText(userInfo.getNsrmc());
		EditText edt_userinfo_sssq = (EditText)PreviewActivity.this.findViewById(R.id.id_preview_edt_sssq);
		// The tax term gets the suffix 月 appended; a term of 3 shows as "3月".
		edt_userinfo_sssq.setText(userInfo.getTaxTerm()+"月");
		EditText edt_userinfo_tbrq = (EditText)PreviewActivity.this.findViewById(R.id.id_preview_edt_tbrq);
		edt_userinfo_tbrq.setText(userInfo.getSbDate());

	}
	/**
	 * Splits the main form into two lists: column 2 of each Formxx row goes to the yshwjlw list
	 * and column 3 to the ysfw list, each paired with the row label from column 0. One row can
	 * land in both lists, one list or neither.
	 */
	private void event00(){
		//sbForm_main

		sbform_main = sb_Ds.getSbForm_main();

		data_main_yshwjlw = new ArrayList<String[]>();
		data_main_ysfw = new ArrayList<String[]>();
		// The loop works over the fixed 2D Formxx array, so every row must have at least four
		// columns.
		for(int i=0;i<sbform_main.Formxx.length;i++){
			// The && chain short-circuits, so parseDouble only runs once the cell is neither empty
			// nor the placeholder "——". Any other text must parse as a number or a
			// NumberFormatException ends onCreate. For example, a row {label, x, "0.00", "15"}
			// skips the first list, because 0.00 parses to zero, and adds {label, "15"} to the
			// second.
			if(!"".equals(sbform_main.Formxx[i][2]) && !"——".equals(sbform_main.Formxx[i][2]) && Double.parseDouble(sbform_main.Formxx[i][2])!=0.00){
				String[] str = {sbform_main.Formxx[i][0],sbform_main.Formxx[i][2]};
				data_main_yshwjlw.add(str);
			}
			if(!"".equals(sbform_main.Formxx[i][3]) && !"——".equals(sbform_main.Formxx[i][3]) && Double.parseDouble(sbform_main.Formxx[i][3])!=0.00){
				String[] str = {sbform_main.Formxx[i][0],sbform_main.Formxx[i][3]};
				data_main_ysfw.add(str);
			}
		}

		listview_main_yshwjlw = (ListView)PreviewActivity.this.findViewById(R.id.id_preview_listview_sbform_main_yshwjlw);
		adapter_main_yshwjlw = new MyAdapter01(PreviewActivity.this, R.layout.preview_listview_item_txt, data_main_yshwjlw);
		listview_main_yshwjlw.setAdapter(adapter_main_yshwjlw);
		// The height can only be computed once the adapter is set, because the helper reads it
		// back from the ListView and returns early when it is null.
		PreviewActivity.this.setListViewHeightBasedOnChildren(listview_main_yshwjlw);

		listview_main_ysfw = (ListView)PreviewActivity.this.findViewById(R.id.id_preview_listview_sbform_main_ysfw);
		adapter_main_ysfw = new MyAdapter01(PreviewActivity.this, R.layout.preview_listview_item_txt, data_main_ysfw);
		listview_main_ysfw.setAdapter(adapter_main_ysfw);
		PreviewActivity.this.setListViewHeightBasedOnChildren(listview_main_ysfw);

	}

	/**
	 * Reads two named sections of the fl01 map and keeps each row whose column 2 is non-empty, not
	 * "——" and non-zero, storing {column 0, column 2}. Then it binds both lists and hides whatever
	 * comes out empty.
	 */
	private void event01(){
		//sbForm_fl01
		sbform_fl01 = sb_Ds.getSbForm_fl01();

		String[] str;
		data_fl01_ysfwjsxsejs = new ArrayList<String[]>();				//应税服务计税销售额计算
		data_fl01_ysfwkcejs = new ArrayList<String[]>();				//应税服务扣除额计算
		// Formxx.get is called again for every use of the key. The key must exist in the map,
		// otherwise get returns null and .length throws.
		for(int i=0;i<sbform_fl01.Formxx.get("应税服务扣除额计算").length;i++){
			if(!"".equals(sbform_fl01.Formxx.get("应税服务扣除额计算")[i][2]) && !"——".equals(sbform_fl01.Formxx.get("应税服务扣除额计算")[i][2]) && Double.parseDouble(sbform_fl01.Formxx.get("应税服务扣除额计算")[i][2])!=0.00){
				str = new String[]{sbform_fl01.Formxx.get("应税服务扣除额计算")[i][0],sbform_fl01.Formxx.get("应税服务扣除额计算")[i][2]};
				data_fl01_ysfwkcejs.add(str);
			}
		}
		for(int i=0;i<sbform_fl01.Formxx.get("应税服务计税销售额计算").length;i++){
			if(!"".equals(sbform_fl01.Formxx.get("应税服务计税销售额计算")[i][2]) && !"——".equals(sbform_fl01.Formxx.get("应税服务计税销售额计算")[i][2]) && Double.parseDouble(sbform_fl01.Formxx.get("应税服务计税销售额计算")[i][2])!=0.00){
				str = new String[]{sbform_fl01.Formxx.get("应税服务计税销售额计算")[i][0],sbform_fl01.Formxx.get("应税服务计税销售额计算")[i][2]};
				data_fl01_ysfwjsxsejs.add(str);
			}
		}
		listview_fl01_ysfwjsxsejs = (ListView)PreviewActivity.this.findViewById(R.id.id_preview_listview_sbform_fl01_ysfwjsxsejs);
		adapter_fl01_ysfwjsxsejs = new MyAdapter01(PreviewActivity.this, R.layout.preview_listview_item_txt, data_fl01_ysfwjsxsejs);
		listview_fl01_ysfwjsxsejs.setAdapter(adapter_fl01_ysfwjsxsejs);
		PreviewActivity.this.setListViewHeightBasedOnChildren(listview_fl01_ysfwjsxsejs);
		listview_fl01_ysfwkcejs = (ListView)PreviewActivity.this.findViewById(R.id.id_preview_listview_sbform_fl01_ysfwkcejs);
		adapter_fl01_ysfwkcejs = new MyAdapter01(PreviewActivity.this, R.layout.preview_listview_item_txt, data_fl01_ysfwkcejs);
		listview_fl01_ysfwkcejs.setAdapter(adapter_fl01_ysfwkcejs);
		PreviewActivity.this.setListViewHeightBasedOnChildren(listview_fl01_ysfwkcejs);

		// The else-if chain hides at most one layout. If both lists are empty, the whole fl01
		// block goes. If only one is empty, just its sub-block goes. If both have rows, nothing is
		// hidden.
		if(data_fl01_ysfwjsxsejs.size()==0 && data_fl01_ysfwkcejs.size()==0){
			LinearLayout ll = (LinearLayout)PreviewActivity.this.findViewById(R.id.id_preview_layout_sbform_fl01);
			ll.setVisibility(View.GONE);
		}else if(data_fl01_ysfwjsxsejs.size()==0){
			LinearLayout ll = (LinearLayout)PreviewActivity.this.findViewById(R.id.id_preview_layout_sbform_fl01_ysfwjsxsejs);
			ll.setVisibility(View.GONE);
		}else if(data_fl01_ysfwkcejs.size()==0){
			LinearLayout ll = (LinearLayout)PreviewActivity.this.findViewById(R.id.id_preview_layout_sbform_fl01_ysfwkcejs);
			ll.setVisibility(View.GONE);
		}


	}

	/**
	 * Follows the same filter-bind-hide steps as event01, but for the two named sections of the
	 * fl02 map. Each kept row is again {column 0, column 2}.
	 */
	private void event02(){
		//sbForm_fl02

		sbform_fl02 = sb_Ds.getSbForm_fl02();


		data_fl02_fzjgyzjnsk = new ArrayList<String[]>();				//分支机构预征缴纳税款
		data_fl02_zzsskxtzysbfjjswhf = new ArrayList<String[]>();		//增值税税控系统专用设备费及技术维护费
		for(int i=0;i<sbform_fl02.Formxx.get("增值税税控系统专用设备费及技术维护费").length;i++){
			if(!"".equals(sbform_fl02.Formxx.get("增值税税控系统专用设备费及技术维护费")[i][2]) && !"——".equals(sbform_fl02.Formxx.get("增值税税控系统专用设备费及技术维护费")[i][2]) && Double.parseDouble(sbform_fl02.Formxx.get("增值税税控系统专用设备费及技术维护费")[i][2])!=0.00){
				String[] str = {sbform_fl02.Formxx.get("增值税税控系统专用设备费及技术维护费")[i][0],sbform_fl02.Formxx.get("增值税税控系统专用设备费及技术维护费")[i][2]};
				data_fl02_zzsskxtzysbfjjswhf.add(str);
			}
		}
		for(int i=0;i<sbform_fl02.Formxx.get("分支机构预征缴纳税款").length;i++){
			if(!"".equals(sbform_fl02.Formxx.get("分支机构预征缴纳税款")[i][2]) && !"——".equals(sbform_fl02.Formxx.get("分支机构预征缴纳税款")[i][2]) && Double.parseDouble(sbform_fl02.Formxx.get("分支机构预征缴纳税款")[i][2])!=0.00){
				String[] str = {sbform_fl02.Formxx.get("分支机构预征缴纳税款")[i][0],sbform_fl02.Formxx.get("分支机构预征缴纳税款")[i][2]};
				data_fl02_fzjgyzjnsk.add(str);
			}
		}

		listview_fl02_fzjgyzjnsk = (ListView)PreviewActivity.this.findViewById(R.id.id_preview_listview_sbform_fl02_fzjgyzjnsk);
		adapter_fl02_fzjgyzjnsk = new MyAdapter01(PreviewActivity.this, R.layout.preview_listview_item_txt, data_fl02_fzjgyzjnsk);
		listview_fl02_fzjgyzjnsk.setAdapter(adapter_fl02_fzjgyzjnsk);
		PreviewActivity.this.setListViewHeightBasedOnChildren(listview_fl02_fzjgyzjnsk);
		listview_fl02_zzsskxtzysbfjjswhf = (ListView)PreviewActivity.this.findViewById(R.id.id_preview_listview_sbform_fl02_zzsskxtzysbfjjswhf);
		adapter_fl02_zzsskxtzysbfjjswhf = new MyAdapter01(PreviewActivity.this, R.layout.preview_listview_item_txt, data_fl02_zzsskxtzysbfjjswhf);
		listview_fl02_zzsskxtzysbfjjswhf.setAdapter(adapter_fl02_zzsskxtzysbfjjswhf);
		PreviewActivity.this.setListViewHeightBasedOnChildren(listview_fl02_zzsskxtzysbfjjswhf);



		// The visibility rules match event01: the whole fl02 block is hidden when both lists are
		// empty, otherwise only the empty sub-block.
		if(data_fl02_zzsskxtzysbfjjswhf.size()==0 && data_fl02_fzjgyzjnsk.size()==0){
			LinearLayout ll = (LinearLayout)PreviewActivity.this.findViewById(R.id.id_preview_layout_sbform_fl02);
			ll.setVisibility(View.GONE);
		}else if(data_fl02_zzsskxtzysbfjjswhf.size()==0){
			LinearLayout ll = (LinearLayout)PreviewActivity.this.findViewById(R.id.id_preview_layout_sbform_fl02_zzsskxtzysbfjjswhf);
			ll.setVisibility(View.GONE);
		}else if(data_fl02_fzjgyzjnsk.size()==0){
			LinearLayout ll = (LinearLayout)PreviewActivity.this.findViewById(R.id.id_preview_layout_sbform_fl02_fzjgyzjnsk);
			ll.setVisibility(View.GONE);
		}
	}
	/**
	 * Fills six fixed fields from column 1 of rows 0 to 5 of skzsForm. Then it builds the two
	 * variable lists from Form03Out and Form03In and binds them through MyAdapter02.
	 */
	private void event03(){
		//sbForm_fl03
		sbform_fl03 = sb_Ds.getSbForm_fl03();

		EditText edt_fl03_qylx = (EditText)PreviewActivity.this.findViewById(R.id.id_preview_edt_fl03_qylx);
		String[] lx = {"供电企业","发电企业"};
		// skzsForm[0][1] must hold "1" or "2". The value minus one picks the text from lx, so "2"
		// gives index 1 and shows 发电企业. Any other number falls outside the array, and non-numeric
		// text throws NumberFormatException.
		edt_fl03_qylx.setText(lx[Integer.valueOf(sbform_fl03.skzsForm[0][1])-1]);

		EditText edt_fl03_slsdljt = (EditText)PreviewActivity.this.findViewById(R.id.id_preview_edt_fl03_slsdljt);
		edt_fl03_slsdljt.setText(sbform_fl03.skzsForm[1][1]);

		EditText edt_fl03_bqyjzzs = (EditText)PreviewActivity.this.findViewById(R.id.id_preview_edt_fl03_bqyjzzs);
		edt_fl03_bqyjzzs.setText(sbform_fl03.skzsForm[2][1]);

		EditText edt_fl03_bqyjzzshcbsk = (EditText)PreviewActivity.this.findViewById(R.id.id_preview_edt_fl03_bqyjzzshcbsk);
		edt_fl03_bqyjzzshcbsk.setText(sbform_fl03.skzsForm[3][1]);

		EditText edt_fl03_bqqjzzs = (EditText)PreviewActivity.this.findViewById(R.id.id_preview_edt_fl03_bqqjzzs);
		edt_fl03_bqqjzzs.setText(sbform_fl03.skzsForm[4][1]);

		EditText edt_fl03_bnljjnzzs = (EditText)PreviewActivity.this.findViewById(R.id.id_preview_edt_fl03_bnljznzzs);
		edt_fl03_bnljjnzzs.setText(sbform_fl03.skzsForm[5][1]);




		data_fl03_xx = new ArrayList<String[]>();
		data_fl03_jx = new ArrayList<String[]>();
		// 只收录至少有一项非空且非零的行
		for(int i=0;i<sbform_fl03.Form03Out.size();i++){
			// The checks here are plain string compares, not numeric ones. A cell reads as zero
			// only when it is exactly "0.00", so "0" or "0.0" counts as a value. The break makes
			// sure a row is added at most once, at the first cell that qualifies.
			for(int j=0;j<sbform_fl03.Form03Out.get(i).length;j++){
				if(!"0.00".equals(sbform_fl03.Form03Out.get(i)[j][2]) && !"".equals(sbform_fl03.Form03Out.get(i)[j][2])){
					// Each kept output row copies column 2 of its first six cells in order, so
					// every Form03Out row needs at least six cells. For example, cells "", "0.00",
					// "12.50", ... are kept at j = 2 and copied whole, blanks included.
					String[] str = new String[6];
					str[0] = sbform_fl03.Form03Out.get(i)[0][2];
					str[1] = sbform_fl03.Form03Out.get(i)[1][2];
					str[2] = sbform_fl03.Form03Out.get(i)[2][2];
					str[3] = sbform_fl03.Form03Out.get(i)[3][2];
					str[4] = sbform_fl03.Form03Out.get(i)[4][2];
					str[5] = sbform_fl03.Form03Out.get(i)[5][2];
					data_fl03_xx.add(str);
					break;
				}
			}
		}

		// Input rows use the same first-qualifying-cell test, but only five cells are copied,
		// matching the five text views of the jx item layout.
		for(int i=0;i<sbform_fl03.Form03In.size();i++){
			for(int j=0;j<sbform_fl03.Form03In.get(i).length;j++){
				if(!"0.00".equals(sbform_fl03.Form03In.get(i)[j][2]) && !"".equals(sbform_fl03.Form03In.get(i)[j][2])){
					String[] str = new String[5];
					str[0] = sbform_fl03.Form03In.get(i)[0][2];
					str[1] = sbform_fl03.Form03In.get(i)[1][2];
					str[2] = sbform_fl03.Form03In.get(i)[2][2];
					str[3] = sbform_fl03.Form03In.get(i)[3][2];
					str[4] = sbform_fl03.Form03In.get(i)[4][2];
					data_fl03_jx.add(str);
					break;
				}
			}
		}


		listview_fl03_xx = (ListView)PreviewActivity.this.findViewById(R.id.id_preview_listview_sbform_fl03_xx);
		// The layout id passed here also tells MyAdapter02 which view holder and which text view
		// ids to use, so the xx and jx lists must be created with these two exact layouts.
		adapter_fl03_xx = new MyAdapter02(PreviewActivity.this, R.layout.preview_listview_item_f03_xx, data_fl03_xx);
		listview_fl03_xx.setAdapter(adapter_fl03_xx);
		PreviewActivity.this.setListViewHeightBasedOnChildren(listview_fl03_xx);
		listview_fl03_jx = (ListView)PreviewActivity.this.findViewById(R.id.id_preview_listview_sbform_fl03_jx);
		adapter_fl03_jx = new MyAdapter02(PreviewActivity.this, R.layout.preview_listview_item_f03_jx, data_fl03_jx);
		listview_fl03_jx.setAdapter(adapter_fl03_jx);
		PreviewActivity.this.setListViewHeightBasedOnChildren(listview_fl03_jx);



		// Hiding follows the same else-if pattern as the other forms, so at most one fl03 layout
		// is set to GONE.
		if(data_fl03_xx.size()==0 && data_fl03_jx.size()==0){
			LinearLayout ll = (LinearLayout)PreviewActivity.this.findViewById(R.id.id_preview_layout_sbform_fl03);
			ll.setVisibility(View.GONE);
		}else if(data_fl03_xx.size()==0){
			LinearLayout ll = (LinearLayout)PreviewActivity.this.findViewById(R.id.id_preview_layout_sbform_fl03_xx);
			ll.setVisibility(View.GONE);
		}else if(data_fl03_jx.size()==0){
			LinearLayout ll = (LinearLayout)PreviewActivity.this.findViewById(R.id.id_preview_layout_sbform_fl03_jx);
			ll.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the form-4 list from Form04. For each row it takes column 1 of the first five cells,
	 * then binds the list through MyAdapter03, which appends a total row.
	 */
	private void event04(){
		//sbForm_fl04
		sbform_fl04 = sb_Ds.getSbForm_fl04();

		data_fl04 = new ArrayList<String[]>();
		// The last cell of each row decides: if it holds a value, the row is kept. If it is empty
		// or exactly "0.00", the row is kept only when some earlier cell has text.
		for(int i=0;i<sbform_fl04.Form04.size();i++){
			// 末列为空或为零时，只有其余列有内容才收录
			if("".equals(sbform_fl04.Form04.get(i)[sbform_fl04.Form04.get(i).length-1][1]) || "0.00".equals(sbform_fl04.Form04.get(i)[sbform_fl04.Form04.get(i).length-1][1])){
				// The inner loop stops before the last cell, which was already tested above. A row
				// whose only non-empty earlier cell holds "0.00" is still kept, because this test
				// looks only for empty strings.
				for(int j=0;j<sbform_fl04.Form04.get(i).length-1;j++){
					if(!"".equals(sbform_fl04.Form04.get(i)[j][1])){
						String[] str = {sbform_fl04.Form04.get(i)[0][1],
										sbform_fl04.Form04.get(i)[1][1],
										sbform_fl04.Form04.get(i)[2][1],
										sbform_fl04.Form04.get(i)[3][1],
										sbform_fl04.Form04.get(i)[4][1]};
						data_fl04.add(str);
						break;
					}
				}
			}else{
				// When the last cell has a value, the row is kept without checking the other
				// cells. For example, {"", "", "", "", "8.00"} is added, but the same row ending
				// in "0.00" is dropped.
				String[] str = {sbform_fl04.Form04.get(i)[0][1],
								sbform_fl04.Form04.get(i)[1][1],
								sbform_fl04.Form04.get(i)[2][1],
								sbform_fl04.Form04.get(i)[3][1],
								sbform_fl04.Form04.get(i)[4][1]};
				data_fl04.add(str);
			}

		}

		listview_fl04 = (ListView)PreviewActivity.this.findViewById(R.id.id_preview_listview_sbform_fl04);
		adapter_fl04 = new MyAdapter03(PreviewActivity.this, R.layout.preview_listview_item_f04, data_fl04);
		listview_fl04.setAdapter(adapter_fl04);
		PreviewActivity.this.setListViewHeightBasedOnChildren(listview_fl04);

		if(data_fl04.size()==0){
			LinearLayout ll = (LinearLayout)PreviewActivity.this.findViewById(R.id.id_preview_layout_sbform_fl04);
			ll.setVisibility(View.GONE);
		}
	}

	/**
	 * Works like event04 but over Form05, copying six cells per row and binding through
	 * MyAdapter03 with the f05 item layout.
	 */
	private void event05(){
		//sbForm_fl05
		sbform_fl05 = sb_Ds.getSbForm_fl05();


		data_fl05 = new ArrayList<String[]>();
		for(int i=0;i<sbform_fl05.Form05.size();i++){

			// Here too, an empty or exactly "0.00" last cell means the row needs text in some
			// earlier cell before it is kept.
			if("".equals(sbform_fl05.Form05.get(i)[sbform_fl05.Form05.get(i).length-1][1]) || "0.00".equals(sbform_fl05.Form05.get(i)[sbform_fl05.Form05.get(i).length-1][1])){
				// The break after the first non-empty earlier cell adds the row at most once.
				for(int j=0;j<sbform_fl05.Form05.get(i).length-1;j++){
					if(!"".equals(sbform_fl05.Form05.get(i)[j][1])){
						String[] str = {sbform_fl05.Form05.get(i)[0][1],
										sbform_fl05.Form05.get(i)[1][1],
										sbform_fl05.Form05.get(i)[2][1],
										sbform_fl05.Form05.get(i)[3][1],
										sbform_fl05.Form05.get(i)[4][1],
										sbform_fl05.Form05.get(i)[5][1]};
						data_fl05.add(str);
						break;
					}
				}
			}else{
				// When the last cell holds a value, the row is kept whole. Every Form05 row must
				// have at least six cells, or indexing [5] throws.
				String[] str = {sbform_fl05.Form05.get(i)[0][1],
						sbform_fl05.Form05.get(i)[1][1],
						sbform_fl05.Form05.get(i)[2][1],
						sbform_fl05.Form05.get(i)[3][1],
						sbform_fl05.Form05.get(i)[4][1],
						sbform_fl05.Form05.get(i)[5][1]};
				data_fl05.add(str);
			}


		}

		listview_fl05 = (ListView)PreviewActivity.this.findViewById(R.id.id_preview_listview_sbform_fl05);
		// The adapter sums column 5 of these rows for its total line, so every non-empty value
		// there must parse as a number.
		adapter_fl05 = new MyAdapter03(PreviewActivity.this, R.layout.preview_listview_item_f05, data_fl05);
		listview_fl05.setAdapter(adapter_fl05);
		PreviewActivity.this.setListViewHeightBasedOnChildren(listview_fl05);

		// MyAdapter03 always reports at least one row, the total. Hiding the block when data_fl05
		// is empty is what keeps a lone total row from showing.
		if(data_fl05.size()==0){
			LinearLayout ll = (LinearLayout)PreviewActivity.this.findViewById(R.id.id_preview_layout_sbform_fl05);
			ll.setVisibility(View.GONE);
		}
	}



	/**
	 * Gives the ListView a fixed height equal to the full row count, so all rows are laid out at
	 * once instead of being scrolled inside the list. It must be called after setAdapter, and
	 * again if the data ever changes.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// 每行按固定高度计算
		int totalHeight = 0;
		// The count is read once into len. For MyAdapter03 it includes the extra total row, so
		// that row gets height as well.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			// Each row adds the pixel value that xgmsbUtil.sptopx returns for 33, no matter what
			// the measured item height is. With 4 rows and a return of 99, totalHeight is 396.
			totalHeight += xgmsbUtil.sptopx(PreviewActivity.this, 33);// 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider is added for each gap between rows. Continuing the example, 4 rows with a 2
		// px divider give 396 + 3 × 2 = 402.
		params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}


	/**
	 * Shows {label, value} rows in the two text views of the item layout. It serves the main form
	 * and the fl01 and fl02 lists, all with preview_listview_item_txt.
	 */
	class MyAdapter01 extends ArrayAdapter<String[]> {
			private ArrayList<String[]> objects;
			private int resId;
			private Context context;
			public MyAdapter01(Context context, int resource,
					ArrayList<String[]> objects) {
				super(context, resource, objects);
				this.context = context;
				this.resId = resource;
				this.objects = objects;
			}
			@Override
			public int getCount() {
				// Reports exactly as many rows as the backing list, with no extra rows, unlike
				// MyAdapter03.
				return objects.size();
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// A new view is inflated only when there is none to recycle. A recycled view
				// carries its ViewHolder in its tag, which skips the findViewById calls.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(resId, null);
					holder.txt_left = (TextView)convertView.findViewById(R.id.id_preview_txt_item_left);
					holder.txt_right = (TextView)convertView.findViewById(R.id.id_preview_txt_item_right);
					convertView.setTag(holder);
				}
				else {
					holder = (ViewHolder)convertView.getTag();
				}
				holder.txt_left.setText(objects.get(position)[0]);
				holder.txt_right.setText(objects.get(position)[1]);

				return convertView;
			}
			class ViewHolder {
				TextView txt_left;
				TextView txt_right;
			}

	 }



	/**
	 * Serves both fl03 lists. The layout id given at construction chooses between the six-column
	 * output row and the five-column input row.
	 */
	class MyAdapter02 extends ArrayAdapter<String[]> {
		private ArrayList<String[]> objects;
		private int resId;
		private Context context;
		public MyAdapter02(Context context, int resource,
				ArrayList<String[]> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resId = resource;
			this.objects = objects;
		}
		@Override
		public int getCount() {
			return objects.size();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder01 holder01 = null;
			ViewHolder02 holder02 = null;
			// Since one adapter instance always has the same resId, every recycled view in its
			// list holds the matching holder type, so the cast on the tag works.
			if(resId==R.layout.preview_listview_item_f03_xx){
				if (convertView == null) {
					holder01 = new ViewHolder01();
					convertView = LayoutInflater.from(context).inflate(resId, null);
					holder01.txt01 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl03_xx_01);
					holder01.txt02 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl03_xx_02);
					holder01.txt03 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl03_xx_03);
					holder01.txt04 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl03_xx_04);
					holder01.txt05 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl03_xx_05);
					holder01.txt06 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl03_xx_06);
					convertView.setTag(holder01);
				}
				else {
					holder01 = (ViewHolder01)convertView.getTag();
				}
				holder01.txt01.setText(objects.get(position)[0]);
				holder01.txt02.setText(objects.get(position)[1]);
				holder01.txt03.setText(objects.get(position)[2]);
				holder01.txt04.setText(objects.get(position)[3]);
				holder01.txt05.setText(objects.get(position)[4]);
				holder01.txt06.setText(objects.get(position)[5]);
			}
			else{
				if (convertView == null) {
					holder02 = new ViewHolder02();
					convertView = LayoutInflater.from(context).inflate(resId, null);
					holder02.txt01 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl03_jx_01);
					holder02.txt02 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl03_jx_02);
					holder02.txt03 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl03_jx_03);
					holder02.txt04 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl03_jx_04);
					holder02.txt05 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl03_jx_05);
					convertView.setTag(holder02);
				}
				else {
					holder02 = (ViewHolder02)convertView.getTag();
				}
				holder02.txt01.setText(objects.get(position)[0]);
				holder02.txt02.setText(objects.get(position)[1]);
				holder02.txt03.setText(objects.get(position)[2]);
				holder02.txt04.setText(objects.get(position)[3]);
				holder02.txt05.setText(objects.get(position)[4]);
			}


			return convertView;
		}
		class ViewHolder01 {
			TextView txt01;
			TextView txt02;
			TextView txt03;
			TextView txt04;
			TextView txt05;
			TextView txt06;
		}
		class ViewHolder02 {
			TextView txt01;
			TextView txt02;
			TextView txt03;
			TextView txt04;
			TextView txt05;
		}

	}


	/**
	 * Serves form 4 and form 5. After the data rows it draws one extra row with "-" in each text
	 * column and the sum of the amount column in the last one.
	 */
	class MyAdapter03 extends ArrayAdapter<String[]> {
		private ArrayList<String[]> objects;
		private int resId;
		private Context context;
		public MyAdapter03(Context context, int resource,
				ArrayList<String[]> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resId = resource;
			this.objects = objects;
		}
		// 多出的一行用于显示合计
		@Override
		public int getCount() {
			// Because of the +1, an empty data list still yields one row. That is why event04 and
			// event05 hide their blocks when the list is empty.
			return objects.size()+1;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder01 holder01 = null;
			ViewHolder02 holder02 = null;
			// The f04 layout gets five columns and sums index 4. Any other layout is treated as
			// f05, with six columns summing index 5.
			if(resId==R.layout.preview_listview_item_f04){
				if (convertView == null) {
					holder01 = new ViewHolder01();
					convertView = LayoutInflater.from(context).inflate(resId, null);
					holder01.txt01 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl04_01);
					holder01.txt02 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl04_02);
					holder01.txt03 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl04_03);
					holder01.txt04 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl04_04);
					holder01.txt05 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl04_05);
					convertView.setTag(holder01);
				}
				else {
					holder01 = (ViewHolder01)convertView.getTag();
				}
				// The total is recomputed from all rows on every bind of the last position, so it
				// always reflects the current list contents.
				if(position==getCount()-1){
					holder01.txt01.setText("-");
					holder01.txt02.setText("-");
					holder01.txt03.setText("-");
					holder01.txt04.setText("-");
					// Empty strings are skipped. Any other text must parse as a double, or getView
					// throws NumberFormatException.
					double sum = 0.00;
					for(int i=0;i<objects.size();i++){
						if(!"".equals(objects.get(i)[4])){
							sum = sum + Double.parseDouble(objects.get(i)[4]);
						}
					}
					// The sum is shown through String.valueOf, not a fixed format. Amounts "12.5",
					// "" and "7.5" sum to 20.0 and show as "20.0", and an all-empty column shows
					// "0.0".
					holder01.txt05.setText(String.valueOf(sum));
				}
				else{
					holder01.txt01.setText(objects.get(position)[0]);
					holder01.txt02.setText(objects.get(position)[1]);
					holder01.txt03.setText(objects.get(position)[2]);
					holder01.txt04.setText(objects.get(position)[3]);
					holder01.txt05.setText(objects.get(position)[4]);
				}

			}
			else{
				if (convertView == null) {
					holder02 = new ViewHolder02();
					convertView = LayoutInflater.from(context).inflate(resId, null);
					holder02.txt01 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl05_01);
					holder02.txt02 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl05_02);
					holder02.txt03 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl05_03);
					holder02.txt04 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl05_04);
					holder02.txt05 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl05_05);
					holder02.txt06 = (TextView)convertView.findViewById(R.id.id_preview_txt_fl05_06);
					convertView.setTag(holder02);
				}
				else {
					holder02 = (ViewHolder02)convertView.getTag();
				}
				// The f05 total row fills the first five columns with "-" and puts the total in
				// the sixth.
				if(position==getCount()-1){
					holder02.txt01.setText("-");
					holder02.txt02.setText("-");
					holder02.txt03.setText("-");
					holder02.txt04.setText("-");
					holder02.txt05.setText("-");
					// Totals column index 5 of every data row. For example, "3.25" and "1.75" give
					// 5.0, shown as "5.0".
					double sum = 0.00;
					for(int i=0;i<objects.size();i++){
						if(!"".equals(objects.get(i)[5])){
							sum = sum + Double.parseDouble(objects.get(i)[5]);
						}
					}
					holder02.txt06.setText(String.valueOf(sum));
				}
				else{
					holder02.txt01.setText(objects.get(position)[0]);
					holder02.txt02.setText(objects.get(position)[1]);
					holder02.txt03.setText(objects.get(position)[2]);
					holder02.txt04.setText(objects.get(position)[3]);
					holder02.txt05.setText(objects.get(position)[4]);
					holder02.txt06.setText(objects.get(position)[5]);
				}
			}


			return convertView;
		}
		class ViewHolder01 {
			TextView txt01;
			TextView txt02;
			TextView txt03;
			TextView txt04;
			TextView txt05;
		}
		class ViewHolder02 {
			TextView txt01;
			TextView txt02;
			TextView txt03;
			TextView txt04;
			TextView txt05;
			TextView txt06;
		}

	}



	/**
	 * Only the action bar home button is handled: it closes the preview and returns to the
	 * activity below.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemid = item.getItemId();
		switch (itemid) {
		case android.R.id.home:
			PreviewActivity.this.finish();
			break;
		default:
			break;
		}
		// The call is passed on to the superclass even after the home button, so the return value
		// comes from super rather than from this method.
		return super.onOptionsItemSelected(item);
	}
}
