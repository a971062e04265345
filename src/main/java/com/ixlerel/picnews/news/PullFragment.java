/*
 * Lists news articles in a pull-to-refresh list that pages both ways. Pulling from the start moves
 * mCurrentPage forward, and pulling from the end moves it back. getNewsAtticle fetches that page
 * off the UI thread and posts a code to handler: 1 replaces articleList with the fetched articles,
 * 2 empties it, and 3 steps the page back. The adapter is created once over articleList, so later
 * loads only refill it.
 */
package com.ixlerel.picnews.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.ixlerel.picnews.adapter.ListViewAdapter;
import com.ixlerel.picnews.model.NewsArticle;
import com.ixlerel.picnews.model.NewsArticleList;
import com.ixlerel.picnews.service.NewsWebService;
import com.ixlerel.picnews.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PullFragment extends YiyeFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle b = getArguments();
		// Arguments are optional; e.g. a dir of "news/" gives newsUrl "news/index.html", and
		// without arguments these fields stay null.
		if (b != null) {
			newsDir = b.getString("dir");
			newsUrl = newsDir + "index.html";
			newsPageUrl = newsUrl;
			autoLoad = true;
		}
	}

	private NewsArticleList articleList = new NewsArticleList();
	private List<Map<String, Object>> articles = new ArrayList<Map<String, Object>>();
	private Map<String, Object> tempMap = new HashMap<String, Object>();
	private ListViewAdapter adapter;
	private PullToRefreshListView mPullRefreshListView;
	private int PAGE_SIZE = 15;
	// The first refresh (setRefreshing in onCreateView) pulls from the start, which goes forward to page 1
	private int mCurrentPage = 0;
	String newsDir;
	String newsUrl;
	String newsPageUrl;
	private boolean autoLoad = false;
	private boolean mLoadIcon = false;
	private ListView lvNews;
	private Toast toast;
	private Context mContext;
	Bundle dataBundle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_pull, container, false);

		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		NewsArticle na = new NewsArticle();
		na.setTitle(getResources().getString(
				R.string.no_content_please_pull_to_refresh));
		// The placeholder goes into articleList only while no adapter exists; the clear in handler
		// codes 1 and 2 removes it.
		if (adapter == null) {
			articleList.add(na);
		}
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						// Back one page, clamped at 0: from page 1 it becomes 0 and shows an
						// error. No fetch runs in that case, so the refresh is ended here.
						if (mPullRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
							mCurrentPage -= 1;
							if (mCurrentPage <= 0) {
								mCurrentPage = 0;
								ShowErr("已经是第一页");
								mPullRefreshListView.onRefreshComplete();
							} else {
								Log.i("tag", mCurrentPage + "-----");
								getNewsAtticle();
							}
						}

						// Forward one page; from the starting 0 this asks for page 1.
						if (mPullRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							mCurrentPage++;
							Log.i("tag", PAGE_SIZE + "");
							getNewsAtticle();
						}
					}
				});
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent viewAty = new Intent(getActivity(), WebViewAty.class);
				// position is one more than the index in articleList. Type 1 opens by id, type 0
				// by url, and any other type opens nothing.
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
		// When the view is recreated while this fragment still holds its adapter, the adapter is
		// attached to the new list view.
		if (adapter != null) {
			mPullRefreshListView.setAdapter(adapter);
		}
		mPullRefreshListView.setRefreshing(true);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * mCurrentPage is read when the thread runs. warticle is always empty, so code 3 depends only
	 * on larticle being empty. Otherwise code 2 is sent when both parses are null, and any
	 * non-null parse is added under code 1, warticle's first.
	 */
	public void getNewsAtticle() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();

				String larticle = NewsWebService.getArticleList("",
						mCurrentPage, PAGE_SIZE, getActivity());
				String warticle = "";
				if (TextUtils.isEmpty(warticle) && TextUtils.isEmpty(larticle)) {
					msg.what = 3;
					handler.sendMessage(msg);
				} else {
					// The list is attached to msg first and filled before each send; with code 2
					// it goes out empty and is not read.
					NewsArticleList loaded = new NewsArticleList();
					msg.obj = loaded;
					if (JsonUtils.pack(warticle, 0) == null
							&& JsonUtils.pack(larticle, 1) == null) {
						msg.what = 2;
						handler.sendMessage(msg);
					} else if (JsonUtils.pack(warticle, 0) == null) {
						loaded.addAll(JsonUtils.pack(larticle, 1));
						msg.what = 1;
						handler.sendMessage(msg);
					} else if (JsonUtils.pack(larticle, 1) == null) {
						loaded.addAll(JsonUtils.pack(warticle, 0));
						msg.what = 1;
						handler.sendMessage(msg);
					} else {
						loaded.addAll(JsonUtils.pack(warticle, 0));
						loaded.addAll(JsonUtils.pack(larticle, 1));
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}
			}

		}).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ends the refresh for every code, including the first load, where setAdapter only
			// creates the adapter.
			mPullRefreshListView.onRefreshComplete();
			switch (msg.what) {
			case 1:// 有数据
				articleList.clear();
				articleList.addAll((NewsArticleList) msg.obj);
				setAdapter();
				break;
			case 2:
				articleList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				ShowErr("当前没有数据");
				break;
			case 3:
				ShowErr("已经是最后一页");
				// Undoes the forward step that found nothing: going from page 4 to 5 with no data
				// returns to 4, so the next forward pull asks for 5 again.
				mCurrentPage -= 1;
				mPullRefreshListView.onRefreshComplete();
				break;
			}
		}
	};

	private void setAdapter() {
		if (adapter == null) {
			adapter = new ListViewAdapter(getActivity(), articleList);
			mPullRefreshListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Reuses one Toast, so repeated errors replace its text instead of stacking.
	 */
	void ShowErr(String errStr) {
		if (toast == null) {
			toast = Toast.makeText(getActivity(), errStr, Toast.LENGTH_SHORT);
		} else {
			toast.setText(errStr);
		}
		toast.show();
	}
}
