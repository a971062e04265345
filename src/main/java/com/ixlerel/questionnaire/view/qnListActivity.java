/*
 * Shows a list of questionnaires fetched from a web service, filtered by a state picked in a popup
 * menu, with swipe-to-delete and tap-to-open rows. onCreate finds the views and starts
 * getQnListAsyncTask. Its result string goes to ShowQnList, which parses it, caches it in ACache
 * under JsonCacheKey, and has ShowQN turn matching items into qnTitle rows in the shared objects
 * list that qnListAdapter renders. onResume first redraws from the cached JSON, then rebinds the
 * adapter through setData. The static TaBType filter (1 or 2 for one state, 99 for every item) is
 * saved under the cache key "TaBType" and restored when the menu is built. A non-empty cached
 * string stored under a questionnaire's id marks it as unfinished and brings up a prompt to resume
 * it.
 */
package com.ixlerel.questionnaire.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.YiyeAsyncTask;
import com.gartevex.obvalix.webservice.YiYeWebService;
import com.obvalix.widget.YiyeBaseDialog;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.questionnaire.util.SlideCutListView;
import com.ixlerel.questionnaire.util.SlideCutListView.RemoveDirection;
import com.ixlerel.questionnaire.util.SlideCutListView.RemoveListener;
import com.ixlerel.questionnaire.util.WaitingBar;
import com.ixlerel.questionnaire.util.qnCustomDialog;
import com.ixlerel.questionnaire.util.qnUtil;
import com.ixlerel.zzsyj.common.zzsyjUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class qnListActivity extends YiyeActionBarActivity {
	private Context c;
	/**
	 * Last list response that was parsed or loaded from the cache; it is expected to hold a reCode
	 * value and a data array whose items carry id, title and an integer state. Swipe deletion
	 * edits this object in place.
	 */
	private JSONObject qnListJSON;
	private TextView tvErrTip;
	private WaitingBar waitingBar;
	private SlideCutListView slideCutListView;

	private ACache aCache;
	/**
	 * Current filter: 1 or 2 keeps only items whose state equals it, 99 keeps every item. Because
	 * the field is static, the value outlives this activity instance; it is also stored in the
	 * cache so onCreateOptionsMenu can restore it.
	 */
	private static int TaBType = 99;
	private final String JsonCacheKey = "JsonQnListCache_key";
	private MenuItem his;
	private MenuItem all;
	private MenuItem allow;
	/**
	 * Menu item whose title and icon show the active filter; assigned in onCreateOptionsMenu and
	 * updated by the popup listener ck.
	 */
	private MenuItem now;

	/**
	 * Kept so that reopening the popup, or pressing the menu key, can dismiss the previous window
	 * first.
	 */
	private PopupWindow mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questionnairelist);
		c = this;
		getOverflowMenu();
		
		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			setTitle(label);
		}
		Common.modifyActionBar(getSupportActionBar());		
		
		// Views are looked up before the fetch starts because the task's pre-execute step shows
		// tvErrTip and waitingBar.
		initView();
		Event();

		getQnList();

	}

	/**
	 * Redraws the list from the cached JSON when there is one, then scans its data array in order
	 * for the first id that also has a non-empty cached string, and builds a dialog for that id:
	 * confirm opens newQnInvesActivity with it as qnid, cancel drops its cached entry.
	 */
	private void showCacheDatas() {
		// aCache is first assigned here; ShowQnList, the menu code and the listeners use this
		// field afterwards.
		aCache = ACache.get(c);
		qnListJSON = aCache.getAsJSONObject(JsonCacheKey);
		if (qnListJSON != null) {
			try {
				// setData has to come before ShowQN, because ShowQN calls notifyDataSetChanged on
				// the adapter that setData creates.
				setData();
				ShowQN(qnListJSON, TaBType);
				JSONArray ja = qnListJSON.getJSONArray("data");
				// Stays -1 when no id in the list has cached content, and in that case no dialog
				// is built.
				int index = -1;
				String titleId = null;
				for (int i = 0; i < ja.length(); i++) {
					String uuid = ja.getJSONObject(i).getString("id"); 
					String qn = aCache.getAsString(uuid);
					if (!TextUtils.isEmpty(qn)) {
						index = i;
						break;
					}
				}

				if (index != -1) {
					titleId = ja.getJSONObject(index).getString("id");

					View textEntryView = LayoutInflater.from(c).inflate(
							R.layout.qnunfinishtipdialog, null);

					Button btnSubmit = (Button) textEntryView
							.findViewById(R.id.btnSubmit);
					Button btnCancel = (Button) textEntryView
							.findViewById(R.id.btnCancel);

					final qnCustomDialog xcd = new qnCustomDialog(c,
							textEntryView, R.style.dialog2);

					// Final copy so the anonymous click listeners can capture it.
					final String titleIdTmp = titleId;

					btnSubmit.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent();
							Bundle b = new Bundle();
							b.putString("qnid", titleIdTmp);
							intent.putExtras(b);
							intent.setClass(qnListActivity.this,
									newQnInvesActivity.class);
							startActivity(intent);

							xcd.dismiss();

						}
					});
					btnCancel.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// Once the cached entry is removed, getUnFinishQn no longer reports
							// this id.
							aCache.remove(titleIdTmp);
							xcd.dismiss();

						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * A new task object is built for every fetch, including each retry from ShowError.
	 */
	private void getQnList() {
		getQnListAsyncTask getQnListTask = new getQnListAsyncTask(c);
		getQnListTask.Execute();
	}

	/**
	 * By the time this runs, the swipe listener has already removed the item from the local JSON
	 * and the cache; this only asks the server to delete it.
	 */
	private void DeleteQn(String qnid) {
		DeleteQnAsyncTask DeleteQnTask = new DeleteQnAsyncTask(c, qnid);
		DeleteQnTask.Execute();
	}

	private void initView() {
		tvErrTip = (TextView) findViewById(R.id.tvErrTip);
		slideCutListView = (SlideCutListView) findViewById(R.id.slideCutListView);
		slideCutListView.setVisibility(View.GONE);
		waitingBar = (WaitingBar) findViewById(R.id.waitingBar);
	}

	private void Event() {
		
	}
	
	// Forces the overflow menu to show even on devices with a hardware menu key
	private void getOverflowMenu() {
		// Clears the private static sHasPermanentMenuKey flag by reflection. If the field does not
		// exist, getDeclaredField throws, and the catch leaves the configuration as it was.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		int itemid = item.getItemId();
		// Home closes the activity. Every other item, itemNow included, redraws the list with the
		// current filter and then hands the item to super; itemNow opens the filter popup first.
		switch (itemid) {
		case android.R.id.home:
			finish();
			ret = true;
			break;
		case R.id.itemNow:
			popUpMyOverflow();
		default:
			ShowQnList(TaBType);
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.menu_qntitlemain, menu);

		now = menu.findItem(R.id.itemNow);

		// Stays -1 when nothing has been saved; -1 matches no case, so TaBType and the menu item
		// keep their current values. For example, a saved 2 sets TaBType to 2 and gives the item
		// the finished title and icon.
		int ss = -1;
		Object obj = aCache.getAsObject("TaBType");
		if (null != obj) {
			// The cast expects an Integer, which is the type ck stores under this key.
			ss = (Integer) obj;
		}
		switch (ss) {
		case 2:
			Log.i("展示状态缓存", "已结束");
			TaBType = 2;

			now.setTitle("已结束");
			now.setIcon(R.drawable.qn_finish);

			break;
		case 1:
			Log.i("展示状态缓存", "可参与");
			TaBType = 1;

			now.setTitle("可参与");
			now.setIcon(R.drawable.qn_write);

			break;
		case 99:
			Log.i("展示状态缓存", "全部");
			TaBType = 99;

			now.setTitle("全部");
			now.setIcon(R.drawable.qn_all);

			break;
		}

		return super.onCreateOptionsMenu(menu);

	}
	
	/**
	 * The error tip and the waiting bar share one area: loading shows both, and HideLoading hides
	 * both.
	 */
	void ShowLoading() {
		tvErrTip.setVisibility(View.VISIBLE);
		waitingBar.setVisibility(View.VISIBLE);
	}

	void HideLoading() {

		tvErrTip.setVisibility(View.GONE);
		waitingBar.setVisibility(View.GONE);
	}

	/**
	 * Clears the rows and shows Err_Str in the tip. When the message is not empty, a clickable
	 * retry link is appended; for example, the network message becomes that text, two spaces, then
	 * the link, and tapping the link hides the tip and calls getQnList again.
	 */
	void ShowError(String Err_Str) {

		if (c == null) {
			return;
		}
		try {
			objects.clear();
			qnapt.notifyDataSetChanged();
			
			// This local variable hides the field but looks up the same view id.
			TextView tvErrTip = (TextView) findViewById(R.id.tvErrTip);
			tvErrTip.setVisibility(View.VISIBLE);

			if (!"".equals(Err_Str)) {
				String text = "重试";
				SpannableString spannableString = new SpannableString(text);
				spannableString.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View view) {
						qnListActivity.this.findViewById(R.id.tvErrTip).setVisibility(
								View.GONE);
						getQnList();

					}
				}, 0, text.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				tvErrTip.setText(Err_Str + "  ");

				tvErrTip.append(spannableString);
				// Without LinkMovementMethod the ClickableSpan would not receive taps.
				tvErrTip.setMovementMethod(LinkMovementMethod.getInstance());

			} else {
				tvErrTip.setText(Err_Str);

			}
		} catch (Exception e) {
			e.getMessage();
		}

	}
	
	/**
	 * Handles a fresh server response. A reCode of "001" or an empty data array shows a message
	 * and returns before anything is cached, so a failed fetch leaves the previous cached list in
	 * place. A valid list is cached, drawn with Type, and followed by the unfinished prompt when
	 * one applies.
	 */
	void ShowQnList(String qnJson, int Type) {
		String jostr = qnUtil.changeToJsonStr(qnJson);
		try {
			qnListJSON = new JSONObject(jostr);

			// If reCode is missing, get throws JSONException and the catch below shows the data
			// error.
			if ("001".equals(qnListJSON.get("reCode"))) {
				ShowError("抱歉,未能获取问卷列表");
				return;
			}
			if (qnListJSON.getJSONArray("data").length() == 0) {
				ShowError("没有对应的问卷");
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ShowError("后台数据异常");
			return;
		}

		try {
			// Caching comes before drawing, so the next onResume can redraw this list even if
			// drawing fails here.
			aCache.put(JsonCacheKey, qnListJSON);
			
			ShowQN(qnListJSON, Type);

			String qnid = getUnFinishQn();
			if (!TextUtils.isEmpty(qnid)) {
				ShowUnfinishDialog(qnid);
			}
		} catch (Exception e) {
			Log.e("展示问卷列表错误", "JSON解析错误");
		}
		
	}

	/**
	 * Runs the same checks and drawing on the JSON already in memory, without fetching, and is
	 * used when the filter changes. It does nothing when no list has been loaded yet.
	 */
	void ShowQnList(int Type) {
		if(null != qnListJSON){
			try {
				if ("001".equals(qnListJSON.get("reCode"))) {
					ShowError("抱歉,未能获取问卷列表");
					return;
				}
				if (qnListJSON.getJSONArray("data").length() == 0) {
					ShowError("没有对应的问卷");
 
					return;
				}
			} catch (JSONException e) {
				Log.d("后台数据异常","----");
				e.printStackTrace();
				ShowError("后台数据异常");
				return;
			}
			

			try {
				ShowQN(qnListJSON, Type);
				
				String qnid = getUnFinishQn();
				if (!TextUtils.isEmpty(qnid)) {
					ShowUnfinishDialog(qnid);
				}
			} catch (Exception e) {
				Log.e("展示问卷列表错误", "JSON解析错误");
			}
		}
		
	}
	
	private void ShowUnfinishDialog(final String qnid) {
		
		
		
			// Confirm opens newQnInvesActivity for qnid; cancel removes qnid's cached entry, so
			// the prompt is not offered for it again.
			YiyeBaseDialog dialog = new YiyeDialogFactory().CreateTitleTwoButtonDialog("提示", "打开上次未完成调查", "确定", "取消", new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putString("qnid", qnid);
					intent.putExtras(b);
					intent.setClass(qnListActivity.this,
							newQnInvesActivity.class);
					startActivity(intent);
					
				}
			}, new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					aCache.remove(qnid);
				}
			}, c, Gravity.BOTTOM);
			dialog.show();

			// Counts down on the confirm button and clicks it automatically when it reaches zero
			CountDownTimer timer = new CountDownTimer(7 * 1000, 1000 )
			{
				// i starts at 5, so successive ticks label the confirm button 5 down to 0. On the
				// tick that shows 0, i drops to -1 and confirm is clicked; with CountDownTimer's
				// first tick firing at start, that happens about 5 seconds in, inside the 7-second
				// timer.
				private int i = 5;
				
				public void onTick(long millisUntilFinished)
				{
					((Button)dialog.getEntryView().findViewById(R.id.btn_right)).setText("确定(" + i + ")");
					i--;
					
					if (i < 0)
					{
						// If the user has already closed the dialog, confirm is not clicked for
						// them.
						if(dialog.isShowing() == false){
							return;
						}
						dialog.getEntryView().findViewById(R.id.btn_right).performClick();
						dialog.dismiss();
					}
				}

				@Override
				public void onFinish()
				{
					
				}
			};
			timer.start();
		
		
	}

	/**
	 * Returns the first id, in data order, that has a non-empty cached string. Returns null when
	 * there is no list, no such id, or the data array is malformed.
	 */
	private String getUnFinishQn() {
		if (qnListJSON == null) {
			return null;
		}
		try {
			JSONArray ja = qnListJSON.getJSONArray("data");
			for (int i = 0; i < ja.length(); i++) {
				String uuid = ja.getJSONObject(i).getString("id");
				String qn = aCache.getAsString(uuid);
				if (!TextUtils.isEmpty(qn)) {
					return uuid;
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Rebuilds objects from the data array, keeping items whose integer state equals Type, or
	 * every item when Type is 99. For example, states [1, 2, 1] with Type 1 keep items 0 and 2. If
	 * an item lacks a field, the JSONException escapes after the rows already added, and the
	 * adapter is not notified.
	 */
	private void ShowQN(JSONObject jo, int Type) throws JSONException {

		// initView hides the list, and it only becomes visible on the first draw.
		slideCutListView.setVisibility(View.VISIBLE);
		objects.clear();

		for (int i = 0; i < jo.getJSONArray("data").length(); i++) {
			JSONObject item = jo.getJSONArray("data").getJSONObject(i);
			if (item.getInt("state") == Type || Type == 99) {
				Log.i("ShowQN"+1,"ShowQN"+1);
				String title = item.getString("title");
				// state is kept as text, so the adapter and the click handler compare it with "1"
				// and "2", and it also serves as the lookup key into qnUtil.QNZT.
				String state = item.getInt("state")+"";
				String id = item.getString("id");

				qnTitle qntitle = new qnTitle();
				qntitle.setTitle(title);
				qntitle.setState(state);
				qntitle.setStateText(qnUtil.QNZT.get(state));
				qntitle.setId(id);
				objects.add(qntitle);
			}
		}
		qnapt.notifyDataSetChanged();
		Log.i("ShowQN"+2, "ShowQN"+2);
	}

	/**
	 * The adapter holds this same list, so changes made here appear once notifyDataSetChanged is
	 * called.
	 */
	List<qnTitle> objects = new ArrayList<qnTitle>();
	qnListAdapter qnapt;

	/**
	 * Creates a new adapter over the shared objects list each time it runs, and attaches the swipe
	 * and click listeners again.
	 */
	private void setData() {
		qnapt = new qnListAdapter(c, R.layout.listview_item_qntitle_test,
				objects);
		// 设置适配器
		slideCutListView.setAdapter(qnapt);

		// 设置监听器
		slideCutListView.setRemoveListener(new RemoveListener() {
			@Override
			public void removeItem(RemoveDirection direction, int position) {
				// A right swipe removes the item with the matching id from the JSON data, caches
				// the smaller JSON and asks the server to delete it. A left swipe only shows a
				// toast. Both then drop the row. When no JSON is loaded, a right swipe returns
				// without removing the row.
				switch (direction) {
				case RIGHT:
					Toast.makeText(c,
							"删除  " + objects.get(position).getTitle(),
							Toast.LENGTH_SHORT).show();

					if (qnListJSON != null) {
						String tid = objects.get(position).getId();
						Log.i("滑动删除的问卷id", tid);
						try {
							JSONArray data = qnListJSON.getJSONArray("data");
							// Stays -1 when the id is not in data, and JsonRemove ignores negative
							// indexes.
							int index = -1;
							for (int i = 0; i < data.length(); i++) {
								String did = data.getJSONObject(i).getString(
										"id");
								if (tid.equals(did)) {
									index = i;
									break;
								}
							}

							JsonRemove(data, index);

						} catch (Exception e) {
							e.printStackTrace();
						}

						// The cache is written even if the removal threw, so it always matches
						// what the array holds at this point.
						aCache.put(JsonCacheKey, qnListJSON);

						DeleteQn(tid);
					} else {
						return;
					}

					break;
				case LEFT:
					Toast.makeText(c, "向左删除  " + position, Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// getItem returns the same qnTitle instance that objects holds, so removing by
				// object drops exactly this row.
				objects.remove(qnapt.getItem(position));
				qnapt.notifyDataSetChanged();
			}
		});

		slideCutListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String qnid = objects.get(position).getId();
				String state = objects.get(position).getState();
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("qnid", qnid);
				intent.putExtras(b);
				// State "1" opens newQnInvesActivity and state "2" opens qnNewCensusActivity, both
				// with the id passed as qnid.
				switch (state) {
				case "1":
					intent.setClass(qnListActivity.this,
							newQnInvesActivity.class);
					break;
				case "2":
					intent.setClass(qnListActivity.this,qnNewCensusActivity.class);
					break;
				}
				startActivity(intent);
				Toast.makeText(qnListActivity.this,
						objects.get(position).getTitle(), Toast.LENGTH_SHORT)
						.show();
			}
		});

	}

	// Removes an element from the array's backing list via reflection
	public void JsonRemove(JSONArray ja, int index) throws Exception {
		// A negative index means the id was not found.
		if (index < 0)
			return;
		// Reaches into JSONArray's private field named values. If the field is absent this throws,
		// and the swipe listener catches it.
		Field valuesField = JSONArray.class.getDeclaredField("values");
		valuesField.setAccessible(true);
		@SuppressWarnings("unchecked")
		List<Object> values = (List<Object>) valuesField.get(ja);
		// An index at or past the end is ignored.
		if (index < values.size()) {
			values.remove(index);
		}
	}

	public void popUpMyOverflow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// This value, the top of the visible frame plus the action bar height, is used as the
		// popup's y position, so the popup opens just below the action bar.
		final int xOffset = frame.top + getSupportActionBar().getHeight();

		// 5sp converted to pixels; used as the popup's horizontal distance from the right edge.
		final int yOffset = (int) (zzsyjUtil.sptopx(c, 5));
		View parentView = getWindow().getDecorView();

		View popView = getLayoutInflater().inflate(
				R.layout.qntitle_popupwindow, null);

		mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// Setting a background drawable, even an empty one, lets PopupWindow close on outside
		// touches.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		mPopupWindow.setOutsideTouchable(true);

		mPopupWindow.setFocusable(true);

		mPopupWindow
				.setAnimationStyle(android.R.style.Animation_Dialog);

		mPopupWindow.showAtLocation(parentView, Gravity.RIGHT
				| Gravity.TOP, yOffset, xOffset);
		popView.findViewById(R.id.llAll).setOnClickListener(ck);
		popView.findViewById(R.id.llFinish).setOnClickListener(ck);
		popView.findViewById(R.id.llWrite).setOnClickListener(ck);

	}

	/**
	 * Sets the filter, updates the menu item and saves the choice to the cache, then redraws from
	 * the JSON in memory and closes the popup. An unknown view id still redraws and closes the
	 * popup.
	 */
	OnClickListener ck = new OnClickListener() {

		public void onClick(View v) {
			v.requestFocus();

			switch (v.getId()) {
			case R.id.llAll:
				Log.i("pop菜单", "选中全部");

				TaBType = 99;
				now.setTitle("全部");
				now.setIcon(R.drawable.qn_all);
				aCache.put("TaBType", Integer.valueOf(TaBType));

				break;
			case R.id.llFinish:
				Log.i("pop菜单", "选中已结束");

				TaBType = 2;
				now.setTitle("已结束");
				now.setIcon(R.drawable.qn_finish);
				aCache.put("TaBType", Integer.valueOf(TaBType));
				break;
			case R.id.llWrite:
				Log.i("pop菜单", "选中可参与");

				TaBType = 1;
				now.setTitle("可参与");
				now.setIcon(R.drawable.qn_write);
				aCache.put("TaBType", Integer.valueOf(TaBType));
				break;

			default:

				break;
			}

			ShowQnList(TaBType);

			if (mPopupWindow != null) {
				Log.i("pop菜单", "关闭菜单");

				mPopupWindow.dismiss();

			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the filter popup instead of opening the system menu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				popUpMyOverflow();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// The menu key is reported as handled; other keys go to super, which decides.
		return true;
	}

	/**
	 * Each call to getView inflates a new row. State "1" gets the write icon; every other state
	 * gets the finish icon. getItemId returns the position.
	 */
	class qnListAdapter extends BaseAdapter {
		private int mResource;
		private Context mContext;
		private List<qnTitle> qnTitles;

		public qnListAdapter(Context context, int resource,
				List<qnTitle> objects) {
			super();
			mResource = resource;
			mContext = context;
			qnTitles = objects;
		}

		@Override
		public int getCount() {
			return qnTitles.size();
		}

		@Override
		public Object getItem(int position) {
			return qnTitles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View conentView = inflater.inflate(mResource, null);

			TextView tvTitle = (TextView) conentView.findViewById(R.id.tvTitle);
			TextView tvState = (TextView) conentView.findViewById(R.id.tvState);
			ImageView imgState = (ImageView) conentView
					.findViewById(R.id.imgState);

			tvTitle.setText(qnTitles.get(position).getTitle());

			tvState.setText(qnTitles.get(position).getStateText());

			if ("1".equals(qnTitles.get(position).getState())) {
				imgState.setImageDrawable(getResources().getDrawable(
						R.drawable.qn_write));
			} else {
				imgState.setImageDrawable(getResources().getDrawable(
						R.drawable.qn_finish));
			}

			return conentView;
		}

	}

	/**
	 * Row model for one questionnaire; stateText is the display label looked up from the state.
	 */
	class qnTitle {
		private String title;
		private String state;
		private String id;
		private String stateText;

		public String getTitle() {
			return title;
		}

		public String getState() {
			return state;
		}

		public String getId() {
			return id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setState(String state) {
			this.state = state;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getStateText() {
			return stateText;
		}

		public void setStateText(String stateText) {
			this.stateText = stateText;
		}

	}

	/**
	 * The background step returns the response, or one of the err messages when the network is off
	 * or the response is empty. The post step hides loading, ignores an empty result, shows err
	 * messages through ShowError, and passes anything else to ShowQnList with the current filter.
	 */
	class getQnListAsyncTask extends YiyeAsyncTask<String, String, String> {
		/**
		 * These strings also act as markers: onPostExecute compares the result with them to tell
		 * an error apart from data.
		 */
		String[] err = new String[] { "获取问卷超时", "网络未打开" };

		private Context mC;

		public getQnListAsyncTask(Context c) {
			super();
			mC = c;
		}

		@Override
		protected String doInBackground(String... params) {

			if (mC == null) {
				return null;
			}

			if (!qnUtil.isNetworkConnected(mC)) {
				return err[1];
			}

			String s = YiYeWebService.getQuestionnaireList(mC);

			// An empty response is reported with the timeout message.
			if (TextUtils.isEmpty(s)) {
				s = err[0];
			}
			return s;

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			HideLoading();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			HideLoading();

			Log.i("问卷列表结果", result);

			if (TextUtils.isEmpty(result))
				return;

			if (result.equals(err[0]) || result.equals(err[1])) {
				ShowError(result);
			} else {

				ShowQnList(result, TaBType);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ShowLoading();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Sends a delete request for mQnid. A reply with reCode "000" shows a success toast, any other
	 * code shows a failure toast, and err messages are shown as toasts. No loading indicator is
	 * shown while it runs.
	 */
	class DeleteQnAsyncTask extends YiyeAsyncTask<String, String, String> {
		String[] err = new String[] { "删除问卷超时", "网络未打开" };

		private Context mC;
		private String mQnid;

		public DeleteQnAsyncTask(Context c, String qnid) {
			super();
			mC = c;
			mQnid = qnid;
			Log.i("要删除的问卷id", qnid);
		}

		@Override
		protected String doInBackground(String... params) {

			if (mC == null) {
				return null;
			}

			if (!qnUtil.isNetworkConnected(mC)) {
				return err[1];
			}

			String s = YiYeWebService.deleteQn(mQnid, mC);
			if (TextUtils.isEmpty(s)) {
				s = err[0];
			}
			return s;

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			HideLoading();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			HideLoading();

			Log.i("删除问卷结果", result);

			if (TextUtils.isEmpty(result))
				return;

			if (result.equals(err[0]) || result.equals(err[1])) {
				Toast.makeText(c, result, Toast.LENGTH_SHORT).show();
			} else {
				String jstr = qnUtil.changeToJsonStr(result);
				try {
					JSONObject JSON = new JSONObject(jstr);

					if ("000".equals(JSON.getString("reCode"))) {
						Toast.makeText(c, "删除问卷成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(c, "尝试删除问卷失败", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			HideLoading();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

	}

	class clickLinstener implements UITableView.ClickListener {

		@Override
		public void onClick(int index) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each return to the screen redraws from the cache before the adapter is bound again, and
		// rows persist in the shared objects list.
		showCacheDatas();

		setData();

	}
}
