/*
 * Pages through the user's suggestions from the web service into a pull-to-refresh list. onCreate
 * loads page 1, and each pull from the end starts a new SuggestTask for currentPage. onPostExecute
 * appends the parsed items and advances the page, or turns pulling off when the task yields null
 * (no response, an empty page or a parse error). Tapping a row opens SuggestDetailActivity with
 * that Suggest.
 */
package com.gartevex.obvalix.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.adapter.SuggestAdapter;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.model.Suggest;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.webservice.YiYeWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 查看投诉
 */
public class SuggestListAcitvity extends YiyeActionBarActivity {
	private PullToRefreshListView listView;
	private List<Suggest> listItems;
	private SuggestAdapter adapter;
	private SuggestTask mTask;
	/**
	 * 1-based number of the next page to request; it grows only after a page loads successfully.
	 */
	private int currentPage=1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_look_suggest);
		Common.modifyActionBar(getSupportActionBar());
		initView();
		mTask = new SuggestTask();
		mTask.compatExecute(currentPage);
	}

	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listItems = new ArrayList<Suggest>();
		adapter = new SuggestAdapter(this, listItems);
		listView.setAdapter(adapter);
		// Pulling works only from the bottom, so a refresh means "load more", never a reload of
		// page 1.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(SuggestListAcitvity.this,SuggestDetailActivity.class);
				// Uses the row id supplied by SuggestAdapter as the index into listItems. The cast
				// works because SuggestDetailActivity reads the same object back with
				// getParcelableExtra.
				intent.putExtra("suggest", (Parcelable) listItems.get((int)id));
				startActivity(intent);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// the page counter advances in onPostExecute once a page loads
				mTask = new SuggestTask();
				mTask.compatExecute(currentPage);
			}

		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return false;
	}

	class SuggestTask extends AsyncTask<Integer, Void, List<Suggest>> {

		@Override
		protected List<Suggest> doInBackground(Integer... params) {
			// The page number is sent as a string; a null response skips parsing and leaves list
			// null.
			String result = YiYeWebService.getSuggest(String.valueOf(params[0]));
			List<Suggest> list = null;
			if(result!=null){
				list = packData(result);
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<Suggest> result) {
			// The refresh indicator is stopped first, whether or not data arrived.
			listView.onRefreshComplete();
			if (result != null) {
				listItems.addAll(result);
				currentPage++;
			} else {
				// Null is treated as the end of the data: pulling is switched off, so this
				// activity instance requests no more pages.
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
			adapter.notifyDataSetChanged();
		}

		/**
		 * 解析服务器返回的数据
		 */
		private List<Suggest> packData(String result) {
			try {
				List<Suggest> list = new ArrayList<Suggest>();
				JSONObject jo = new JSONObject(result);
				// A length of zero or less returns null and ends paging. When length is positive,
				// the loop runs over the "data" array's own size, not over length.
				int length = jo.getInt("length");
				PrintHelper.i("length"+length);
				if(length>0){
					
					JSONArray ja = jo.getJSONArray("data");
					JSONObject o = null;
					Suggest suggest = null;
					String isHandleString = null;
					for (int i = 0; i < ja.length(); i++) {
						o = (JSONObject) ja.get(i);
						suggest = new Suggest();
						suggest.setSuggestionTitle(o.getString("suggestionTitle"));
						suggest.setSuggestionInfo(o.getString("suggestionInfo"));
						suggest.setUserId(o.getString("userId"));
						suggest.setCreateDate(o.getString("createDate"));
						suggest.setIsHandle(o.getString("isHandle"));
						//判断客服有无回复
						isHandleString = o.getString("isHandle");
						if("1".equals(isHandleString)){
							suggest.setReplyAdmin(o.getString("replyAdmin"));
							suggest.setReplyInfo(o.getString("replyInfo"));
							suggest.setReplyDate(o.getString("replyDate"));
						}
						list.add(suggest);
					}
					return list;
					
				}else{
					return null;
				}
			} catch (JSONException e) {
				// Any JSONException drops the items parsed so far and returns null, which also
				// disables further loading.
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Executes the mTask field, which each caller assigns to this task just before calling.
		 * From Honeycomb on it uses the thread-pool executor, so the load is not queued behind
		 * other AsyncTasks.
		 */
		public void compatExecute(Integer... params) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			} else {
				mTask.execute(params);
			}
		}
	}
}
