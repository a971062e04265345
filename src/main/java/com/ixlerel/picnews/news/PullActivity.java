package com.ixlerel.picnews.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActivity;
import com.ixlerel.picnews.adapter.ListViewAdapter;
import com.ixlerel.picnews.model.NewsArticleList;
import com.ixlerel.picnews.service.NewsWebService;
import com.ixlerel.picnews.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PullActivity extends YiyeActivity {

	private NewsArticleList articleList = new NewsArticleList();
	private List<Map<String, Object>> articles = new ArrayList<Map<String, Object>>();
	private Map<String, Object> tempMap = new HashMap<String, Object>();
	private ListViewAdapter adapter;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * 15 items per request.
	 */
	private int PAGE_SIZE = 15;
	private int mCurrentPage = 1;
	private ListView lvNews;
	private Context c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull);
		c = this;
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);

						// Every pull advances one page, so a refresh shows the next page instead
						// of reloading the current one.
						mCurrentPage++;
						Log.i("tag", PAGE_SIZE + "");
						getNewsAtticle();

					}
				});
		getNewsAtticle();
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent viewAty = new Intent(PullActivity.this,
						WebViewAty.class);
				// The list position is one ahead of the articleList index, hence position - 1.
				// Type 1 opens by id, type 0 by url, and any other type opens nothing.
				if (articleList.get(position - 1).getType() == 1) {
					Log.i("tag", position + "");
					viewAty.putExtra("id", articleList.get(position - 1)
							.getId());
					startActivity(viewAty);
				}
				if (articleList.get(position - 1).getType() == 0) {
					viewAty.putExtra("url", articleList.get(position - 1)
							.getUrl());
					startActivity(viewAty);
				}
			}

		});
	}

	/**
	 * Parses warticle with type 0 and larticle with type 1 into a new list for the handler. Each
	 * non-null result is added; addAll skips a null one.
	 */
	public void getNewsAtticle() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();

				String larticle = NewsWebService.getArticleList("",
						mCurrentPage, PAGE_SIZE, c);
				String warticle = "";
				// Parsed into a new list; articleList is replaced on the UI thread, so the
				// adapter shows only the page just fetched.
				NewsArticleList fetched = new NewsArticleList();
				if (JsonUtils.pack(warticle, 0) == null
						&& JsonUtils.pack(larticle, 1) == null) {
					msg.what = 2;
				} else {
					fetched.addAll(JsonUtils.pack(warticle, 0));
					fetched.addAll(JsonUtils.pack(larticle, 1));
					msg.what = 1;
					msg.obj = fetched;
				}
				handler.sendMessage(msg);
			}

		}).start();
	}

	/**
	 * Runs on the thread that created the activity. What 1 refreshes the list; case 2 empties
	 * the list and ends the refresh before falling through to default.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 有数据
				articleList.clear();
				articleList.addAll((NewsArticleList) msg.obj);
				setAdapter();
				break;
			case 2:
				articleList.clear();
				setAdapter();
				Toast.makeText(PullActivity.this, "\ufffd\ufffd\u01f0\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_LONG).show();
			default:
				break;
			}
		}

	};

	/**
	 * onRefreshComplete is only called on later loads. The first call only attaches the adapter.
	 */
	private void setAdapter() {

		if (adapter == null) {
			adapter = new ListViewAdapter(PullActivity.this, articleList);
			mPullRefreshListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
		}

	}
}
