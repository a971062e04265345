/*
 * Shows a pull-to-refresh list of policy articles, loaded either page by page from a directory of
 * static index pages or from a search endpoint that takes POST parameters. onCreate reads the
 * "dir" and "Search" arguments, and onCreateView builds the list and search box and then starts
 * the first refresh. The refresh listener picks a request from mFlag and the pull direction, and
 * responseListener appends each result to mListItems and to the text in chaString. When search
 * mode is off, the search button parses chaString back into rows and keeps those whose title
 * contains the keyword. The mode, paging counters, page URL and accumulated text are fields shared
 * by all these callbacks.
 */
package com.gartevex.obvalix.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.NewsDetailActivity;
import com.gartevex.obvalix.adapter.PolicyNewsAdapter;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSArticleRequest;
import com.gartevex.obvalix.common.YiYeCatcher;
import com.gartevex.obvalix.common.YiYeVolley;
import com.gartevex.obvalix.model.ArticlesListItem;
import com.gartevex.obvalix.model.ArticlesLists;
import com.gartevex.obvalix.model.SearchCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 法规库首页
 */
public class PolicysListViewFragment extends YiyeFragment {

	/**
	 * Also used as the Volley request tag, so onDetach can cancel every request this fragment
	 * queued.
	 */
	final static String TAG =  "PolicyActivity";
	
	public static final String zcjdDir = "http://portal.gd-n-tax.gov.cn/pub/gdgsww/xxgk/ssfg/zcjd/";
	public static final String zcjd = "政策法规";
	public static final String search = "法规库搜索";
	public static final String searchUrl = "http://portal.gd-n-tax.gov.cn/wcm/extends/web/search/fgksearch.jsp";
	private ActionBar mActionBar;
	Bundle dataBundle;
	private View view;
	private Map<String, String> titleMap = new HashMap<String, String>();
	private List<Map<String, Object>> mListItems;
	private PullToRefreshListView mListView;
	private PolicyNewsAdapter mPolicyNewsAdapter;
	private GetDataTask mTask;
	private MyHandler myHandler;
	private EditText etSearchKeyword;
	private Button btnSearch;
	private RelativeLayout etSearchKeyword111;
	
	private Context mContext;
	String newsUrl;
	String newsPageUrl;
	String newsDir;
	/**
	 * FLAG_POLICY pages through static directory pages and FLAG_SEARCH pages through search
	 * results; it is set only by setRefresh.
	 */
	private int mFlag = 0;
	public static final int FLAG_POLICY = 0;
	public static final int FLAG_SEARCH = 1;
	/**
	 * Set by the search button so the next pull-from-start refresh keeps the keyword condition
	 * instead of resetting it.
	 */
	private boolean isPressBtn = false;
	SearchCondition mCondition = new SearchCondition();
	private int mPage = 1;
	/**
	 * An upper bound until a POST response replaces it with the server's total index.
	 */
	private int mPageCount = 1000;
	/**
	 * From the "Search" argument; chooses between local filtering and a server search when the
	 * button is pressed.
	 */
	private boolean showSearch =false;
	public	boolean showSearchboolean =false;
	
	
	private void linkUrlToTitle() {
		titleMap.put(zcjdDir, zcjd);
		titleMap.put(searchUrl, search);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		mContext = getActivity();
		if (bundle != null) {
			newsDir = bundle.getString("dir");
			// newsUrl is the directory's first page, and newsPageUrl tracks the page reached by
			// pulling from the end.
			newsUrl = newsDir + "index.html";
			newsPageUrl = newsUrl;
			showSearch = bundle.getBoolean("Search");		
		}
		mPage = 1;
		mPageCount = 1000;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_policy, container, false);
		linkUrlToTitle();
		// The list must exist before setRefresh, because setRefresh calls setRefreshing on it.
		initListView();
		initSearchView();
		setRefresh(FLAG_POLICY, newsDir);
		// Starts a refresh, which runs the refresh listener and loads the first page.
		mListView.setRefreshing(true);
		
		
		return view;
	}
	private void initSearchView() {
		etSearchKeyword = (EditText) view.findViewById(R.id.etSearchKeyword);
		Log.i(TAG, "NUll  "+etSearchKeyword);
		btnSearch = (Button) view.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an empty keyword is rejected, so a keyword of spaces still searches.
				if (etSearchKeyword.getText().toString().equals("")) {
					Toast.makeText(mContext, "搜索内容为空，请输入关键字",
							Toast.LENGTH_LONG).show();
				} else {
					if (!showSearch) {
						// Filter the already loaded items locally by the keyword
						Common.searchkeyword_String = etSearchKeyword.getText()
								.toString();
						System.out
								.println(TAG + " jdoe "
										+ Common.searchkeyword_String);
						// Stays as listall itself if chaString yields no usable segment.
						List<Map<String, Object>> listItemsWebstringa = listall;

						// chaString looks like "[date=d1, fwh=f1, text=t1, url=u1],[date=d2,
						// ...],"; splitting on "]," gives "[date=d1, fwh=f1, text=t1, url=u1" and
						// so on, and the trailing empty piece is dropped by split.
						String[] seabStrings = ("" + chaString).split("],");
						for (int i = 0; i < seabStrings.length; i++) {
							System.out.println(seabStrings[i]);
							// 判断是否有]号
							if (!seabStrings[i].contains("]")) {
								System.out.println(i);
								// Restores the bracket removed by the split, so substring(1,
								// length - 1) strips exactly "[" and "]".
								seabStrings[i] = seabStrings[i] + "]";
							}
							if (seabStrings[i].length() < 2)
								continue;
							String[] str = seabStrings[i].substring(1,
									seabStrings[i].length() - 1).split(",");

							// Each call appends any match to listall and returns it, so after the
							// loop this holds every matching record.
							listItemsWebstringa = getListItemsString(str);
						}
						
						// Copies the matches into the adapter's list before listall is emptied, so
						// the next local search starts from no matches.
						mListItems.clear();
						mListItems.addAll(listItemsWebstringa);
						
						listItemsWebstringa.clear();

						if (mListItems == null || mListItems.size() == 0) {
							Toast.makeText(mContext, "无搜索标题", Toast.LENGTH_SHORT)
									.show();
						}
						
						mPolicyNewsAdapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
						
					} else {
						// A fresh server search always starts at page 1.
						mCondition.setTitle(etSearchKeyword.getText().toString());
						mCondition.setPage("1");
						isPressBtn = true;
						setRefresh(FLAG_SEARCH, searchUrl);
					}
				
				}			

			}
			
		});
		
	}
	/**
	 * Text of every item loaded since the last pull-from-start refresh, which resets it; the local
	 * search parses it.
	 */
	String chaString = "";
	List<Map<String, Object>> listall=new ArrayList<Map<String, Object>>();

	/**
	 * Reads str[0] to str[3] as date, fwh, text and url, each as "key=value", so every record must
	 * carry exactly these four fields in this order. A comma inside a value shifts the positions.
	 * Matches are appended to the shared listall, and that same list is returned.
	 */
	public List<Map<String, Object>> getListItemsString(String[] str) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The match is a plain, case-sensitive substring test on the text value, and each value is
		// the part after its first '='.
		if (str[2].substring(str[2].indexOf("=") + 1).contains(
				Common.searchkeyword_String)) {
			map.put("date",
					str[0].substring(str[0].indexOf("=") + 1));
			map.put("fwh",
					str[1].substring(str[1].indexOf("=") + 1));
			map.put("text",
					str[2].substring(str[2].indexOf("=") + 1));
			map.put("url",
					str[3].substring(str[3].indexOf("=") + 1));
			listall.add(map);
		}		
		return listall;

}
	/**
	 * true posts what=0, which hides the search box and button, and false posts what=1, which
	 * shows them. The no-argument handler binds to the calling thread's Looper, so the views must
	 * already be set up by onCreateView when the message runs.
	 */
	public final void setshowSearchboolean(boolean showSearchbooleans) {
				boolean how = showSearchbooleans;
				if(how) {
					Message msg = new Message();
					msg.what = 0;
					myHandler = new MyHandler();
					myHandler.sendMessage(msg);
					Log.i("jdoe  隐藏qwe222=", "GONE");
				}
				else{
					Message msg = new Message();
					msg.what = 1;
					myHandler = new MyHandler();
					myHandler.sendMessage(msg);
					Log.i("jdoe  展现qwe111=", "VISIBLE");
				}
				
		
	}

	class MyHandler extends Handler {
		public MyHandler() {
		}

		public MyHandler(Looper L) {
			super(L);
		}

		@Override
		public void handleMessage(Message msg) {
			// Any what other than 0 or 1 is ignored.
			switch (msg.what) {
			case 0:
				etSearchKeyword.setVisibility(View.GONE);
				btnSearch.setVisibility(View.GONE);
				Log.i("jdoe  隐藏", "GONE");
				break;
			case 1:
				etSearchKeyword.setVisibility(View.VISIBLE);
				btnSearch.setVisibility(View.VISIBLE);
				Log.i("jdoe  展现", "VISIBLE");
				break;
			}
		}
	}

	/**
	 * For FLAG_POLICY the url is a directory whose first page is index.html, and for FLAG_SEARCH
	 * it is the endpoint itself, with paging reset to page 1 of at most 1000. Any other flag only
	 * changes mFlag. It ends by starting a refresh.
	 */
	private void setRefresh(int flag,  String url) {
		mFlag = flag;
		if (flag== FLAG_POLICY) {
			 newsDir = url; 
			 newsUrl = newsDir + "index.html";
			 newsPageUrl = newsUrl;
			
		}
		else if(flag== FLAG_SEARCH)
		{
			newsUrl =url;
			mPage = 1;
			mPageCount = 1000;
		}
		
		mListView.setRefreshing(true);
	}

	/**
	 * Builds the text, date, url and fwh keys that the adapter, the item click and the local
	 * search read.
	 */
	private List<Map<String, Object>> getListItems(ArticlesLists alist) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (ArticlesListItem item : alist) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", item.getTitleName());
			map.put("date", item.getDate());
			map.put("url", item.getArticlesUrl());
			map.put("fwh", item.getFwh());
			list.add(map);
		}

		return list;
	}

	
	private void initListView() {
		
		mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		mListItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> tempMap = new HashMap<String, Object>();
		// A placeholder row so the list is not empty before the first load; pull-from-start clears
		// it.
		tempMap.put("text", getResources().getString(R.string.no_content_please_pull_to_refresh));
		mListItems.add(tempMap);
		mPolicyNewsAdapter = new PolicyNewsAdapter(mContext, mListItems);
		mListView.setAdapter(mPolicyNewsAdapter);		
		// Pulling from the start reloads from scratch, and pulling from the end appends the next
		// page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext.getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// 更新更新时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// 开始更新数据
				mTask = new GetDataTask();
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					if (mFlag == FLAG_SEARCH) {
						// Search paging continues while mPage is below mPageCount. Past
						// that point, mPage is pinned to mPageCount and no request is made.
						if (mPage < mPageCount) {
							// Pre-increment: from page 1 this requests page 2.
							mCondition.setPage(String.valueOf(++mPage));
							excuteRequest(newsUrl,
									mCondition.get());
							Log.i("政策法規的地址", newsUrl);
							
						} else {
							mPage = mPageCount;
							Toast.makeText(mContext, "已经到达最后一页！", Toast.LENGTH_SHORT)
									.show();
							// An empty AsyncTask calls onRefreshComplete in onPostExecute, after
							// this onRefresh callback has returned, so the indicator still stops
							// when no request is made.
							AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
								@Override
								protected Void doInBackground(Void... params) {
									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									mListView.onRefreshComplete();
									super.onPostExecute(result);
								}

							};
							task.execute();
						}
					} else {
						// Directory paging: index.html becomes index_1.html, then index_2.html,
						// and the result is appended.
						newsPageUrl = pageNameIncrement(newsPageUrl);
						excuteRequest(newsPageUrl);
					}
				} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					// The accumulated text is reset along with the list, so the local search only
					// sees items loaded after this refresh.
					chaString = "";
					if (mFlag == FLAG_SEARCH) {
						mListItems.clear();
						if (isPressBtn) {
							isPressBtn = false;
							excuteRequest(newsUrl,
									mCondition.get());
						} else {
							// A manual pull in search mode drops the keyword and starts from an
							// empty condition at page 1; a non-null condition map makes
							// excuteRequest send a POST.
							mCondition = new SearchCondition();
							mPage = 1;
							excuteRequest(newsUrl,
									mCondition.get());
						}
						
					} else {
						newsPageUrl = newsUrl;
						mListItems.clear();
						excuteRequest(newsPageUrl);
					}
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
				Intent intent=new Intent(mContext, NewsDetailActivity.class);
				// The placeholder row has no "url" key, so this extra is null for it.
				intent.putExtra("url", (String)map.get("url"));
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Records the HTTP method so that only POST responses, which are search results, update
	 * mPageCount.
	 */
	class responseListener implements Response.Listener<ArticlesLists> {
		int method = Request.Method.GET;

		public responseListener(int method) {
			this.method = method;
		}

		@Override
		public void onResponse(ArticlesLists articlesList) {
			if( articlesList.getState() == -1 )
			{
				// A state of -1 only shows a toast, and any items in the response are still
				// appended below.
				Toast.makeText(mContext, "找不到相关内容", Toast.LENGTH_SHORT).show();
			}
			if (method == Request.Method.POST) {
				mPageCount = articlesList.getTotalIndex();
			}
			List<Map<String, Object>> list12 =  getListItems(articlesList);
		
			// Keep a text copy of the loaded items for the local keyword search
			for(int i=0; i<list12.size(); i++){
				// HashMap.toString gives "{text=A, date=D, ...}"; removing the braces and wrapping
				// the rest gives "[text=A, date=D, ...],", which is added to chaString.
				String temp = list12.get(i).toString();
				String tempString = temp.substring(1, temp.length()-1);
				temp = "[" + tempString + "]" ;
				chaString += temp + ",";
			}
			
			// Appends, so pages loaded from the end accumulate, while pull-from-start has already
			// cleared the list.
			mListItems.addAll(list12);
			mPolicyNewsAdapter.notifyDataSetChanged();
			mListView.onRefreshComplete();
			
		}

	}

	private void excuteRequest(String url) {
		excuteRequest(url, null);
	}

	private void excuteRequest(String url, Map<String, String> params) {
		// A null params map selects GET and any map selects POST.
		int method = (params == null) ? Request.Method.GET : Request.Method.POST;
		GDGSArticleRequest areq = new GDGSArticleRequest(method, 1, url,
				params, new responseListener(method),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the list keeps its items, and only the refresh indicator is
						// stopped.
						Toast.makeText(mContext, "没有搜索到内容！", Toast.LENGTH_SHORT).show();
						mListView.onRefreshComplete();
					}
				});
		areq.setTag(TAG);
		// Clears the whole cache of the shared request queue before queuing, so this request is
		// not answered from a cached copy.
		YiYeVolley.getInstance(mContext).getRequestQueue().getCache().clear();
		YiYeVolley.getInstance(mContext).addToRequestQueue(areq);
	}
	@Override
	public void onDetach() {
		// Cancels pending requests so their listeners do not touch this fragment's views after it
		// has detached.
		YiYeVolley.getInstance(mContext).getRequestQueue().cancelAll(TAG);
		super.onDetach();
	}

	/**
	 * str is the last segment including its '/', and head is everything before that. Without '_'
	 * it inserts "_1" before the extension: "/index.html" becomes "/index_1.html". Otherwise it
	 * increments the number between the last '_' and the last '.', so "/index_1.html" becomes
	 * "/index_2.html". Any exception, such as a non-numeric part, returns pageName unchanged.
	 */
	public String pageNameIncrement(String pageName) {
		try {
			String str = pageName.substring(pageName.lastIndexOf("/"), pageName.length());
			String head = pageName.substring(0, pageName.lastIndexOf("/"));
			// 首页
			int i = str.lastIndexOf("_");
			int j = str.lastIndexOf(".");
			int pageNum;
			if (i == -1 ) {
				str = str.substring(0, str.lastIndexOf("."));
				str = str + "_" + "1.html";
			} else {
				pageNum = Integer.parseInt(str.substring(i + 1, j));
				pageNum++;
				
				str = str.substring(0, i + 1);
				str = str + pageNum;
				str = str + ".html";
			}
			Log.i("拼接结果", head + "  " + str);
			return head + str;
		} catch (Exception e) {

		}
		return pageName;
	}
	
	/**
	 * Loads a page through YiYeCatcher on a background thread: one parameter is a URL, and two are
	 * a URL plus a condition map, which also updates mPageCount. onPostExecute appends the rows on
	 * the main thread.
	 */
	private class GetDataTask extends
			AsyncTask<Object, Void, List<Map<String, Object>>> {
		List<Map<String, Object>> result;
		ArticlesLists articlesList;

		@Override
		protected List<Map<String, Object>> doInBackground(Object... params) {
			YiYeCatcher catcher = new YiYeCatcher((String)params[0]);
			if (params.length == 1) {
				articlesList = catcher.getPolicyListItems();
			} else if (params.length == 2) {
				articlesList = catcher.getPolicyListItems((Map<String, String>)params[1]);
				mPageCount = articlesList.getTotalIndex();
			}
			return getListItems(articlesList);
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			if( articlesList.getState() == -1 )
			{
				Toast.makeText(mContext, "找不到相关内容", Toast.LENGTH_SHORT).show();
			}
			
			mListItems.addAll(result);
			
			mPolicyNewsAdapter.notifyDataSetChanged();
			mListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
