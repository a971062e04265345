/*
 * Shows one news article by fetching its HTML and laying it out as a column of text and image
 * views in a single LinearLayout. onCreate picks the source: a "url" extra is fetched with a
 * Volley string request and parsed with Jsoup into a summary header plus body, otherwise an "id"
 * extra goes to a background task that calls the web service and reads the "data" field of its
 * JSON. Both paths end in parseHtmlToView, which appends views in document order. Bitmaps reported
 * by the image listener are kept in a list so onDestroy can recycle them after cancelling the page
 * request.
 */
package com.gartevex.obvalix.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.YiYeCatcher;
import com.gartevex.obvalix.common.YiYeVolley;
import com.gartevex.obvalix.model.ArticleHtml;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.gartevex.obvalix.util.MyUtil;
import com.obvalix.widget.PatchedTextView;
import com.ixlerel.picnews.service.NewsWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class NewsDetailActivity extends YiyeActionBarActivity {

    /**
     * Serves as both the log tag and the Volley request tag, so cancelAll(TAG) in onDestroy drops
     * requests added by this screen.
     */
    static final String TAG = "NewsDetailActivity";
    private Context context;
    private String mArticleUrl;
    private LinearLayout llNesDetailContent;
    /**
     * Set once in onCreate; false only when the Wi-Fi-only image preference is on and Wi-Fi is not
     * connected.
     */
    private boolean showImage;
    /**
     * Filled by the image listener's completion callback and recycled in onDestroy.
     */
    private List<Bitmap> bitmaps;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        Common.modifyActionBar(getSupportActionBar());
        context = this;
        showImage = getShowImage();
        llNesDetailContent = (LinearLayout) findViewById(R.id.llNesDetailContent);
        bitmaps = new ArrayList<Bitmap>();
        mArticleUrl = getIntent().getStringExtra("url");
        mId = getIntent().getStringExtra("id");
        // The url extra takes precedence over the id; with neither, only a toast is shown and the
        // layout stays empty.
        if (!TextUtils.isEmpty(mArticleUrl)) {
            StringRequest sq = new StringRequest(mArticleUrl, new responseListener(),
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e(TAG, "文章解析错误，或官网网页不存在：错误的网页连接" + mArticleUrl);
                            // With no connected network the activity closes; with a network the
                            // error is treated as a missing page and the activity stays open.
                            if (!isNetworkConnected(getApplication())) {
                                Toast.makeText(getApplication(), "网络没有连通，请检测", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(NewsDetailActivity.this, "出错啦！您访问的页面不存在！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            sq.setTag(TAG);
            YiYeVolley.getInstance(this).addToRequestQueue(sq);
        } else if (!TextUtils.isEmpty(mId)) {
            GetGraphicNewsListDetails ggnld = new GetGraphicNewsListDetails();
            ggnld.execute(mId);
        } else
            Toast.makeText(this, "文章内容为空", Toast.LENGTH_SHORT).show();

    }



    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
        return (netWorkInfo != null && netWorkInfo.isConnected());
    }



    /**
     * Preference off gives true; preference on and Wi-Fi connected gives true; preference on
     * without Wi-Fi gives false.
     */
    private boolean getShowImage() {
        boolean show = Common.getAppSharedPreferences(this).getBoolean("load_image_when_wifi",
                false);
        if (!show)
            return true;
        else if (AndroidSystemUtil.isWifiConnected(this))
            return true;
        else
            return false;
    }



    class responseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            Document doc = Jsoup.parse(response);
            ArticleHtml ah = YiYeCatcher.getArticleHtml(doc, mArticleUrl);
            PatchedTextView tvHeader = new PatchedTextView(NewsDetailActivity.this);
            tvHeader.setText(Html.fromHtml(ah.getActicleSummary()));
            TextView tvContent = new TextView(context);
            // The summary header is added before the body views, so it appears at the top.
            llNesDetailContent.addView(tvHeader);
            parseHtmlToView(ah.getActicleContent());

        }
    }



    // Splits the HTML at each <img> tag into alternating text and image views.
    private void parseHtmlToView(String content) {
        int start = 0;
        int endImg = content.indexOf("<img");
        // Example: for "a<img src='x'>b", start is 1 and "a" becomes a text view; the remainder
        // starts with the tag, whose ">" sits at index 12, so endImg is 13 and "<img src='x'>"
        // becomes an image view; the next pass finds no tag and "b" is added after the loop.
        while (true) {
            start = content.indexOf("<img");
            if (start < 0) {
                break;
            } else {
                addHtmlTextView(content.substring(0, start));
                content = content.substring(start, content.length());
                endImg = content.indexOf(">") + 1;
                addHtmlImageView(content.substring(0, endImg));
                content = content.substring(endImg, content.length());
            }
        }
        // Adds the text after the last image, or the whole content when there is no image, so at
        // least one text view is always added.
        addHtmlTextView(content);
    }



    private void addHtmlImageView(String content) {
        String src = "";
        Document doc = Jsoup.parse(content);
        Elements img = doc.select("img");
        // Reads src from the first matched img element; a tag without src yields an empty string
        // and returns at the length check.
        src = img.attr("src");
        // The first two characters of src are dropped before it is joined with the article URL. A
        // src shorter than two characters adds no image view.
        if (src.length() < 2)
            return;
        src = src.substring(2);
        String imgUrl = MyUtil.changeActicleUrlToImageUrl(mArticleUrl, src);
        ImageView ivNewsDetailContent = new ImageView(this);
        // The view is added before loading starts, so its place in the layout follows the document
        // order even though the image arrives later.
        llNesDetailContent.addView(ivNewsDetailContent);
        if (showImage) {
            ImageLoader.getInstance().displayImage(imgUrl, ivNewsDetailContent);
            // Only this call, with its listener, records the loaded bitmap for later recycling.
            ImageLoader.getInstance().displayImage(imgUrl, ivNewsDetailContent,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }



                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {

                        }



                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                Bitmap loadedImage) {
                            // Kept so onDestroy can recycle it when the screen closes.
                            bitmaps.add(loadedImage);
                        }



                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        } else {
            // With images disabled the view still occupies its slot, and the loader receives a
            // null URI instead of a network address.
            ImageLoader.getInstance().displayImage(null, ivNewsDetailContent);
        }

    }



    private void addHtmlTextView(String content) {
        // Non-breaking space entities are removed before HTML conversion, so those spaces
        // disappear rather than render.
        content = content.replace("&nbsp;", "");
        PatchedTextView tv = new PatchedTextView(this);
        tv.setTextSize(18);
        // Makes links inside the converted HTML respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(Html.fromHtml(content));
        llNesDetailContent.addView(tv);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns false even after the home button has finished the activity.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Runs in this order: the pending page request is cancelled, the loader's memory cache is
        // cleared, then each collected bitmap that is non-null and not yet recycled is recycled.
        YiYeVolley.getInstance(this).getRequestQueue().cancelAll(TAG);
        ImageLoader.getInstance().clearMemoryCache();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        super.onDestroy();
        System.gc();
    }

    class GetGraphicNewsListDetails extends AsyncTask<String, String, String> {

        public GetGraphicNewsListDetails() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread with the id passed from onCreate.
            String ret = NewsWebService.getArticleDetail(params[0], context);
            return ret;
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // An empty result shows a toast; a JSON body without a "data" string throws
            // JSONException, which is only printed and leaves the layout empty.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    String data = jsobj.getString("data");
                    Log.i("文章详情", data);
                    // Runs on the main thread in onPostExecute, where views may be added to the
                    // layout.
                    parseHtmlToView(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(NewsDetailActivity.this, "文章内容为空", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
    }



}
