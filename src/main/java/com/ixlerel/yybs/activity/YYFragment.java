/*
 * Shows the list of tax-service halls for the current city and opens the next booking screen when
 * one is tapped. onCreateView inflates the layout, takes the host activity as a YYBSActivity, then
 * calls initView to find the table and initData to fill it. That order matters, because initData
 * uses the table that initView finds. The hall list read from the XML asset is kept in bsdtList.
 * The click listener sends that whole list, plus the tapped row's index, by an implicit intent
 * action.
 */
package com.ixlerel.yybs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.yybs.common.ReadDtdmListXmlToObject;
import com.ixlerel.yybs.common.YYBSCommon;
import com.ixlerel.yybs.model.JMBSDT;
import com.ixlerel.yybs.model.YYBS;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YYFragment extends YiyeFragment {
	private View rootView;
	private YYBS yybs = new YYBS();
	private YYBSActivity activityX;
	private UITableView tableView_FZYW;
	private UITableView dtdmList;
	
	// 地点列表
	List<JMBSDT> bsdtList = null;
	
	NowAreaValue nowAreaData = new NowAreaValue();
	
	/**
	 * 实例化此Fragment的时候, 需要调用
	 */
	public YYFragment(){		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_yybs_yy, container, false);

		// The cast requires the host to be a YYBSActivity; any other activity throws
		// ClassCastException here.
		activityX = (YYBSActivity)getActivity();
		initView();
		initData();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	/**************************************************************************************      之下为自定义方法和类     *****************************************************************************/
	
	private void initView(){
		dtdmList = (UITableView)rootView.findViewById(R.id.tableView_yybs_dtdm);
	}
	
	private void initData(){
		DTDMClickListener dtdmListener = new DTDMClickListener();
		this.dtdmList.setClickListener(dtdmListener);
		//获取地点数据
		bsdtList = new ArrayList<JMBSDT>();
		ReadDtdmListXmlToObject rd = new ReadDtdmListXmlToObject();
		//读入地点列表
		bsdtList = rd.readBSDTFromXmlByIndex(getActivity(),nowAreaData.NowAreaCityValue3(activityX));
		
		LayoutInflater mInflater = (LayoutInflater)activityX.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (JMBSDT item : bsdtList){
			RelativeLayout v = (RelativeLayout)mInflater.inflate(R.layout.tsl_result_item, null);
			TextView text = (TextView)v.findViewById(R.id.txt_tsl_item);
			// The hall object is stored as the text view's tag, so a click can read it back from
			// the row view.
			text.setTag(item);
			// Example: a hall named A at address B with phone C shows three lines: A, then 地址：B,
			// then 电话：C.
			String txtString = "" + item.getDtName() + "\n地址：" + item.getDtAddress() + "\n电话：" + item.getDtPhone();
			text.setText(txtString);		
	
			ViewItem v2 = new ViewItem(v);
			v2.setClickable(true);
			dtdmList.addViewItem(v2);
		}
		
		// Called once, after every hall has been added as a clickable row.
		dtdmList.commit();
	}
	
	/**
	 * Handles a row tap. The index given is the row position, which is also the hall's position in
	 * bsdtList, so the receiving screen can pick the hall out of the list by that index.
	 */
	private class DTDMClickListener implements UITableView.ClickListener{
		@Override
		public void onClick(int index) {
			ViewItem name = (ViewItem)dtdmList.getViewItem(index);
			TextView clickItem = (TextView)name.getView().findViewById(R.id.txt_tsl_item);
			JMBSDT tag = (JMBSDT)clickItem.getTag();
			
			Intent intent = new Intent();
			// The reader builds an ArrayList, which is Serializable, so the cast succeeds and the
			// whole list travels as one extra.
			Serializable object = (Serializable)bsdtList;
			intent.putExtra(YYBSCommon.KEY_DTDM, object);
			intent.putExtra(YYBSCommon.KEY_DTINDEX, index);
			intent.setAction("ACTIVITY_YIYE_YYBS_FZYW");
			startActivity(intent);
		}
	}
}
