/*
 * Shows a pull-to-refresh list of news articles for one directory and page type, backed by a
 * shared list of maps with keys text, url, src, date and id that the adapter renders. onCreate
 * builds the list view and adapter, then fills them from the cached first pages of the web and
 * backend article lists. Each pull starts a GetArticlesTask that fetches a page in the background,
 * caches page 1, and either replaces or extends the list on the main thread. Every loaded list is
 * also appended as text to two accumulators, which SearhLoadaCache later parses to filter articles
 * by the search keyword.
 */
package com.gartevex.obvalix.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.NewsDetailActivity;
import com.gartevex.obvalix.adapter.MainNewsAdapter;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.common.YiYeVolley;
import com.gartevex.obvalix.model.ArticlesListItem;
import com.gartevex.obvalix.model.ArticlesLists;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.gartevex.obvalix.util.StringTool;
import com.ixlerel.Xversion.manager.XversionManager;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.picnews.common.Common;
import com.ixlerel.picnews.model.NewsArticle;
import com.ixlerel.picnews.model.NewsArticleList;
import com.ixlerel.picnews.news.WebViewAty;
import com.ixlerel.picnews.service.NewsWebService;
import com.ixlerel.picnews.utils.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * onCreateView returns the view built in onCreate, so the fragment has to be created with
 * arguments holding "dir" and, optionally, "pageType".
 */
public class NewsListViewFragment extends YiyeFragment {

    static final String TAG            = "NewsListViewFragment";

    public PullToRefreshListView mNewsListView;
    private Context              mContext;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance. It is a LinkedList when a banner is
     * used and an ArrayList otherwise.
     */
    private List<Map<String, Object>> mListItems;
    private BaseAdapter mMainNewsAdapter;
    Bundle dataBundle;
    String newsUrl;
    String newsDir;
    String newsPageUrl;
    String pageType = Common.TYPE_PICNEWS;
    /**
     * Page size for the backend request, and part of the backend cache key.
     */
    private int PAGE_SIZE = 10;
    /**
     * Page number of the last requested web page; it is reset to 1 on pull from start or a cache
     * load, and raised by 1 on pull from end.
     */
    private int mCurrentPage = 0;
    private boolean mLoadIcon = false;
    private boolean mHasBanner = false;
    /**
     * Text accumulators for search: cha collects backend lists and cha1 collects web lists, each
     * as the list's toString without its outer brackets, followed by a comma. They only grow, so
     * the same article can appear several times.
     */
    private String cha = "";
    private String cha1 = "";
    private String[] seaStrings;
    private String seaString = "";
    /**
     * Shared result buffer: getListItemsString adds to it and returns it, and SearhLoadaCache
     * clears it after copying it out.
     */
    List<Map<String, Object>> listall =new ArrayList<Map<String, Object>>();

    public boolean isLoadIcon() {
        return mLoadIcon;
    }

    public void setLoadIcon(boolean mLoadIcon) {
        this.mLoadIcon = mLoadIcon;
    }

    /**
     * Read only in initNewsListView, which runs in onCreate, so it must be called before the
     * fragment is created to take effect.
     */
    public void setBanner(boolean hasBanner) {
        this.mHasBanner = hasBanner;
    }

    /**
     * Only newsUrl changes; newsDir and newsPageUrl keep their values until the next pull from
     * start resets newsPageUrl.
     */
    public void setNewsUrl(String dir) {
        newsUrl = dir + "index.html";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // All setup depends on the arguments; without them no view, adapter or list is created.
        Bundle bundle = getArguments();
        if (bundle != null) {
            newsDir = bundle.getString("dir");
            newsUrl = newsDir + "index.html";
            newsPageUrl = newsUrl;
            pageType = bundle.getString("pageType");
            if (TextUtils.isEmpty(pageType))
                pageType = Common.TYPE_PICNEWS;
            // The order is needed: LoadaCache fills mListItems and may touch mNewsListView, both
            // created here. showImage must also be set before LoadaCache builds its maps.
            initNewsListView();
            showImage = getShowImage();
            LoadaCache();
        }
    }

    /**
     * When false, every built item gets an empty src, so no image is shown.
     */
    private boolean showImage;

    /**
     * Returns true unless the "load_image_when_wifi" preference is on and Wi-Fi is not connected.
     * For example, with the preference on and mobile data, the result is false.
     */
    private boolean getShowImage() {
        boolean whenWifi = com.gartevex.obvalix.common.Common.getAppSharedPreferences(getActivity())
                .getBoolean("load_image_when_wifi", false);
        return !whenWifi || AndroidSystemUtil.isWifiConnected(getActivity());
    }

    /**
     * Rebuilds the visible list from the cha1 and cha accumulators, keeping only entries whose
     * title contains the search keyword. It then removes duplicates, sorts newest first and
     * refreshes the adapter.
     */
    public  void SearhLoadaCache(){
        mListItems.clear();
        Log.i(TAG, "larticleList == "+cha1);
        List<Map<String,Object>> listItemsWebstringa = listall;

        // Each piece is one article's text with its closing bracket consumed by the split. For
        // example, "A[id=1, url=u],B[id=2, url=v]," gives "A[id=1, url=u" and "B[id=2, url=v", and
        // the trailing empty piece is dropped by split.
        String[] stringArr1= cha1.split("],");
        String[] stringArr= cha.split("],");

        for (int i=0;i<stringArr1.length;i++){
            // Restores the bracket the split removed, so the substring below has an end index.
            if (!stringArr1[i].contains("]")){
                System.out.println(i);
                stringArr1[i] = stringArr1[i] +"]";
            }

            // For an empty accumulator, the single piece "" becomes "]". indexOf("[")+1 is then 0
            // and indexOf("]") is 0, so the result is empty and the piece is skipped.
            String seaString1=stringArr1[i].substring( stringArr1[i].indexOf("[")+1 ,stringArr1[i].indexOf("]"));
            if (!TextUtils.isEmpty(seaString1)){
                String[] seabStrings = seaString1.split(",");

                // The returned list is always listall, so this variable and listall are the same
                // list from here on.
                listItemsWebstringa = getListItemsString(seabStrings);
            }

        }

        for (int i=0;i<stringArr.length;i++){
            if (!stringArr[i].contains("]")){
                System.out.println(i);
                stringArr[i] = stringArr[i] +"]";
            }
            String seaaString=stringArr[i].substring( stringArr[i].indexOf("[")+1 ,stringArr[i].indexOf("]"));
            if (!TextUtils.isEmpty(seaaString)){
                String[] seaaStrings = seaaString.split(",");
                // The return value is not needed here, because matches are added to the same
                // listall.
                getListItemsString(seaaStrings);
            }

        }

        // Drop duplicate entries; repeated because a removal skips the following entry
        for (int pass = 0; pass < 3; pass++) {
            for (int i = 0; i < listItemsWebstringa.size(); i++) {
                Map<String, Object> m1 = listItemsWebstringa.get(i);
                for (int j = i + 1; j < listItemsWebstringa.size(); j++) {
                    Map<String, Object> m2 = listItemsWebstringa.get(j);
                    if (m1.equals(m2)) {
                        listItemsWebstringa.remove(j);
                    }
                }
            }
        }
        // Clearing listItemsWebstringa also empties listall, so the next search starts from
        // nothing.
        mListItems.clear();
        mListItems.addAll(listItemsWebstringa);
        listItemsWebstringa.clear();

        Comparator comp = new SortComparator();
        Collections.sort(mListItems, comp);

        if (mListItems==null || mListItems.size()==0){
            Toast.makeText(mContext, "无搜索标题 ", Toast.LENGTH_SHORT).show();
        }

        mMainNewsAdapter.notifyDataSetChanged();
        mNewsListView.onRefreshComplete();
    }

    /**
     * Builds a map from one article's comma-separated key=value fields and adds it to listall only
     * if the title contains the search keyword. It reads index 0 as id, 1 as url, 2 as image, 3 as
     * title and 5 as date, so the array needs at least six entries. Each value is the text after
     * the first "=", so " url=u" gives "u".
     */
    public List<Map<String, Object>> getListItemsString(String[]strings) {

                Map<String, Object> map = new HashMap<String, Object>();

                if (strings[3].substring( strings[3].indexOf("=")+1 ).contains( com.gartevex.obvalix.common.Common.searchkeyword_String)) {


                map.put("id", strings[0].substring( strings[0].indexOf("=")+1 ));
                map.put("url", strings[1].substring( strings[1].indexOf("=")+1 ));
                if (!showImage) {
                    map.put("src", "");
                }else {
                    map.put("src", strings[2].substring( strings[2].indexOf("=")+1 ));
                }

                map.put("text", strings[3].substring( strings[3].indexOf("=")+1 ));
                map.put("date", strings[5].substring( strings[5].indexOf("=")+1 ));

                listall.add(map);
            }
        return listall;
    }


    /**
     * Fills the list from cached first pages without network fetching, and resets mCurrentPage to
     * 1. The web list comes first, then, when Common.zh is set and the type is not TYPE_OTHER, the
     * backend list is added and everything is sorted by date. Errstr is only printed.
     */
    public void LoadaCache() {
        mListItems.clear();

        String Errstr="";
        if (mContext != null) {
            ACache aCache = ACache.get();
            // The key must match the one GetArticlesTask writes for page 1. With pageType "p" and
            // newsDir "d/", it is "pd/1" followed by the area value.
            NewsArticleList warticleList = (NewsArticleList) aCache.getAsObject(pageType + newsDir + 1+ new NowAreaValue ().NowAreaCityValue3());
            mCurrentPage = 1;

            if (warticleList != null) {
                List<Map<String, Object>> listItemsWeb = getListItemsLocal(warticleList);
                // Strips the outer brackets from the list's text, so the pieces join the
                // accumulator the same way GetArticlesTask adds them.
                String temp = warticleList.getArrayList().toString();
                temp = temp.substring(1, temp.length() - 1);
                cha1 = cha1 + temp.trim()+ ",";
                mListItems.addAll(listItemsWeb);

                System.out.println("获取网络文章成功");
            // For types other than TYPE_OTHER and TYPE_FORMDOWNLOAD, icons are requested and the
            // items are rebuilt from the same list. Otherwise the items built above are used.
            if (!Common.TYPE_OTHER.equals(pageType) && !Common.TYPE_FORMDOWNLOAD.equals(pageType)) {
                System.out.println("获取网络文章图片");
                NewsWebService.getGDGSNewsIcon(warticleList, mContext);
                if (warticleList == null) {
                    Errstr = "连接网络文章失败";

                } else if (warticleList.size() == 0) {
                    Errstr = "没有网络文章";

                } else {
                    System.out.println("获取网络文章图片成功");
                    List<Map<String, Object>> listItemsWeb2 = getListItemsLocal(warticleList);
                    mListItems.clear();
                    System.out.println("清除");

                    mListItems.addAll(listItemsWeb2);
                }
               }else{
                mListItems.clear();
                System.out.println("清除");
                mListItems.addAll(listItemsWeb);
            }
            }
            if (com.gartevex.obvalix.common.Common.zh && !Common.TYPE_OTHER.equals(pageType)) {
                System.out.println("开始获取后台文章");
                // String concatenation runs left to right, so with pageType "p" the key is "p110"
                // plus the area value. It matches the key GetArticlesTask writes for backend page
                // 1.
                NewsArticleList larticleList = (NewsArticleList) aCache.getAsObject(pageType + 1 + PAGE_SIZE+ new NowAreaValue ().NowAreaCityValue3());


                if (larticleList != null && larticleList.size() != 0) {
                    String ztemp = larticleList.getArrayList().toString();
                    ztemp = ztemp.substring(1, ztemp.length() - 1);
                    cha = cha + ztemp.trim()+ ",";
                    List<Map<String, Object>> listItemsLocal = getListItemsLocal(larticleList);
                    mListItems.addAll(listItemsLocal);
                } else {
                    Errstr = "连接后台失败";
                }

                System.out.println("获取后台文章成功");
                System.out.println("错误信息：" + Errstr);
            }

            Comparator comp = new SortComparator();
            Collections.sort(mListItems, comp);
            // When nothing was cached, the list is put into its refreshing state.
            if (mListItems==null || mListItems.size()==0){
                mNewsListView.setRefreshing(true);
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.i(TAG, "onCreateView");
        // The same view instance is returned each time the view is recreated, and a view that
        // still has a parent cannot be added to a new one. It is therefore detached from its old
        // container first.
        if (mNewsListView.getParent() != null) {
            ((ViewGroup) mNewsListView.getParent()).removeView(mNewsListView);
        }
        mNewsListView.setTag("PullToRefreshListView");
        return mNewsListView;
    }

    /**
     * Converts a Volley ArticlesLists response into item maps with an empty id. Entries whose URL
     * ends in ".rar" are skipped.
     */
    private List<Map<String, Object>> getListItems(ArticlesLists al) {

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        ArrayList<ArticlesListItem> articleLists = al.getTitleLists();
        for (ArticlesListItem article : articleLists) {
            if (!(article.getArticlesUrl().endsWith(".rar"))) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("text", article.getTitleName());
                map.put("url", article.getArticlesUrl());
                if (!showImage) {
                    map.put("src", "");
                }else {
                    map.put("src", article.getIconUrl());
                }
                map.put("date", article.getDate());
                map.put("id", "");

                list.add(map);
            }
        }
        return list;
    }

    /**
     * Converts a NewsArticleList into item maps in list order, skipping URLs that end in ".rar".
     * src is empty whenever showImage is false.
     */
    public List<Map<String, Object>> getListItemsLocal(NewsArticleList nal) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        ArrayList<NewsArticle> articleLists = nal.getArrayList();
        for (NewsArticle article : articleLists) {
            if (!(article.getUrl().endsWith(".rar"))) {
                Map<String, Object> map = new HashMap<String, Object>();

                map.put("text", article.getTitle());
                map.put("url", article.getUrl());
                if (!showImage) {
                    map.put("src", "");
                }else {
                    map.put("src", article.getSmall_image());
                }
                map.put("date", article.getWrite_date());
                map.put("id", article.getId());

                list.add(map);
            }
        }
        return list;
    }

    /**
     * Creates the list view, its adapter and backing list, and wires the pull and click listeners.
     * It must run before any load, because every load writes into mListItems.
     */
    private void initNewsListView() {

        mNewsListView = new PullToRefreshListView(getActivity());
        mNewsListView.setTag("PullToRefreshListView");

        if (mHasBanner) {
            mListItems = new LinkedList<Map<String, Object>>();

            // The cast holds because the branch above just created a LinkedList.
            mMainNewsAdapter = XversionManager.getHomeMenu(mContext, (LinkedList)mListItems)
                            .getStaticBannerNewsAdapter();

            mNewsListView.setAdapter(mMainNewsAdapter);
            mMainNewsAdapter.notifyDataSetChanged();
        } else {
            mListItems = new ArrayList<Map<String, Object>>();
            // The placeholder has only text, so tapping it opens WebViewAty with no url.
            Map<String, Object> tempMap = new HashMap<String, Object>();
            tempMap.put("text", getResources().getString(R.string.no_content_please_pull_to_refresh));
            mListItems.add(tempMap);

            mMainNewsAdapter = new MainNewsAdapter(getActivity(),
                    mListItems);
            mNewsListView.setAdapter(mMainNewsAdapter);
        }

        // BOTH lets a pull from the top reload page 1 and a pull from the bottom load the next
        // page.
        mNewsListView.setMode(PullToRefreshBase.Mode.BOTH);
        mNewsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                System.out.println("国税网站文章开始");
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME |
                                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // 1 appends the next page, 0 replaces the list
                int append = 0;
                // A pull from the end moves newsPageUrl and mCurrentPage to the next page and asks
                // the task to append. For example, page 1 becomes page 2 with append set to 1.
                if (mNewsListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    newsPageUrl = StringTool.pageNameIncrement(newsPageUrl);
                    mCurrentPage++;
                    append = 1;
                }
                // A pull from the start resets to page 1 and asks the task to replace the list.
                if (mNewsListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    newsPageUrl = newsUrl;
                    mCurrentPage = 1;
                    append = 0;
                }
                newsPageUrl.equals(newsUrl);

                GetArticlesTask gat = new GetArticlesTask();
                // params[0] is the page, params[1] is the append flag and params[2] is not read by
                // the task.
                gat.Execute(mCurrentPage, append, 0);
            }

        });

        // 文章点击监听器
        mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Map<String, Object> map = (Map<String, Object>) parent
                        .getItemAtPosition(position);
                Intent intent = new Intent();
                System.out.println("tester +新闻点击监听器" + map);

                // Items without a URL, such as the placeholder, open WebViewAty; the others open
                // NewsDetailActivity. Both receive the url and id extras, which may be null.
                if (TextUtils.isEmpty((String) map.get("url"))) {
                    intent.setClass(getActivity(), WebViewAty.class);
                } else {
                    intent.setClass(getActivity(), NewsDetailActivity.class);
                }

                intent.putExtra("url", (String) map.get("url"));
                intent.putExtra("id", (String) map.get("id"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending Volley requests tagged with TAG so their callbacks do not reach this
        // fragment after it is gone.
        YiYeVolley.getInstance(mContext).getRequestQueue().cancelAll(TAG);
    }

    /**
     * Reuses a single Toast, so repeated errors replace the shown text instead of queuing new
     * toasts.
     */
    void ShowErr(String errStr) {
        if (toast == null) {
            toast = Toast.makeText(getActivity(), errStr, Toast.LENGTH_SHORT);
        } else {
            toast.setText(errStr);
        }
        toast.show();
    }

    /**
     * Loads one web page and, when enabled, one backend page off the main thread. It collects
     * their items in listItemsWeb2 and applies them to mListItems in onPostExecute.
     */
    private class GetArticlesTask extends
            AsyncTask<Integer, String, String> {

        private NewsArticleList warticleList;
        private List<Map<String, Object>> listItemsWeb2 = new ArrayList<Map<String, Object>>();
        private boolean Clear = false;
        private boolean append = false;
        /**
         * Captured when the task is constructed on the main thread, so getActivity() must be
         * non-null at that point.
         */
        private Context c = getActivity().getApplicationContext();

        private String Errstr = "";

        @Override
        protected String doInBackground(Integer... params) {

            String Errstr = "";
            // 获取文章
            append = params[1] == 1;
            warticleList = NewsWebService.getGDGSNews(
                    pageType, newsDir, params[0], c);

            if (warticleList == null) {
                Errstr = "连接网络文章失败";
            } else if (warticleList.size() == 0) {
                Errstr = "没有网络文章";
            } else {
                // Only page 1 is cached, under the same key LoadaCache reads.
                if (params[0]==1) {
                    ACache aCachew = ACache.get(c);
                    aCachew.put(pageType + newsDir + params[0]+new NowAreaValue ().NowAreaCityValue3(c), warticleList);
                }
                String temp = warticleList.getArrayList().toString();
                temp = temp.substring(1,temp.length()-1);
                // Every successful fetch is added to the search accumulator, including repeated
                // reloads of the same page.
                cha1 = cha1 + temp.trim()+ ",";
            if (!Common.TYPE_OTHER.equals(pageType) && !Common.TYPE_FORMDOWNLOAD.equals(pageType)) {
                System.out.println("国税网站文章过程-图片");
                NewsWebService.getGDGSNewsIcon(warticleList, c);
                if (warticleList == null) {
                    Errstr = "连接网络文章失败";

                } else if (warticleList.size() == 0) {
                    Errstr = "没有网络文章";

                } else {
                    listItemsWeb2.addAll(getListItemsLocal(warticleList));
                    // Clear is set only when the web fetch succeeded and append is 0. If the web
                    // fetch fails, a pull from start keeps the old items and adds the backend
                    // ones.
                    if (params[1] == 0) {
                        Clear = true;
                    }
                }
            }else {
                if (params[1] == 0) {
                    Clear = true;}

                listItemsWeb2.addAll(getListItemsLocal(warticleList));



                // Runs onProgressUpdate on the main thread, so the adapter is notified before the
                // backend fetch.
                publishProgress("获取后台文章前刷新一次...");
            }

            }

            // The backend list is fetched as JSON and converted by JsonUtils.pack, using the same
            // page number and PAGE_SIZE.
            if (com.gartevex.obvalix.common.Common.zh && !Common.TYPE_OTHER.equals(pageType)) {

                String larticle = NewsWebService.getArticleList(pageType,
                        params[0], PAGE_SIZE, c);

                    NewsArticleList larticleList = JsonUtils.pack(larticle,1);

                    // A failed or empty backend page removes its cached entry, so LoadaCache will
                    // not show those items on the next start.
                    if (larticleList == null) {
                        Errstr = "连接后台失败";
                        ACache aCachea = ACache.get(c);
                        aCachea.remove(pageType + params[0]+ PAGE_SIZE+ new NowAreaValue ().NowAreaCityValue3(c));
                    } else if (larticleList.size() == 0) {
                        Errstr = "没有后台文章";
                        ACache aCachea = ACache.get(c);
                        aCachea.remove(pageType + params[0]+ PAGE_SIZE+ new NowAreaValue ().NowAreaCityValue3(c));
                    } else {
                        if (params[0]==1){
                            ACache aCache = ACache.get(c);
                            aCache.put(pageType + params[0] + PAGE_SIZE+ new NowAreaValue ().NowAreaCityValue3(c), larticleList);
                        }


                        String ztemp = larticleList.getArrayList().toString();
                        ztemp = ztemp.substring(1,ztemp.length()-1);
                        // Successful backend lists go into the cha accumulator the same way web
                        // lists go into cha1.
                        cha = cha + ztemp.trim()+ ",";

                        listItemsWeb2.addAll(getListItemsLocal(larticleList));
                    }
            }
            return Errstr;
        }

        /**
         * The context argument is not used; the application's connectivity service decides the
         * result.
         */
        public boolean isNetworkConnected(Context context) {
            ConnectivityManager cm = (ConnectivityManager) GDGSApplication.getInstance().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isConnected();
        }

        @Override
        protected void onPostExecute(String result) {

            Log.i("开始排序  "+pageType, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz").format(new Date()));

            // Only the new batch is sorted. When appending, the new page follows the existing
            // entries rather than being merged by date.
            Comparator comp = new SortComparator();
            Collections.sort(listItemsWeb2, comp);

            Log.i("排序完成  "+pageType, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz").format(new Date()));

            // Reset so that a later use of the same flag cannot clear the list again.
            if (Clear) {

                Clear = false;
                mListItems.clear();
            }

            // A missing web list while a network is connected is shown as having reached the last
            // page. The null check keeps Toast from getting a null context after detach.
            if (warticleList == null
                    && isNetworkConnected(getActivity())
                    && getActivity() != null) {
                Toast.makeText(getActivity(), "已经是最后一页", Toast.LENGTH_SHORT).show();
            }
            // An append that got no web list undoes the page increment, so the next pull from the
            // end asks for the same page number.
            if (warticleList == null && append) {
                mCurrentPage--;
            }

            mListItems.addAll(listItemsWeb2);

            mMainNewsAdapter.notifyDataSetChanged();
            mNewsListView.onRefreshComplete();
            Log.i("更新列表完成  "+pageType, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz").format(new Date()));
        }

        @Override
        protected void onProgressUpdate(String... progresses) {
            mMainNewsAdapter.notifyDataSetChanged();
        }

        /**
         * From API 11, plain execute runs tasks one at a time, so the task runs on a shared pool
         * instead to let several lists load in parallel. Older platforms use execute.
         */
        public void Execute(Integer... params) {
            if (Build.VERSION.SDK_INT >= 11) {
                // 在共享的固定线程池中执行
                if (com.gartevex.obvalix.common.Common.LIMITED_TASK_EXECUTOR == null) {
                    // The pool is created on first use and kept in a static field shared by all
                    // tasks.
                    com.gartevex.obvalix.common.Common.LIMITED_TASK_EXECUTOR = Executors.newFixedThreadPool(7);
                }
                super.executeOnExecutor(com.gartevex.obvalix.common.Common.LIMITED_TASK_EXECUTOR, params);
            } else {
                super.execute(params);
            }
        }

    }

    class responseListener implements Response.Listener<ArticlesLists> {

        @Override
        public void onResponse(ArticlesLists response) {
            List<Map<String, Object>> listItems = getListItems(response);
            if (newsPageUrl.equals(newsUrl)) {
                mListItems.clear();
            }
            mListItems.addAll(listItems);
            mMainNewsAdapter.notifyDataSetChanged();
            mNewsListView.onRefreshComplete();
        }

    }

    private Toast toast;

    public PullToRefreshListView getNewsListView() {
        return mNewsListView;
    }

    /**
     * Sorts newest first. Entries with equal date strings, with a missing date on either side, or
     * with a date not starting with yyyy-MM-dd, compare as 0. Collections.sort is stable, so those
     * keep their existing order.
     */
    public class SortComparator implements Comparator<Object> {

        /**
         * For two valid, differing dates it returns b compared to a. If b is later, the result is
         * positive, so a is placed after b.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            Map<String, Object> a = (Map<String, Object>) lhs;
            Map<String, Object> b = (Map<String, Object>) rhs;

            if (!TextUtils.isEmpty((String) b.get("date")) && !TextUtils.isEmpty((String) a.get("date"))) {
                if (!((String) b.get("date")).equals((String) a.get("date"))) {
                    Date bd = StrToDate((String) b.get("date"));
                    Date ad = StrToDate((String) a.get("date"));
                    if (bd != null && ad != null) {
                        return bd.compareTo(ad);
                    }
                }
                return 0;
            }
            return 0;
        }

        public Date StrToDate(String str) {
            // A new formatter is made on every call because SimpleDateFormat keeps parse state and
            // is not thread-safe. A failed parse returns null, which compare treats as equal.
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

}
