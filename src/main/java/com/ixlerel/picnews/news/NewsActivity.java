/*
 * Shows one page of up to 20 news articles in a ListView with previous and next buttons.
 * getNewsAtticle fetches the current page on a background thread, parses it with JsonUtils.pack
 * and posts the result to handler. On the UI thread, handler refills articleList and then creates
 * or refreshes the adapter. mCurrentPage is the shared page number: each button changes it and
 * starts a new fetch, and tapping a row opens WebViewAty with that article's id.
 */
package com.ixlerel.picnews.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActivity;
import com.ixlerel.picnews.adapter.ListViewAdapter;
import com.ixlerel.picnews.model.NewsArticleList;
import com.ixlerel.picnews.service.NewsWebService;
import com.ixlerel.picnews.utils.IterUtil;
import com.ixlerel.picnews.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 讯息显示
 * 
 * 
 */
public class NewsActivity extends YiyeActivity implements View.OnClickListener {
	private Button btnPre, btnNext;
	private NewsArticleList articleList = new NewsArticleList();
	private List<Map<String, Object>> articles = new ArrayList<Map<String, Object>>();
	private Map<String, Object> tempMap = new HashMap<String, Object>();
	private ListViewAdapter adapter;
	private final int PAGE_SIZE = 20;
	private int mCurrentPage = 1;
	private ListView lvNews;
	private Context c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picnews);
		btnPre = (Button) findViewById(R.id.btnPre);
		btnNext = (Button) findViewById(R.id.btnNext);
		lvNews = (ListView) findViewById(R.id.lv_news);
		btnPre.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		c = this;
		getNewsAtticle();
	}

	private void setAdapter() {
		if (adapter == null) {
			// The adapter is built over articleList itself, so later pages refill that same object
			// and only need notifyDataSetChanged.
			adapter = new ListViewAdapter(NewsActivity.this, articleList);
			lvNews.setAdapter(adapter);
			lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent i = new Intent(NewsActivity.this, WebViewAty.class);
					// position indexes articleList directly.
					i.putExtra("id", articleList.get(position).getId());
					startActivity(i);
				}
			});
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void getNewsAtticle() {
		// The page is copied before the thread starts, so the reply carries the page it asked for
		// even if mCurrentPage changes meanwhile.
		final int page = mCurrentPage;
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				NewsArticleList list = new NewsArticleList();
				String larticle = NewsWebService.getArticleList("",
						page, PAGE_SIZE, c);
				list = JsonUtils.pack(larticle, 1);
				msg.what = 1;
				msg.arg1 = page;
				msg.obj = list;
				handler.sendMessage(msg);
			}

		}).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 有数据
				// Drops replies for pages the user has left. For example, pressing next twice
				// requests page 2 and then page 3; if page 2 answers last, arg1 is 2 while
				// mCurrentPage is 3, so that reply is ignored.
				if (msg.arg1 == mCurrentPage) {
					articleList.clear();
					articleList.addAll((NewsArticleList) msg.obj);
					IterUtil.Iter(articleList);
					setAdapter();
				}
				break;
			}
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPre:
			// The button is enabled again as soon as the fetch thread starts, not when it ends, so
			// quick clicks can start several fetches; the arg1 check in handler keeps only the
			// current page's reply.
			v.setEnabled(false);
			if (mCurrentPage > 1) {
				mCurrentPage--;
				getNewsAtticle();
			} else {
				Toast.makeText(this, "\ufffd\u047e\ufffd\ufffd\u01f5\ufffd\u04bb\u04b3", Toast.LENGTH_SHORT).show();
			}
			v.setEnabled(true);
			break;
		case R.id.btnNext:
			v.setEnabled(false);
			mCurrentPage++;
			getNewsAtticle();
			v.setEnabled(true);
			break;
		}
	}
}
