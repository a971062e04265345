/*
 * Shows a pull-to-refresh list of policy articles fetched through Volley, and opens the tapped
 * article in NewsDetailActivity. mFlag holds one of two modes. Directory mode GETs an index page
 * and then successive page files. Search mode POSTs SearchCondition fields page by page, up to
 * mPageCount. onCreate switches to search mode before triggering a refresh, so the first load uses
 * the search URL; a pull from the start reloads the first page and a pull from the end appends the
 * next one. Responses append to mListItems and end the refresh, and every request carries TAG so
 * onDestroy can cancel those still pending.
 */
package com.gartevex.obvalix.activity.menu2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.NewsDetailActivity;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.adapter.PolicyNewsAdapter;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSArticleRequest;
import com.gartevex.obvalix.common.YiYeCatcher;
import com.gartevex.obvalix.common.YiYeVolley;
import com.gartevex.obvalix.model.ArticlesListItem;
import com.gartevex.obvalix.model.ArticlesLists;
import com.gartevex.obvalix.model.SearchCondition;
import com.gartevex.obvalix.util.StringTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolicyActivity extends YiyeActionBarActivity {
    static final String TAG = "PolicyActivity";
    
    /**
     * Subtitle and URL pairs; linkUrlToTitle copies them into titleMap so the subtitle can be
     * looked up from the active URL.
     */
    public static final String zcjd = "政策法规";
    public static final String zcjdDir = "http://portal.gd-n-tax.gov.cn/pub/gdgsww/xxgk/ssfg/zcjd/";
    
    public static final String search = "法规库搜索";
    public static final String searchUrl = "http://portal.gd-n-tax.gov.cn/wcm/extends/web/search/fgksearch.jsp";
    
    private Map<String, String> titleMap = new HashMap<String, String>(); // 链接与标题映射
    
    /**
     * Values for mFlag: FLAG_POLICY pages through a directory with GET, FLAG_SEARCH pages through
     * search results with POST.
     */
    public static final int FLAG_POLICY = 0, FLAG_SEARCH = 1;

    private ActionBar mActionBar;
    private PullToRefreshListView mListView;
    private List<Map<String, Object>> mListItems;
    private PolicyNewsAdapter mPolicyNewsAdapter;
    private GetDataTask mTask;
    private Button btnSearch;
    private EditText etSearchKeyword;

    private void linkUrlToTitle() {
    	titleMap.put(zcjdDir, zcjd);
    	titleMap.put(searchUrl, search);
    }
    
    /**
     * newsUrl is the first page to load (the directory's index.html or the search URL);
     * newsPageUrl is the directory page loaded most recently, advanced on each pull from the end.
     */
    String newsDir, newsUrl, newsPageUrl;
    private int mFlag = FLAG_POLICY;
	/**
	 * Set when the search button starts a refresh, so the next pull from the start keeps the typed
	 * condition instead of resetting it; that pull clears it again.
	 */
	private boolean isPressBtn = false;
    SearchCondition mCondition = new SearchCondition();
	/**
	 * mPage is the last search page requested; mPageCount caps paging, starting at 1000 until a
	 * POST response supplies getTotalIndex.
	 */
	private int mPage = 1;
	private int mPageCount = 1000;
	Bundle dataBundle;;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        
        linkUrlToTitle();
        
        // 初始化
        initActionBar();
        initListView();
        initSearchView();
        
        // 搜索词开启
        mFlag = FLAG_SEARCH;
        newsUrl = searchUrl;
        mPage = 1;
        mPageCount = 1000;
        // The subtitle comes from titleMap, so linkUrlToTitle has to run before this line.
        mActionBar.setSubtitle(titleMap.get(searchUrl));
        
        // Loading happens in the OnRefreshListener, so initListView must have run before the
        // refresh is triggered.
        mListView.setRefreshing();
    }

    private void initActionBar() {
        mActionBar = getSupportActionBar();
        mActionBar.setTitle(R.string.zcjd);
        Common.modifyActionBar(getSupportActionBar());
    }
    
    private void initSearchView() {
    	etSearchKeyword = (EditText)findViewById(R.id.etSearchKeyword);
    	btnSearch = (Button)findViewById(R.id.btnSearch);
    	btnSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty keyword only shows a toast and starts no load; any non-empty text,
				// including spaces, is sent as the title condition.
				if (etSearchKeyword.getText().toString().equals("")) {
					Toast.makeText(PolicyActivity.this, "搜索内容为空，请输入关键字", Toast.LENGTH_LONG).show();
				} else {
					mCondition.setTitle(etSearchKeyword.getText().toString());
					mCondition.setPage("1");
					isPressBtn = true;
					setRefresh(FLAG_SEARCH, searchUrl);
				}
			}
		});
    }

    /**
     * Switches the source and triggers a refresh. In policy mode url is a directory and
     * "index.html" is appended to it, e.g. a directory ending in "zcjd/" gives "zcjd/index.html".
     * In search mode url is used whole and paging restarts at page 1 with a cap of 1000.
     */
    private void setRefresh(int flag, String url) {
    	mFlag = flag;
    	if (flag == FLAG_POLICY) {
    		newsDir = url; // 只要链接中的目录
            newsUrl = newsDir + "index.html";
            newsPageUrl = newsUrl;
            mActionBar.setSubtitle(titleMap.get(newsDir));
    	} else if (flag == FLAG_SEARCH) {
    		newsUrl = url; // 完整的链接
    		mPage = 1;
    		mPageCount = 1000;
            mActionBar.setSubtitle(titleMap.get(searchUrl));
    	}
    	
        // The refresh listener then picks the request from mFlag and the direction of the pull.
        mListView.setRefreshing(true);
	}
    
    /**
     * Flattens articles into row maps keyed "text", "date", "url" and "fwh" for PolicyNewsAdapter;
     * item clicks later read "url" back.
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
        mListView = (PullToRefreshListView) findViewById(R.id.listView);
        mListItems = new ArrayList<Map<String, Object>>();

        // A row holding only "text", so the list shows a hint before the first load; a pull from
        // the start clears it together with the other rows.
        Map<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put("text", getResources().getString(R.string.no_content_please_pull_to_refresh));
        mListItems.add(tempMap);

        mPolicyNewsAdapter = new PolicyNewsAdapter(this, mListItems);
        mListView.setAdapter(mPolicyNewsAdapter);

        // BOTH allows pulls at either end; inside the listener, getCurrentMode tells which end
        // fired.
        mListView.setMode(Mode.BOTH);
        
        mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mTask = new GetDataTask();
                if (mListView.getCurrentMode() == Mode.PULL_FROM_END) {
                	if (mFlag == FLAG_SEARCH) {
                		// With mPage 2 and mPageCount 5, mPage becomes 3 and page "3" is posted;
                		// at mPage 5 no request is sent.
                		if (mPage < mPageCount) {
                			mPage++;
                			mCondition.setPage(String.valueOf(mPage));
                			excuteRequest(newsUrl, mCondition.get());
                		} else {
                			mPage = mPageCount; // 防止超出页数上限         			
                			Toast.makeText(PolicyActivity.this, "已经到达最后一页！", Toast.LENGTH_SHORT).show();
                			// No request will call onRefreshComplete on this path, so an empty
                			// task ends the refresh in onPostExecute after the listener has
                			// returned.
                			new AsyncTask<Void, Void, Void>() {

								@Override
								protected Void doInBackground(Void... params) {
									return null;
								}
								@Override
								protected void onPostExecute(Void result) {
									mListView.onRefreshComplete();
									super.onPostExecute(result);
								}
                				
							}.execute();
                		}
                	} else {
                		// 目录查询的最下拉功能，加载下一页的内容
                        newsPageUrl = StringTool.pageNameIncrement(newsPageUrl);
                        // Directory pages are plain GETs; StringTool.pageNameIncrement derives the
                        // next page name from the one loaded last.
                        excuteRequest(newsPageUrl);
                	}
                } else if (mListView.getCurrentMode() == Mode.PULL_FROM_START) {
                	// 无论目录查询还是条件查询，最上拉功能均是加载第一页即最新的内容
                	if (mFlag == FLAG_SEARCH) {
                		// The list is emptied first so the response replaces the rows instead of
                		// adding to them.
                		mListItems.clear();
                		mPolicyNewsAdapter.notifyDataSetChanged();
						// After a button press, the typed condition and its page 1 are kept; a
						// plain pull resets to an empty SearchCondition and page 1.
						if (isPressBtn) {
							isPressBtn = false;

						} else {
							mCondition = new SearchCondition();
							mPage = 1;
						}
                		excuteRequest(newsUrl, mCondition.get());
                		
                	} else {
                		newsPageUrl = newsUrl;
                        mListItems.clear();
                        mPolicyNewsAdapter.notifyDataSetChanged();
                        excuteRequest(newsPageUrl);
                	}
                }
            }
        });
        
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row maps come from getListItems, and their "url" entry tells NewsDetailActivity
                // which article to show.
                Map<String, Object> map = (Map<String, Object>) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(PolicyActivity.this, NewsDetailActivity.class);
                intent.putExtra("url", (String) map.get("url"));
                startActivity(intent);
            }
        });
    }

    /**
     * Passing a null params map makes the overload below send a GET.
     */
    private void excuteRequest(String url) {
    	excuteRequest(url, null);
    }
    
    private void excuteRequest(String url, Map<String, String> params) {
    	// The presence of params picks the method: search passes its condition map and is sent as
    	// POST, while directory pages are sent as GET.
    	final int method = params == null ? Method.GET : Method.POST;
    	GDGSArticleRequest areq = new GDGSArticleRequest(method, 1, url, params, new responseListener(method), new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PolicyActivity.this, "没有搜索到内容！", Toast.LENGTH_SHORT).show();
                // Undoes the mPage++ of a failed search pull from the end, so the next pull asks
                // for the same page again; e.g. a failure on page 3 sets mPage back to 2.
                if (method == Method.POST && mListView.getCurrentMode() == Mode.PULL_FROM_END) {
                    mPage--;
                }
                mListView.onRefreshComplete();
            }
        });
    	// 设置TAG用于取消请求
    	areq.setTag(TAG);
        // 向队列中添加请求
        YiYeVolley.getInstance(this).addToRequestQueue(areq);
    }

    @Override
    protected void onDestroy() {
    	// 取消本页面的请求
    	YiYeVolley.getInstance(this).getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // As in the Home handling above, false is returned even after finish.
        return false;
    }
    
    /**
     * Volley success handler; it stores the request method because only POST responses set the
     * page limit.
     */
    class responseListener implements Listener<ArticlesLists> {
    	int method = Method.GET;
        public responseListener(int method) {
        	this.method = method;
		}
		@Override
        public void onResponse(ArticlesLists articlesList) {
            // State -1 shows a toast, but any items returned are still appended and the refresh
            // still ends.
            if (articlesList.getState() == -1) {
                Toast.makeText(PolicyActivity.this, "找不到相关内容", Toast.LENGTH_SHORT).show();
            }
			if (method == Method.POST) {
				// The total from the response becomes the cap, e.g. a total of 4 stops pulls from
				// the end after page 4.
				mPageCount = articlesList.getTotalIndex();
			}
            mListItems.addAll(getListItems(articlesList));
            mPolicyNewsAdapter.notifyDataSetChanged();
            mListView.onRefreshComplete();
        }
    }

    /**
     * Fetches through YiYeCatcher on a background thread: a single parameter is a directory URL,
     * and a URL plus a condition map is a search.
     */
    private class GetDataTask extends AsyncTask<Object, Void, List<Map<String, Object>>> {

		ArticlesLists articlesList;
		List<Map<String, Object>> result;
        @SuppressWarnings("unchecked")
        @Override
        protected List<Map<String, Object>> doInBackground(Object... params) {
            YiYeCatcher catcher = new YiYeCatcher((String) params[0]);
            if (params.length == 1) {
                articlesList = catcher.getPolicyListItems();
            } else if (params.length == 2) {
                articlesList = catcher.getPolicyListItems((Map<String, String>)params[1]);
                // The search variant also replaces mPageCount with the result's total page count.
                mPageCount = articlesList.getTotalIndex();
            }
            return getListItems(articlesList);
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> result) {
            // Runs on the UI thread and reads articlesList, which doInBackground set before
            // returning.
            if (articlesList.getState() == -1) {
                Toast.makeText(PolicyActivity.this, "找不到相关内容", Toast.LENGTH_SHORT).show();
            }
            mListItems.addAll(result);
            mPolicyNewsAdapter.notifyDataSetChanged();
            // Call onRefreshComplete when the list has been refreshed.
            mListView.onRefreshComplete();
            super.onPostExecute(result);
        }

    }
}
