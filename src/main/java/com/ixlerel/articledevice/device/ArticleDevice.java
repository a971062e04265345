/*
 * Loads one article type for one area into a single shared list and reports it to a listener.
 * gotoPage starts two requests at once: a Volley request for an HTML index page, which rListener
 * parses with NewsWebService.getGDGSNews, and a SOAP query through NewsWebService, whose reply
 * reaches atc. Both replies append to mNal, sort it newest first and pass the whole list to mAdl.
 * Results from both sources and from earlier pages therefore build up until getIndexList clears
 * the list. Every paging method does nothing while mContext is null.
 */
package com.ixlerel.articledevice.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.YiYeVolley;
import com.ixlerel.picnews.model.NewsArticle;
import com.ixlerel.picnews.model.NewsArticleList;
import com.ixlerel.picnews.utils.JsonUtils;
import com.ixlerel.xgmsb.common.xgmsbUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

/** 地方官税 ，各地文章服务 */
public class ArticleDevice implements IDevice {
	final static String TAG = "ArticleDevice";

	/**
	 * Current page: getURL maps 0 to index.html and a positive n to index_n.html.
	 */
	private int mPageIndex = 0;// 指针
	private String mType; // 编号
	private String mArea; // 地区
	private String mURL; // 下载URL
	private IArticleDeviceListioner mAdl;// 监听器
	/**
	 * Shared by both reply paths; getCache hands out this same object.
	 */
	private NewsArticleList mNal = new NewsArticleList();// 返回结果
	private Map<String, String> mParams;// 参数
	private String mKeyWord; // 关键字
	private int mPageCount;
	private Context mContext;

	/**
	 * The base URL comes from a string resource named type + "_" + area, e.g. type "A" with area
	 * "B" looks up A_B. Because getURL appends file names directly, the resource must hold a
	 * prefix ending in "/".
	 */
	public ArticleDevice(String Type, String Area,
			IArticleDeviceListioner Adl, Context c) {
		mType = Type;
		mArea = Area;
		mAdl = Adl;
		mContext = c;
		// 取得URl
		int rscURL = c.getResources().getIdentifier(mType + "_" + mArea, "string",
				c.getPackageName());

		// getIdentifier returns 0 when no string resource is named type + "_" + area, so unknown
		// combinations use the A_001014 URL.
		if (rscURL == 0) {
			rscURL = R.string.A_001014;
		}

		mURL = c.getResources().getString(rscURL);
	}

	public ArticleDevice(String Type, String Area, String KeyWord,
			IArticleDeviceListioner Adl, Context c) {
		this(Type, Area, Adl, c);
		mKeyWord = KeyWord;
	}

	@Override
	public NewsArticleList getCache(String key) {
		// Ignores key and returns the live accumulated list itself, not a copy.
		return mNal;
	}

	@Override
	public void getIndexList() {
		if (mContext != null) {
			// Clearing first makes this a fresh load, while NextPage and gotoPage keep appending
			// to the existing list.
			mNal.clear();
			gotoPage(0);
		}
	}

	@Override
	public void getIndexList(String searchText) {
		if (mContext != null) {
			mPageIndex = 0;
		}
	}

	@Override
	public void getIndexList(Map<String, String> mMap) {
		if (mContext != null) {
			mPageIndex = 0;
		}
	}

	@Override
	public void NextPage() {
		if (mContext != null) {
			gotoPage(mPageIndex + 1);
		}
	}

	@Override
	public void backPage() {
		if (mContext != null) {
			gotoPage(mPageIndex - 1);
		}
	}

	@Override
	public void gotoPage(int index) {
		if (mContext != null) {
			// The index is stored before getURL runs, so the request URL matches the new page.
			mPageIndex = index;
			StringRequest sreq = new StringRequest(getURL(), rListener,
					eListener);
			sreq.setTag(TAG);
			// The whole Volley cache is cleared, so the index page is downloaded again rather than
			// served from cache.
			YiYeVolley.getInstance(mContext).getRequestQueue().getCache()
					.clear();
			System.out.println("VOLLEY");
			YiYeVolley.getInstance(mContext).addToRequestQueue(sreq);
			// The SOAP query asks for 10 items of mType on the same page index, and its result
			// reaches atc on the UI thread.
			NewsWebService ns = new NewsWebService();
			ns.getArticleList(mType, mPageIndex, 10, mContext, this.atc);
		}

	}

	@Override
	public void search(String key) {

	}

	Response.Listener<String> rListener = new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {

			if (mAdl != null) {

				NewsArticleList nal = NewsWebService.getGDGSNews(response,
						mType, mURL, mPageCount, mContext);

				mNal.addAll(nal);
				// The listener hears twice: once with the unsorted merge, then again after the
				// icon lookup and the descending sort.
				mAdl.onSuccess(mNal);
				com.ixlerel.picnews.service.NewsWebService.getGDGSNewsIcon(mNal,
						mContext);

				SortDes();

				mAdl.onSuccess(mNal);

			}

		}

	};
	Response.ErrorListener eListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {

			if (mAdl != null) {
				if (error == null) {
					mAdl.onException("未知错误");
				} else {
					// Fixed messages stand in for a null error or an empty message, so the
					// listener never receives null or empty text.
					mAdl.onException(TextUtils.isEmpty(error.getMessage()) ? "错误信息为空"
							: error.getMessage());
				}
			}
		}

	};

	/** 按发布日期降序排列 */
	private class SortComparator implements Comparator<NewsArticle> {
		@Override
		public int compare(NewsArticle lhs, NewsArticle rhs) {
			// Empty or unparseable dates come after dated items, and two of them compare as 0, as
			// do equal days. Since Collections.sort is stable, those items keep their order.
			Date r = TextUtils.isEmpty(rhs.getWrite_date()) ? null : StrToDate(rhs.getWrite_date());
			Date l = TextUtils.isEmpty(lhs.getWrite_date()) ? null : StrToDate(lhs.getWrite_date());
			if (r == null || l == null) {
				return (l == null ? 1 : 0) - (r == null ? 1 : 0);
			}
			// This is positive when rhs is later, so newer articles come first.
			return r.compareTo(l);

		}

		public Date StrToDate(String str) {

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = format.parse(str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return date;
		}
	}

	@Override
	public void SortDes() {
		Comparator<NewsArticle> comp = new SortComparator();
		// Sorts the list from getArrayList in place, newest dates first.
		Collections.sort(mNal.getArrayList(), comp);

	}

	@Override
	public void SortAsc() {

	}

	@Override
	public void cancelAll() {
		// Cancels only Volley requests tagged TAG; the SOAP task started by gotoPage keeps
		// running.
		YiYeVolley.getInstance(mContext).getRequestQueue()
				.cancelAll(TAG);
	}

	public String getURL() {
		// For example, page 0 gives mURL + "index.html" and page 2 gives mURL + "index_2.html".
		return mPageIndex == 0 ? mURL + "index.html" : mURL + "index_"
				+ mPageIndex + ".html";
	}

	/** 异步响应 */

	xgmsbUtil.AsyncTaskCallback atc = new xgmsbUtil.AsyncTaskCallback() {

		@Override
		public void ErrorCallback(String Error) {
			if (mAdl != null) {
				mAdl.onException(Error);
			}
		}

		@Override
		public void ProgressCallback(String value) {

		}

		@Override
		public void SuccessCallback(String xml) {

			if (mAdl != null) {
				System.out.println("后台文章数据");
				System.out.println(xml);
				// xml is the text that followed "R@@" in NewsWebService's result. A null from pack
				// is reported as a parse failure and an empty list as no content; otherwise the
				// items join mNal, are sorted and sent.
				NewsArticleList larticleList = JsonUtils.pack(xml, 1);
				if (larticleList == null) {
					mAdl.onException("后台问卷解析异常");
				} else {
					if (larticleList.size() == 0) {
						mAdl.onException("后台问卷为空");
					} else {
						mNal.addAll(larticleList);
						SortDes();
						mAdl.onSuccess(mNal);
					}
				}

			}
		}

		@Override
		public void CancelCallback() {

		}

		@Override
		public void PostExecuteCallback() {

		}

		@Override
		public Object getObj() {
			return null;
		}

	};

}
