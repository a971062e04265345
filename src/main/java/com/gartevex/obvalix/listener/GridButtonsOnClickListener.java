/*
 * Sends clicks from the main screen's grid buttons to their target screens. One listener instance
 * serves every button. onClick switches on the clicked view's id, and each case starts an activity
 * through the stored context.
 */
package com.gartevex.obvalix.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.TaxReminderActicity;
import com.gartevex.obvalix.activity.TaxServeActivity;

/**
 * @ClassName: GridButtonsOnClickListener
 * @Description:主页面六个按钮的监听事件
 */
public class GridButtonsOnClickListener implements View.OnClickListener {

	private Context mContext;
	
	//构造函数，传入context
	//统一事务处理
	public GridButtonsOnClickListener(Context ctx){
		// startActivity is later called without FLAG_ACTIVITY_NEW_TASK, so the context should be
		// an Activity; Android can throw when an activity is started this way from a non-Activity
		// context.
		mContext = ctx;
	}
	
	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		switch (v.getId()) {

		case R.id.btn_main_1:
			intent.setClass(mContext, TaxReminderActicity.class);
			mContext.startActivity(intent);//税务日历页面
			break;

			
		case R.id.btn_main_2:
			// An intent that carries only an action is resolved against the intent filters
			// declared in the manifest; if no activity declares the action, startActivity throws
			// ActivityNotFoundException.
			intent.setAction("ACTIVITY_NEW_INVOICE_GUIDE");
			mContext.startActivity(intent);//新手入门页面
			break;

			
		case R.id.btn_main_3:
			Intent serveIntent = new Intent(mContext, TaxServeActivity.class);
			mContext.startActivity(serveIntent);//新办业务页面
			break;
			
		case R.id.btn_main_4:
			intent.setAction("com.gartevex.obvalix.invoice_check");
			mContext.startActivity(intent);//发票查验页面
			break;
			
		case R.id.btn_main_6:
			intent.setAction("com.gartevex.obvalix.activity_feedback");
			mContext.startActivity(intent);//资源反馈页面
			break;
		case R.id.btn_main_7:
			intent.setAction("com.gartevex.obvalix.activity_setting");
			mContext.startActivity(intent);//应用设置页面
			break;
		// Any other id given this listener does nothing.
		default:
			break;
		}

	}

}
