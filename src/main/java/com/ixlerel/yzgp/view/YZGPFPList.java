/*
 * Hosts one verification form's invoice lists in three pager tabs, backed by a YJGX00014Response
 * kept in ACache under "data14" and by the form index mInfoId. onCreate reads the cache. With a
 * cached response and a logged-in ZPDKservice it builds the pager at once. Otherwise a new form
 * (id -1) first runs YJGX14RequstTask, and loadData caches the result and then builds the pager.
 * Each fragment is handed the shared mData14 and mInfoId whenever the adapter instantiates it.
 * Edited forms come back through onActivityResult, are written into the list and the cache, and
 * trigger a pager refresh. The upload menu item passes the response and index to YZGPAddAllFP
 * unless the form is empty.
 */
package com.ixlerel.yzgp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.util.IntentHelper;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.util.StringTool;
import com.gartevex.obvalix.webservice.Response;
import com.gartevex.obvalix.webservice.YJGX14RequstTask;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.ixlerel.yzgp.model.YJGX00014Response;
import com.ixlerel.yzgp.model.fpjx;
import com.ixlerel.yzgp.model.fplg;
import com.ixlerel.yzgp.model.fpyj;
import com.ixlerel.yzgp.model.yjhxInfo;
import com.ixlerel.yzgp.view.fragment.FPListFragment;
import com.ixlerel.yzgp.view.fragment.YZGPFPJXList;
import com.ixlerel.yzgp.view.fragment.YZGPFPLGList;
import com.ixlerel.yzgp.view.fragment.YZGPFPYJList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YZGPFPList extends YiyeActionBarActivity {
	private String TAG = YZGPFPList.class.getSimpleName();
	private FPListAdapter mAdapter;
	private PagerSlidingTabStrip pagerTabs;
	private ViewPager viewPager;
	private LinearLayout llContainer;
	private ProgressBar pbLoad;
	private ACache mACache;
	private YJGX00014Response mData14;
	/**
	 * Index into mData14's yjhxInfo list of the form being shown; -1 means a new form that is not
	 * in the list yet.
	 */
	private int mInfoId = -1;
	/**
	 * Request code for results that carry an edited form in the "yjhxInfo" extra.
	 */
	public static final int REQUEST_FORM_YJHXINFO = 1;
	/**
	 * Request code used when starting the upload screen; its result carries a possibly changed
	 * "id".
	 */
	public static final int REQUEST_INFOID_CHANGE = 2;
	Toast toast;
	Context context = this;
	private YJGX14RequstTask m14Task;
	private MenuItem uploadItem;
	/**
	 * Tab opened when the pager is built, 0 to 2; the "invGet" extra overrides it with tab 1.
	 */
	private int whichPagerShow = 1;
	/**
	 * Set at the end of onCreate so the onResume that follows at once skips the reload and only
	 * clears the flag.
	 */
	private boolean pastOnCreate = false;
	private boolean showInvGetPage = false;
	ProgressDialog m_pDialog; 
	
	TextView tvQueryErr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.aty_yzgp_fp_list);
		// Without a valid login the screen launches login with code 4 and finishes, so mACache and
		// the views stay unset.
		if (!Common.isAllLoginStatusOk()) {
			IntentHelper.login(this, 4);
			finish();
		} else {
			mACache = ACache.get(getApplicationContext());
			mInfoId = getIntent().getIntExtra("id", -1);
			showInvGetPage = getIntent().getBooleanExtra("invGet", false);
			String appname = getIntent().getStringExtra("AppName");
			// A non-empty AppName extra overwrites the static value that YZGPMAINActivity set.
			if(!TextUtils.isEmpty(appname)) {
				YZGPMAINActivity.mAppName = appname;
			}
			tvQueryErr = (TextView) findViewById(R.id.tvQueryErr);  
			tvQueryErr.setBackgroundColor(Color.argb(120, 0, 0, 0));  
			tvQueryErr.setTextColor(Color.WHITE);  
			// Tapping the status banner hides it.
			tvQueryErr.setOnClickListener(new View.OnClickListener() {   
                @Override  
                public void onClick(View v)  
                {   
                    tvQueryErr.setVisibility(View.GONE);  
                }  
            });  
			ZPDKservice zpdk = ZPDKservice.getInstance();
			mData14 = getData14FromCache();
			// A cached response plus a logged-in service skips the network request, and
			// whichPagerShow keeps its initial 1.
			if(mData14 != null && zpdk.isLogin()) {
				initView();
			} else {
				whichPagerShow = getTheDefalue(mInfoId);
				getSupportActionBar().setTitle("新建验旧供新表单");
				// A new form needs data14 fetched first; initView then runs from loadData once the
				// response arrives.
				if(mInfoId == -1)
					doTask();
				else {
					getSupportActionBar().setTitle("验旧供新表单明细");
					initView();
				}
			}
			pastOnCreate = true;
		}
	}
	/**
	 * Returns the first tab whose list is non-empty for form mInfoId, checked in the order yj (0),
	 * lg (1), jx (2), and 0 for a new form or when all are empty. For example, an empty fpyj list
	 * with two fplg entries gives 1. The parameter is not read.
	 */
	private int getTheDefalue(int state) {
		if(!(mInfoId == -1)) {
			List<fpyj> fpyjList = mData14.getYjhxInfoList().get(mInfoId).getFpyjlist();
			if(fpyjList.size() > 0)
				return 0;
			
			List<fplg> fplgList = mData14.getYjhxInfoList().get(mInfoId).getFplglist();
			if(fplgList.size() > 0)
				return 1;
			
			List<fpjx> fpjxList = mData14.getYjhxInfoList().get(mInfoId).getFpjxlist();
			if(fpjxList.size() > 0)
				return 2;
			else
				return 0;
		}
		
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_FORM_YJHXINFO:
				yjhxInfo tInfo = (yjhxInfo)data.getSerializableExtra("yjhxInfo");
				if (tInfo != null && mData14 != null) {
					// State "666" marks a form edited here; upMenuState leaves the upload title
					// alone only for that state.
					tInfo.getYjhx().setState("666");
					
					// An existing form is replaced in place. A new form is appended and becomes
					// the current index: appending to a list of 3 sets mInfoId to 3.
					if(mInfoId != -1) {
						mData14.getYjhxInfoList().set(mInfoId, tInfo);
					}else {
						mData14.getYjhxInfoList().add(tInfo);
						mInfoId = mData14.getYjhxInfoList().size()-1;
					}

					// The cache is written before the refresh, so a later onResume reads the
					// edited response back.
					mACache.put("data14", mData14);
					// Because getItemPosition returns POSITION_NONE, every page is rebuilt and
					// gets the updated mData14 and mInfoId.
					reloadPagerView();
				} else {
					// The toast is created once and afterwards reused by swapping its text and
					// showing it again.
					if (toast == null) {
						toast = PrintHelper.makeToast("接收不到数据，数据为空");
					} else {
						toast.setText("接收不到数据，数据为空");
						toast.show();
					}
				}
				break;
			case REQUEST_INFOID_CHANGE:
				// Both branches store the id returned by the upload screen, -1 included.
				int id = data.getIntExtra("id", -1);
				if(id == -1)
					mInfoId = id;
				else
					mInfoId = id;
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//不是第一次加载的情况下
		if(!pastOnCreate) {
			// Reloads the response so anything stored under "data14" while this screen was paused
			// is used.
			mData14 = getData14FromCache();
			// mAdapter is still null while a new form waits for its data14 request.
			if(mData14 != null && mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			upMenuState();
		} else {
			pastOnCreate = false;
		}
	}
	
	/**
	 * For an existing form whose state is not "666", the upload item is retitled "明细". New forms
	 * keep the menu's own title, and nothing happens before the menu exists.
	 */
	private void upMenuState() {
		if(mInfoId != -1) {
			String state = mData14.getYjhxInfoList().get(mInfoId).getYjhx().getState();
			if(!"666".equals(state)) {
				if(uploadItem != null)
					uploadItem.setTitle("明细");
			}
		}
	}
	
	/**
	 * Returns null when nothing is stored under "data14"; the cast relies on that key holding only
	 * YJGX00014Response, which is all this class puts there.
	 */
	private YJGX00014Response getData14FromCache() {
		Object o = mACache.getAsObject("data14");
		if(o != null) {
			return (YJGX00014Response)o;
		} else {
			return null;
		}
	}
	/**
	 * Requests data14 for the range from today to tomorrow. The task reports back through five
	 * listeners: loadData on success, then listeners for error, cancel, progress text and
	 * pre-execute. CreateDialog returns null only for a null context, which skips the request.
	 */
	private void doTask() {
		m_pDialog = CreateDialog("请稍后...", "正在验证用户身份",context);
		if(m_pDialog != null){
			 m14Task = new YJGX14RequstTask(this,
					StringTool.getCurrentDate(), StringTool.getNowDataAddOneDay(), "",
					new loadData(), new Response.ErrorListener() {
						@Override
						public void onErrorResponse(String ErrCode) {
							if(m_pDialog !=null && m_pDialog.isShowing()){
								m_pDialog.dismiss();
							}
							// Codes "002" and "003" each offer a retry that calls doTask again,
							// building a new dialog and task. The toast and banner below appear
							// for every error code.
							if(ErrCode.equals("002") && context!=null ) {							
								AlertDialog.Builder builder=new AlertDialog.Builder(YZGPFPList.this.context ); 								
								builder.setTitle("身份验证失败");
								builder.setPositiveButton("重试",
																	new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(DialogInterface dialog, int which) {
																			dialog.dismiss();
																			doTask();
																	    }
							   });
								builder.create().show();
							}
							if(ErrCode.equals("003") && context!=null ) {							
								AlertDialog.Builder builder=new AlertDialog.Builder(YZGPFPList.this.context ); 								
								builder.setTitle("获取用户配置信息失败");
								builder.setPositiveButton("重试",
																	new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(DialogInterface dialog, int which) {
																			dialog.dismiss();
																			doTask();
																	    }
							   });
								builder.create().show();
							}
							if (toast == null) {
								toast = PrintHelper.makeToast("获取用户配置信息失败"+",不能进行验旧供新");
							} else {
								toast.setText("获取用户配置信息失败"+",不能进行验旧供新");
								toast.show();
							}
							// Looked up here because on this path initView, which normally assigns
							// pbLoad, has not run.
							pbLoad = (ProgressBar) findViewById(R.id.pbLoad);
							pbLoad.setVisibility(View.GONE);
							tvQueryErr.setVisibility(View.VISIBLE);
							tvQueryErr.setText("获取用户配置信息失败"+",不能进行验旧供新");							
						}
						},
						new Response.CancelListener() {
							@Override
							public void onCancelResponse() {
							}
						},
						new Response.ProgressUpdateListener() {
							@Override
							public void onProgressUpdateResponse(String Txt) {
								if(m_pDialog !=null)
									m_pDialog.setMessage(Txt);	
							}
						},
						new Response.PreExecuteListener() {
							@Override
							public void onPreExecuteResponse() {
								if(m_pDialog !=null){
									tvQueryErr.setVisibility(View.GONE);
													m_pDialog.setCanceledOnTouchOutside(false);
													// Cancelling the dialog only dismisses it and shows
													// a banner; the task is not cancelled, so loadData
													// can still build the pager later.
													m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
														@Override
														public void onCancel(DialogInterface dialog) {
															tvQueryErr.setVisibility(View.VISIBLE);
															tvQueryErr.setText("后台执行前期数据获取操作");
															dialog.dismiss();					
														}																			        	  	 
													});
													if(m_pDialog.getButton(0) != null)
														m_pDialog.getButton(0).setVisibility(View.GONE);    		              
													m_pDialog.show();	
								}							
								
							}
				});
			m14Task.execute();
		}
	}

	
	/**
	 * Swaps the spinner for the content and attaches the adapter; mData14 must be set first, since
	 * every page receives it when instantiated.
	 */
	private void initView() {
		pbLoad = (ProgressBar) findViewById(R.id.pbLoad);
		llContainer = (LinearLayout) findViewById(R.id.llContainer);
		pbLoad.setVisibility(View.GONE);
		llContainer.setVisibility(View.VISIBLE);
		pagerTabs = (PagerSlidingTabStrip) findViewById(R.id.pagerTabs);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		mAdapter = new FPListAdapter(getSupportFragmentManager());
		viewPager.setAdapter(mAdapter);
		// The "invGet" extra forces the purchase tab so ShowInvGetPage can click its add button.
		if (showInvGetPage) {
			viewPager.setCurrentItem(1);
		} else
		viewPager.setCurrentItem(whichPagerShow);
		pagerTabs.setViewPager(viewPager);
	    ShowInvGetPage();
	}

	/**
	 * Three fixed tabs whose titles come from a string array in getItem's position order; any
	 * position above 1 yields the jx list.
	 */
	class FPListAdapter extends FragmentPagerAdapter {
		public final String[] TITLES = getResources().getStringArray(
				R.array.invoice_yj_ly_jx);
		public static final int COUNT = 3;
		private List<Fragment> fragList = new ArrayList<Fragment>();

		public FPListAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f;
			switch (position) {
			case 0:
				f = new YZGPFPYJList();
				break;
			case 1:
				// Kept so ShowInvGetPage can reach this tab's add button; getItem runs only when
				// the FragmentManager holds no fragment for the position.
				mYZGPFPLGList = new YZGPFPLGList();
				f = mYZGPFPLGList;
				break;
			default:
				f = new YZGPFPJXList();
				break;
			}
			return f;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Runs for both new and restored fragments, so every page shown after
			// notifyDataSetChanged sees the current response and form index.
			FPListFragment f = (FPListFragment) super.instantiateItem(
					container, position);
			f.setData14(mData14);
			f.setInfoId(mInfoId);
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return COUNT;
		}
		
		//在notifyDataSetChanged()后更新页面，不进行页面缓存
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * Success listener for the data14 request.
	 */
	class loadData implements Response.Listener<YJGX00014Response> {

		@Override
		public void onResponse(YJGX00014Response response) {
			if(m_pDialog !=null && m_pDialog.isShowing()){
				m_pDialog.dismiss();
			}
			mData14 = response;
			if (toast == null) {
				toast = PrintHelper.makeToast("获取用户配置信息成功!");
			} else {
				toast.setText("获取用户配置信息成功!");
				toast.show();
			}
			if (tvQueryErr != null) {
				tvQueryErr.setVisibility(View.VISIBLE);
				tvQueryErr.setText("获取用户配置信息成功");
			}			
			mACache.put("data14", mData14);			
			// The user's invoice settings from ZPDKservice are cached alongside, under "fpffff".
			Serializable fpjsffff = (Serializable) ZPDKservice.getUSER_FPPZS(getApplicationContext());
			mACache.put("fpffff",fpjsffff);
			// Cleared so onBackPressed does not cancel a task that has already finished.
			m14Task = null;
			initView();
		}

	}

	private void reloadPagerView() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yzgp_jyhx_sb, menu);

		// The item exists only once the menu is inflated, so the title check runs here as well as
		// in onResume.
		uploadItem = menu.findItem(R.id.upLoad);
		upMenuState();
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * True when there is nothing to upload: no forms, or the chosen form has all three lists
	 * empty. A new form (mInfoId -1) is not in the list and counts as empty. Any exception, such as
	 * a null mData14, also counts as empty.
	 */
	private boolean checkTheFromIsNull() {
		boolean flag = false;
		try {
			if(mData14.getYjhxInfoList().size() == 0) {
				flag = true;
			} else if(mData14.getYjhxInfoList().size() == 1) {
				if(mData14.getYjhxInfoList().get(mInfoId).getFpjxlist().size() == 0 
						&& mData14.getYjhxInfoList().get(mInfoId).getFplglist().size() == 0
						&& mData14.getYjhxInfoList().get(mInfoId).getFpyjlist().size() == 0)
					flag = true;
			} else if(mData14.getYjhxInfoList().size() > 1) {
				if(mData14.getYjhxInfoList().get(mInfoId).getFpjxlist().size() == 0 
						&& mData14.getYjhxInfoList().get(mInfoId).getFplglist().size() == 0
						&& mData14.getYjhxInfoList().get(mInfoId).getFpyjlist().size() == 0)
					flag = true;
			}
		}catch(Exception e) {
			Log.e(TAG, e.toString());
			flag = true;
		}
			
		return flag;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.upLoad:
			checkTheFromIsNull();
			if(checkTheFromIsNull())
				Common.showAlert("提示", "表单为空，不能上报！", "确定", context);
			else {
				Intent i = new Intent(this,YZGPAddAllFP.class);
				// The upload screen gets the whole response plus the form index, and its result
				// returns as REQUEST_INFOID_CHANGE.
				i.putExtra("data14", mData14);
				i.putExtra("id", mInfoId);
				startActivityForResult(i,REQUEST_INFOID_CHANGE);
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	/**
	 * Returns null only for a null context. The dialog is cancelable, so the back key fires the
	 * cancel listener that doTask installs.
	 */
	private ProgressDialog CreateDialog(String Title,String Message,Context c){
		if (c==null)
			return null;
		ProgressDialog m_pDialog = new ProgressDialog(c);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setTitle(Title);
		m_pDialog.setMessage(Message);
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);	
		return  m_pDialog;	  
	}
	
	@Override  
	public void onBackPressed() {  
	    super.onBackPressed();  
	    if (toast != null) {  
	        toast.cancel();  
	    }
	    // A request still pending when leaving is cancelled.
	    if(m14Task!=null) {
	    	m14Task.cancel();
	    }
	}
	YZGPFPLGList mYZGPFPLGList;
	/**
	 * Runs only when the "invGet" extra was set. A background thread polls every 50 ms until the
	 * purchase fragment and its rlAddFP view exist, and the click then happens on the UI thread.
	 */
	public void ShowInvGetPage() {
		if (showInvGetPage) {
			new AsyncTask<String, String, String>() {
				// 等待发票领购页面及其添加按钮创建完成后再点击
				@Override
				protected String doInBackground(String... params) {
					while (null == mYZGPFPLGList || null == mYZGPFPLGList.rlAddFP) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							// An interrupt ends the wait early; onPostExecute still runs and only
							// checks that the fragment exists.
							return null;
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					if (null != mYZGPFPLGList) {
						mYZGPFPLGList.rlAddFP.performClick();
					}
				}
			}.execute();
		}
	}
}
