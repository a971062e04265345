/*
 * Shows a list of form records fetched for a chosen date window, each with a status text and a
 * status colour. A load runs YJGX14RequstTask and hands the response to loadData. loadData merges
 * in cached records whose state is "666", writes the result to ACache under "data14", and rebuilds
 * the table. After the activity has been paused, onResume redraws from that cache. A refresh popup
 * restarts the load with a new window, and tapping a row opens its form or offers a courier
 * lookup.
 */
package com.ixlerel.yzgp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.util.IntentHelper;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.util.StringTool;
import com.gartevex.obvalix.webservice.Response;
import com.gartevex.obvalix.webservice.SearchExpressTask;
import com.gartevex.obvalix.webservice.YJGX14RequstTask;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.obvalix.widget.PopupActionProvider;
import com.ixlerel.yzgp.model.UserFPData;
import com.ixlerel.yzgp.model.YJGX00014Response;
import com.ixlerel.yzgp.model.edCover;
import com.ixlerel.yzgp.model.yjhx;
import com.ixlerel.yzgp.model.yjhxInfo;
import com.ixlerel.yzgp.util.ExpressInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YZGPSHStatusList extends YiyeActionBarActivity{
	private UITableView tableView;
	protected RelativeLayout rlAddFP;
	private ProgressBar pbLoad;
	private LinearLayout llContainer;
	private ACache mACache;
	private YJGX00014Response mData14;
	private SearchExpressTask setTask;
	private YJGX14RequstTask m14Task;
	/**
	 * Set in onPause so that onResume reloads from the cache only when coming back to the screen;
	 * on the first resume the load started by onCreate fills the list.
	 */
	private boolean afterOnPause = false;
	Context context = this;
	/**
	 * Format template with six positional arguments; %6$s is the courier-status line, removed when
	 * it is not wanted.
	 */
	String FROMA_TEXT="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.aty_yzgp_sh_status_list);
		
		FROMA_TEXT = getResources().getString(R.string.format_fpsh_list_detail);
		// Without the courier line, the sixth argument passed to String.format is simply ignored.
		if(!Common.yzgp){
			FROMA_TEXT = FROMA_TEXT.replace("快递状态：%6$s\n", "");
		}
		mACache = ACache.get(getApplicationContext());
		initView();
		
		// finish() does not stop the rest of onCreate, so the second check below keeps a load from
		// starting when login is required.
		if (!Common.isAllLoginStatusOk()) {
			IntentHelper.login(YZGPSHStatusList.this, 3);
			finish();
		}
		
		if(Common.isAllLoginStatusOk()){
			// Initial window starts three days back, the same as the second refresh menu entry.
			doTask(TimeOffToday(-3, Calendar.DAY_OF_YEAR), "");
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(afterOnPause){
			// Reads the merged data that loadData cached, so rows of state "666" are shown again.
			Object o = mACache.getAsObject("data14");
			if (o != null) {
				mData14 = (YJGX00014Response) o;
				populateList();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		afterOnPause = true;
	}

	private void initView(){
		tableView = (UITableView)findViewById(R.id.tableView);
		tableView.setClickListener(new tableViewClickListener());
		
		pbLoad = (ProgressBar)findViewById(R.id.pbLoad);
		llContainer = (LinearLayout)findViewById(R.id.llContainer);
		
		rlAddFP  = (RelativeLayout)findViewById(R.id.rlAddFP);
		rlAddFP.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(-1);
			}
		});
	}
	
	private void startRefresh(){
		llContainer.setVisibility(View.GONE);
		pbLoad.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Clearing m14Task is what lets changeSearchCon start another load; both the success and the
	 * error paths call this.
	 */
	private void endRefresh(){
		if (m14Task != null) {
			m14Task = null;
		}
		llContainer.setVisibility(View.VISIBLE);
		pbLoad.setVisibility(View.GONE);
	}
	
	/**
	 * Requires mData14 to be set. It adds one row per yjhxInfo in list order, so a row index
	 * equals its list position for tableViewClickListener.
	 */
	private void populateList(){
		tableView.clear();
		
		String str = "";
		
		List<yjhxInfo> infoList = mData14.getYjhxInfoList();

		for (yjhxInfo info:infoList) {
			yjhx yjhx = info.getYjhx();
			// When Ed_info_id is "0", the courier line is removed from the template and only five
			// arguments are supplied.
			if(!"0".equals(info.getYjhx().getEd_info_id())){
				str = String.format(FROMA_TEXT, yjhx.getWrite_date(),
						yjhx.getWrite_name(), yjhx.getGpsjzh(), yjhx.getNsr_memo()
						, ZPDKservice.SHStatusMsg(yjhx.getState()), ZPDKservice.EMSStatusMsg(yjhx.getState()));
			}else{
				str = String.format(FROMA_TEXT.replace("快递状态：%6$s\n", ""), yjhx.getWrite_date(),
						yjhx.getWrite_name(), yjhx.getGpsjzh(), yjhx.getNsr_memo()
						, ZPDKservice.SHStatusMsg(yjhx.getState()));
			}
			
			BasicItem b = new BasicItem(str);
			
			// Any state not listed here, such as the cached "666", keeps BasicItem's default
			// background.
			if("000".equals(yjhx.getState())){
				b.setBackgroundColor(3);//灰色
			}else if("111".equals(yjhx.getState())){
				b.setBackgroundColor(3);//灰色
			}else if("222".equals(yjhx.getState())){
				b.setBackgroundColor(1);//红色
			}else if("333".equals(yjhx.getState())){
				b.setBackgroundColor(3);//灰色
			}else if("444".equals(yjhx.getState())){
				b.setBackgroundColor(3);//灰色
			}else if("555".equals(yjhx.getState())){
				b.setBackgroundColor(2);//绿色
			}
			tableView.addBasicItem(b);
		}
		tableView.commit();
	}
	
	/**
	 * Index -1 comes from the add button and menu item; otherwise it is the tapped row. It reaches
	 * YZGPFPList as the "id" extra.
	 */
	private void startActivity(int index) {
		Log.e("xxxxxxx",String.valueOf(index));
		Intent i = new Intent(this, YZGPFPList.class);
		i.putExtra("id", index);
		startActivity(i);
	}
	
	private void doTask(String beforeDate,String status){
		startRefresh();
		
		PrintHelper.i("beforeDate"+beforeDate+" now "+StringTool.getCurrentDate("yyyy-MM-dd"));
		// The end of the window is taken from getNowDataAddOneDay; both callers pass an empty
		// status.
		m14Task = new YJGX14RequstTask(this, beforeDate, 
				StringTool.getNowDataAddOneDay(), 
				status,
				new loadData(), errorListener);
		m14Task.execute();
	}
	
	
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(String errorCode) {
			// Code "001" is treated as a lost login: the screen closes and login opens. Any other
			// code only shows a toast.
			if ("001".equals(errorCode)) {
				PrintHelper.makeToast("登陆失败，请重新登陆");
				YZGPSHStatusList.this.finish();
				IntentHelper.login(YZGPSHStatusList.this);
			} else {
				PrintHelper.makeToast("获取失败！");
			}
			// Runs in both branches so the spinner hides and m14Task is cleared.
			endRefresh();
		}
	};
	
	/**
	 * Mutates and returns the passed response. Cached entries with state "666" are appended to the
	 * fresh list before it replaces the cache. For example, a cache of 3 entries with one "666"
	 * plus a response of 5 gives 6 cached entries. Without a cache, the response is stored
	 * unchanged. The user data is stored in both cases.
	 */
	public YJGX00014Response combineAndCache(YJGX00014Response mData14,UserFPData ufd) {
		Object o = mACache.getAsObject("data14");
		// 判断缓存是否存在
		if (o != null) {
			YJGX00014Response cacheData14 = (YJGX00014Response) o;
			List<yjhxInfo> unUploadYJHXInfo = new ArrayList<yjhxInfo>();
			List<yjhxInfo> infoList  = cacheData14.getYjhxInfoList();
			
			for(yjhxInfo info:infoList){
				String state = info.getYjhx().getState();
				if("666".equals(state)){
					unUploadYJHXInfo.add(info);
				}
			}
			
			for(yjhxInfo info:unUploadYJHXInfo){
				mData14.getYjhxInfoList().add(info);
			}
			
			PrintHelper.i(this.getApplicationContext()+"");
			mACache.put("data14", mData14);
		} else {
			mACache.put("data14", mData14);
		}
		mACache.put("user_fp_data", ufd);
		return mData14;
	}
	
	class loadData implements Response.Listener<YJGX00014Response>{
		@Override
		public void onResponse(YJGX00014Response response) {
			// Caching before populateList means the table and a later onResume reload show the
			// same merged list.
			mData14 = combineAndCache(response,ZPDKservice.getUserFPData());
			endRefresh();
			populateList();
			PrintHelper.makeToast("获取更新数据成功");
			Object objectw = ZPDKservice.getUSER_FPPZS(YZGPSHStatusList.this.getApplicationContext());
			mACache.put("fpffff", (Serializable) objectw);
			// Already cleared by endRefresh; a new refresh may start from here on.
			m14Task = null;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.yzgp_sh_list_refresh, menu);
	    
	    // The popup entries come from SEARCH_DATA; a selection goes to changeSearchCon, which maps
	    // its position to a date window.
	    MenuItem setItem = menu.add("searchCon");
	    MenuItemCompat.setActionProvider(setItem, new PopupActionProvider(this));
	    MenuItemCompat.setShowAsAction(setItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
	    PopupActionProvider svp = (PopupActionProvider) MenuItemCompat.getActionProvider(setItem);
	    svp.setOnItemClickListener(new changeSearchCon());
	    svp.setTitle("刷新"); //设置文本框显示的值 
	    svp.setData(SEARCH_DATA);//对单选弹出框的文本值进行设置 
	    
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.add:	startActivity(-1);
							break;
			case android.R.id.home:
				finish();
							break;
		}
		
		// Returns false whether or not the item was handled.
		return false;
	};
	
	/**
	 * Order matters: changeSearchCon maps positions 0 to 4 to one day, three days, a week, a month
	 * and a year.
	 */
	public static ArrayList<String> SEARCH_DATA = new ArrayList<String>() {
		{
			add("一天之内");
			add("三天之内");
			add("一周之内");
			add("一月之内");
			add("一年之内");
		}
	};
	
	/**
	 * Adds off units of the Calendar field flag to the current time and formats it as yyyy-MM-dd.
	 * With -1 and MONTH, a 31st becomes the last day of a shorter previous month, because Calendar
	 * clamps the day.
	 */
	public static String TimeOffToday(int off, int flag){
		Calendar c = Calendar.getInstance();
        c.add(flag, off);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String s = sdf.format(c.getTime());
        return s;
	}
	
	class changeSearchCon implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String beforeDate = ""; //开始时间
			if(position==0){ //1天之内
				beforeDate = TimeOffToday(-1, Calendar.DAY_OF_YEAR);
			} else if(position==1){ // 3天
				beforeDate = TimeOffToday(-3, Calendar.DAY_OF_YEAR);
			} else if(position==2){ // 一周
				beforeDate = TimeOffToday(-7, Calendar.DAY_OF_YEAR);
			} else if(position==3){ // 一月
				beforeDate = TimeOffToday(-1, Calendar.MONTH);
			} else if(position==4){ // 一年
				beforeDate = TimeOffToday(-1, Calendar.YEAR);
			}
			
			// A selection made while a load is running is dropped, not queued.
			if (m14Task == null) {
				doTask(beforeDate, "");
			}
		}
	}
			
	class tableViewClickListener implements UITableView.ClickListener{
		@Override
		public void onClick(final int index) {
			// The row index can be used directly because populateList added rows in list order.
			final yjhx YJHX = mData14.getYjhxInfoList().get(index).getYjhx();
			
			// 发票有物流信息
			if(YJHX.getEdCoverList().size() > 0){
				// The dialog always uses the full template even when the row omitted the courier
				// line.
				String str = String.format(FROMA_TEXT, YJHX.getWrite_date(),
						YJHX.getWrite_name(), YJHX.getGpsjzh(), YJHX.getNsr_memo()
						, ZPDKservice.SHStatusMsg(YJHX.getState()), ZPDKservice.EMSStatusMsg(YJHX.getState()));
				new AlertDialog.Builder(context).setTitle("提示：").setMessage(str)
				.setPositiveButton("查看表单明细", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						startActivity(index);
					}
				})
				.setNegativeButton("查看物流明细", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Common.showWaitPop("正在查询....", context);
						final List<edCover> mList = YJHX.getEdCoverList();
						setTask = new SearchExpressTask(getApplicationContext(), mList, new Response.Listener<List<ExpressInfo>>() {
							@Override
							public void onResponse(List<ExpressInfo> response) {
								Common.disMissPop();
								Intent mIntent = new Intent(YZGPSHStatusList.this, YZGP_EMS_LIST.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("infos", (Serializable) response);
								mIntent.putExtras(bundle);
								// Only the first courier entry's number is passed, although the
								// lookup receives the whole list.
								mIntent.putExtra("number", mList.get(0).getEd_no());
								YZGPSHStatusList.this.startActivity(mIntent);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(String error) {
								Common.disMissPop();
								// Error "2" is shown as a network problem and "1" as no courier
								// data; other codes only close the wait popup.
								if("2".equals(error)){
									PrintHelper.makeToast("网络不给力，请检查网络");				
								}else if ("1".equals(error)) {
									PrintHelper.makeToast("暂无该单号的物流信息");
								}
							}
						});
						setTask.execute();
					}
				}).show();
			}else{
				startActivity(index);
			}
		}
	}
}
