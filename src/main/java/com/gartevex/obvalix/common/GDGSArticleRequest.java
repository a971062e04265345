package com.gartevex.obvalix.common;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.gartevex.obvalix.model.ArticlesLists;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request for a portal article list page (GET) or the policy search form (POST), parsed
 * into ArticlesLists. Kind 1 is a policy list (fg_article), any other kind a news list (newslist).
 */
public class GDGSArticleRequest extends Request<ArticlesLists> {

	public static final int KIND_POLICY = 1;

	private final int mKind;
	private final Map<String, String> mParams;
	private final Response.Listener<ArticlesLists> mListener;

	public GDGSArticleRequest(int method, int kind, String url,
			Map<String, String> params, Response.Listener<ArticlesLists> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mKind = kind;
		mParams = params;
		mListener = listener;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams;
	}

	@Override
	protected Response<ArticlesLists> parseNetworkResponse(NetworkResponse response) {
		try {
			String html = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			Document doc = Jsoup.parse(html);
			// relative links ("./x") are taken from the directory of the page
			String base = getUrl().substring(0, getUrl().lastIndexOf("/") + 1);
			ArticlesLists list = mKind == KIND_POLICY ? YiYeCatcher
					.getPolicyListItems(doc, base) : YiYeCatcher.getNewsListItems(doc, base);
			return Response.success(list, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (RuntimeException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(ArticlesLists response) {
		mListener.onResponse(response);
	}
}
