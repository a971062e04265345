/*
 * Hosts the questionnaire screens in one container. A list fragment is added first, and choosing
 * an entry or resuming saved progress replaces it with the filling view or the census fragment on
 * the back stack. The static CurrFragment value records which screen is showing, and it drives the
 * home button, the filter menu's visibility and onResume. An unfinished questionnaire's progress
 * lives in SharedPreferences named from the IMEI and the current area; Unfinishedqn loads it into
 * fields that the resume and save dialogs use, and DelateCache removes it. Errors from the child
 * fragments arrive through listener callbacks and appear in one reused toast.
 */
package com.gartevex.obvalix.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.fragments.QnCensusFragment;
import com.gartevex.obvalix.fragments.QuestionnaireFragment;
import com.gartevex.obvalix.fragments.QuestionnaireListFragment;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.questionnaire.view.CustomDialog;
import com.ixlerel.questionnaire.view.qnInvesActivity;

import java.io.IOException;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireMainActivity extends YiyeActionBarActivity
		implements QuestionnaireListFragment.FQuestionnaireListClickListener,
		QuestionnaireFragment.FQuestionnaireErrorListener,
		QnCensusFragment.FQnCensusErrorListener,
		QuestionnaireListFragment.FQuestionnaireListInitListener,
		QuestionnaireListFragment.FQuestionnaireListUnfinishClick,
		QuestionnaireFragment.FQuestionnaireInitListener{

	/**
	 * Support fragment manager, set in onCreate and used by every transaction in this class.
	 */
	private FragmentManager fm;
	/**
	 * Created with the activity so list callbacks have a target; after a restore it is swapped for
	 * the instance the fragment manager already holds.
	 */
	private QuestionnaireListFragment qnList = new QuestionnaireListFragment();
	/**
	 * Kept alongside qn2 so onFQuestionnaireError can read its error strings; only qn2 is ever put
	 * into the container.
	 */
	private QuestionnaireFragment qn = null;
	private qnInvesActivity qn2 = null;
	private QnCensusFragment qnCensus = null;
	/**
	 * Saved progress, either loaded by Unfinishedqn or passed in from the list; a non-empty anwser
	 * makes the home button ask whether to save.
	 */
	private String Question,anwser,qnid,questions_current_id;
	private int questions_current;
	/**
	 * Static, so the value outlives this instance and can be set through setCurrFragment; -1 means
	 * no screen has been recorded yet, 0 the list, 1 filling, 2 census.
	 */
	private static int CurrFragment = -1;
	private static int QN =1;
	/**
	 * One toast reused by ShowError, so a new error replaces the text instead of queueing another
	 * toast behind it.
	 */
	private Toast toast;
	/**
	 * Cached by onCreateOptionsMenu and null until the menu is built, which showMenu, hideMenu,
	 * onResume and onBackPressed check for.
	 */
	private MenuItem allow,his, all,now ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questionnairemain);
		getOverflowMenu();
		// 显示标题栏
		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label))
		setTitle(label);
		// init ActionBar
		Common.modifyActionBar(getSupportActionBar());
		fm = getSupportFragmentManager();
		FragmentTransaction tx = fm
				.beginTransaction();
		// A fresh start adds the list; after recreation the manager has already restored it under
		// the tag "qnList", and adding again would stack a second copy.
		if (savedInstanceState == null) {
			tx.add(R.id.QuestionnaireMain_fragment, qnList, "qnList");
			tx.commit();
		} else {
			QuestionnaireListFragment restored = (QuestionnaireListFragment) fm.findFragmentByTag("qnList");
			if (restored != null)
				qnList = restored;
		}
		// Set on restore as well, so a recreated activity treats the list as current.
		CurrFragment = QNLIST;
		}
	
	final private int RIGHT = 0;
	final private int LEFT = 1;
	/**
	 * These values share the CurrFragment scale with the static QN.
	 */
	private int QNLIST = 0;
	private int QNCENSUS = 2;

	@Override
	public void onFQuestionnaireListClick() {
		QnListShowAlertDialog() ;
	}

	@Override
	public void onFQuestionnaireError() {
		
		String	errString = qn.getErrString();
		
		// Only an error string that differs from the sixth entry of err_Strings is toasted; that
		// entry instead makes sure a list fragment exists.
		if(!qn.err_Strings[5].equals(errString)){
			ShowError(errString);
		}
		
		else{
			if (qnList == null)
			qnList = new QuestionnaireListFragment();
		}
	}
	
	//判断问卷是否存在未完成,true--未完成.false--已完成.
	private boolean Unfinishedqn(){
		
		SharedPreferences settings;
		boolean b;
		NowAreaValue nowAreaData = new NowAreaValue();
		// Progress is stored per device and area because the file name appends the IMEI and the
		// area value, so a different area reads a different file.
		settings = this.getSharedPreferences("QuestionnaireConfig"+ AndroidSystemUtil.getPhoneIMEI(this)+nowAreaData.NowAreaCityValue3(this), Context.MODE_APPEND);
		// Besides deciding the result, these reads refresh the progress fields that the resume and
		// save dialogs rely on.
		questions_current = settings.getInt("questions_current", -1);
		questions_current_id = settings.getString("questions_current_id", "-1");
		qnid = settings.getString("qnid", "-1");
		anwser = settings.getString("anwserJSON", "");
		Question = settings.getString("QuestionJSON", "");
		// No stored position, an empty answer JSON or an empty question JSON counts as nothing to
		// resume.
		if(questions_current != -1 && (!"".equals(anwser)) && (!"".equals(Question))){
			try {
				int questions_count = new JSONObject(Question).getJSONArray("data").length();
				// Finished means the stored position is one past the question count. With 10
				// entries in data, questions_current 11 gives false and 4 gives true.
				if((questions_count+1) == questions_current){
					b = false;
				}else{
					b = true;
				}
				
			} catch (JSONException e) {
				// Question JSON that cannot be parsed is treated as unfinished.
				e.printStackTrace();
				b = true;
			}		
		}else{
			b =false;
		}
		
		
		return b;
	}
	
	private void DeleteAche(){
		SharedPreferences settings;
		NowAreaValue nowAreaData = new NowAreaValue();
		settings = this.getSharedPreferences("QuestionnaireConfig"+ AndroidSystemUtil.getPhoneIMEI(this)+nowAreaData.NowAreaCityValue3(this), Context.MODE_APPEND);
	}
	
	/**
	 * When run, offers to resume only if Unfinishedqn finds stored progress, which that call has
	 * just loaded into the fields the dialog uses.
	 */
	class SplashTask implements Runnable {
		@Override
		public void run() {
			
			if(Unfinishedqn()){
				unfinishedShowAlertDialog();
			}

		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int itemid = item.getItemId();
		switch (itemid) {
		case android.R.id.home:
			
			// On the list, or before any screen is recorded, home leaves the activity.
			if (CurrFragment == QNLIST || CurrFragment == -1) {
				finish();
			} else {
				// On the filling screen, or with answers loaded, leaving first asks whether to
				// keep progress; the dialog itself performs the back step.
				if(CurrFragment == QN || !TextUtils.isEmpty(anwser)){
					saveShowAlertDialog();
					return result;
				}
				
				//发送后退物理键Android: input keyevent 4
				Runtime runtime = Runtime.getRuntime(); 
				// Other screens, such as the census, pop the back stack as the back key would.
				try {
					// Goes back as the back key would.
					onBackPressed();
				}catch(RuntimeException io){
					io.printStackTrace();
				}	
			}
			return result;
		case R.id.itemHis: // 选择了‘历史’菜单按钮
			// Filters apply only while the list is showing, and the now item's title names the
			// active filter.
			if (qnList != null && !qnList.isHidden() && !qnList.isRemoving()) {
				
				qnList.qnListHistory();
				now.setTitle("历史");
			}
			break;
		case R.id.itemAllow: // 选择‘可填’菜单按钮
			if (qnList != null && !qnList.isHidden() && !qnList.isRemoving()) {
				
				qnList.qnListUnfinish();
				now.setTitle("可填");
			}
			break;
		case R.id.itemAll: // 选择“全部”菜单按钮
			if (qnList != null && !qnList.isHidden() && !qnList.isRemoving()) {
				now.setTitle("全部");
				qnList.qnListALL();
			}
			break;
		default:
			break;
		}
		// Filter items also reach the superclass; home has returned earlier.
		result = super.onOptionsItemSelected(item);
		return result;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_qnmain, menu);
		all = menu.findItem(R.id.itemAll) ;
		allow = menu.findItem(R.id.itemAllow) ;
		his = menu.findItem(R.id.itemHis) ;
		now = menu.findItem(R.id.itemNow) ;
		// The menu is first made visible, then hidden again unless the list is current, so the
		// filling and census screens carry no filters.
		showMenu();
		if(CurrFragment != QNLIST ){
			hideMenu();
		}
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Skipped until the menu has been built.
		if (his != null && allow != null && all != null){
			showMenu();
			((TextView) findViewById(R.id.tvReLogin))
			.setVisibility(View.GONE);
			// With no screen recorded, the list is added again.
			if(CurrFragment == -1)
			{
				fm = getSupportFragmentManager();
				FragmentTransaction tx = fm
						.beginTransaction();
				tx.add(R.id.QuestionnaireMain_fragment, qnList, "qnList");
				tx.commit();
			}
		} 
		
	}
	@Override
	public void onBackPressed(){
		
		// The back stack is popped first, then the toast is cancelled and the filter menu restored
		// for the list.
		super.onBackPressed();
		
		if (toast != null)
			toast.cancel();
		if (his != null && allow != null && all != null) {
			showMenu();
			((TextView) findViewById(R.id.tvReLogin))
					.setVisibility(View.GONE);
		}
	}
	@Override
	public void onFQnCensusError() {
		// Looked up by tag when the field is empty, as after recreation.
		if (qnCensus == null)
			qnCensus = (QnCensusFragment) fm.findFragmentByTag("qnCensus");
		String	errString = qnCensus.getErrString();
		ShowError(errString);
	}
	
	private void ShowError(String ErrStr) {
		if (toast == null) {
			toast = Toast.makeText(this,
					ErrStr, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setText(ErrStr);
		}
		toast.show();
	}
	@Override
	public void onFQuestionnaireListInit(){
		CurrFragment = QNLIST;
		showMenu();
	}
	
	private void hideMenu() {
		if (his != null && allow != null && all != null) {
			his.setVisible(false);
			allow.setVisible(false);
			all.setVisible(false);
			now.setVisible(false);
		}

	}private void showMenu() {
		if (his != null && allow != null && all != null) {
			his.setVisible(true);
			allow.setVisible(true);
			all.setVisible(true);
			now.setVisible(true);
		}
	}
	@Override
	public void onFQuestionnaireListUnfinishClick(int questions_current,
			String questions_current_id, String qnid, String anwser,
			String Question) {
		// Both objects are built from the saved progress, but only qn2 goes into the container
		// under tag "qn"; the back stack entry lets back return to the list.
		qn = new QuestionnaireFragment(questions_current,
				questions_current_id, qnid, anwser, Question);
		qn2 = new qnInvesActivity(questions_current,
				questions_current_id, qnid, anwser, Question);
		FragmentTransaction tx = fm.beginTransaction();
		tx.replace(R.id.QuestionnaireMain_fragment, qn2, "qn");
		tx.addToBackStack(null);
		tx.commit();
		hideMenu();
		
	}
	@Override
	public void onFQuestionnaireInit() {
		CurrFragment = QN;
		
	}
	/**
	 * Static, so other classes can mark the filling screen as current without a reference to this
	 * activity.
	 */
	public static void setCurrFragment() {

		CurrFragment = QN;
		
	}
	private void getOverflowMenu() {

		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Clearing the private sHasPermanentMenuKey flag makes the action bar show its
			// overflow button even on devices with a hardware menu key; any reflection failure is
			// logged and the default is kept.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//清理缓存
	private void DelateCache(){
		SharedPreferences settings;
		NowAreaValue nowAreaData = new NowAreaValue();
		settings = this.getSharedPreferences("QuestionnaireConfig"+ AndroidSystemUtil.getPhoneIMEI(this)+nowAreaData.NowAreaCityValue3(this), Context.MODE_APPEND);
		// commit writes synchronously, so a following Unfinishedqn call finds no progress and
		// returns false.
		SharedPreferences.Editor edt = settings.edit(); // 获取编辑器
		edt.remove("questions_current");
		edt.remove("questions_current_id");
		edt.remove("qnid");
		edt.remove("anwserJSON");
		edt.remove("QuestionJSON");
		edt.commit(); // 提交
		Log.d("问卷id: ", "--------------------"+qnid);
		
	}
	
	//询问是否继续上次未完成问卷的Dialog
	public void unfinishedShowAlertDialog() {
		// Expects the progress fields to be loaded already, as SplashTask does by calling
		// Unfinishedqn first; confirming opens the filling view at the stored position.
		CustomDialog.Builder builder = new CustomDialog.Builder(
				QuestionnaireMainActivity.this);
		builder.setMessage("继续上次未完成的调查？");
		builder.setTitle("提示");

		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						qn = new QuestionnaireFragment(questions_current, questions_current_id, qnid, anwser, Question);
						qn2 = new qnInvesActivity(questions_current, questions_current_id, qnid, anwser, Question);
						FragmentTransaction tx = fm.beginTransaction();
						tx.replace(R.id.QuestionnaireMain_fragment, qn2, "qn");
						tx.addToBackStack(null);
						tx.commit();
						hideMenu();
						dialog.dismiss(); 
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();						
					}
				});
		builder.create().show();
	}				
	
	//退出时询问是否保存问卷进度的Dialog,取消则清理缓存
	public void saveShowAlertDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(
				QuestionnaireMainActivity.this);
		builder.setMessage("问卷还没完成要保存问卷进度退出吗？");
		builder.setTitle("提示");

		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Reloads the stored progress into the fields, and its result is not used.
						// This branch keeps the stored entries, while the cancel branch clears
						// them with DelateCache before leaving.
						Unfinishedqn();
						Toast.makeText(QuestionnaireMainActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						//发送后退物理键Android: input keyevent 4
						Runtime runtime = Runtime.getRuntime(); 
						try {
							onBackPressed();
						}catch(RuntimeException io){
							io.printStackTrace();
						}	
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						DelateCache();
						dialog.dismiss();
						//发送后退物理键Android: input keyevent 4
						Runtime runtime = Runtime.getRuntime(); 
						try {
							onBackPressed();
						}catch(RuntimeException io){
							io.printStackTrace();
						}	
					}
				});
		builder.create().show();
	}	
	
	//选择问卷操作(删除/进入)的Dialog
	public void  QnListShowAlertDialog() {
		// Delete asks a second time before removing anything, while entering branches on the
		// selected questionnaire's state.
		CustomDialog.Builder builder = new CustomDialog.Builder(
				QuestionnaireMainActivity.this);

		builder.setMessage("请选择一个问卷操作");
		builder.setTitle("提示");

		builder.setPositiveButton("删除",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						CustomDialog.Builder builder = new CustomDialog.Builder(
								QuestionnaireMainActivity.this);
						builder.setMessage("确定删除问卷?");
						builder.setTitle("提示");

						builder.setPositiveButton("删除",
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// The list is fetched again right after the deletion so
										// the removed entry disappears.
										qnList.deleteQn( );
										qnList.getQuestionnaireList();
										dialog.dismiss(); // 一定要dismiss
									}
								});

						builder.setNegativeButton("取消",
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
						dialog.dismiss(); // 一定要dismiss
					}
				});
		builder.setNegativeButton("进入问卷",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The menu is hidden before the state is known, and the default branch
						// shows it again.
						hideMenu();
						// get questionnaire id.
						String qnid = qnList.getQuestionnaireID();
						int qnState = qnList
								.getQuestionnaireState();
						FragmentTransaction tx = fm.beginTransaction();

						// State 1 opens filling and state 2 opens the census. Other states leave
						// the list and its menu as they are.
						switch (qnState) {

						// 1: 进入问卷填写
						case 1:
							qn = new QuestionnaireFragment(qnid);
							qn2 = new qnInvesActivity(qnid);
							tx.replace(R.id.QuestionnaireMain_fragment, qn2, "qn");
							CurrFragment = QN;
							break;

						// 2: 进入问卷统计
						case 2:
							qnCensus = new QnCensusFragment();
							Bundle b = new Bundle();
							b.putString("qnid", qnid);
							qnCensus.setArguments(b);
							tx.replace(R.id.QuestionnaireMain_fragment,
									qnCensus, "qnCensus");
							CurrFragment = QNCENSUS;

							break;

						// Returning here leaves the started transaction uncommitted, so the
						// container keeps the list.
						default:
							showMenu();
							dialog.dismiss();
							return;

						}

						// The back stack entry lets the back key and home return to the list.
						tx.addToBackStack(null);

						tx.commit();
						dialog.dismiss(); // 一定要dismiss
					}
				});
		builder.create().show();
	}
		
}
