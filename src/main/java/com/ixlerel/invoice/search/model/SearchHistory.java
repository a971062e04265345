/*
 * Bean for one saved search that also persists a search through ACache under four fixed keys, so
 * only the latest values are kept. saveSearchHistory writes the non-empty text fields and stamps a
 * time only when none is stored. getSearchHistory reads all four keys back into a new instance.
 * clearSearchHistory blanks them, which lets the next save stamp a fresh time.
 */
package com.ixlerel.invoice.search.model;

import android.content.Context;

import com.gartevex.obvalix.common.ACache;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchHistory implements Serializable {
	private static final long serialVersionUID = 5044658399890089852L;
	/**
	 * Fields start as empty strings, so the isEmpty checks in saveSearchHistory work unless a
	 * setter has stored null.
	 */
	private String searchPrama = "";
	private String searchData = "";
	private String searchTime = "";
	private String searchKind = "";
	private long searchId;

	public String getSearchPrama() {
		return searchPrama;
	}

	public void setSearchPrama(String searchPrama) {
		this.searchPrama = searchPrama;
	}

	public String getSearchData() {
		return searchData;
	}

	public void setSearchData(String searchData) {
		this.searchData = searchData;
	}

	public String getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}

	public String getSearchKind() {
		return searchKind;
	}

	public void setSearchKind(String searchKind) {
		this.searchKind = searchKind;
	}

	public long getSearchId() {
		return searchId;
	}

	public void setSearchId(long searchId) {
		this.searchId = searchId;
	}

	/**
	 * Reads only the argument value, not this instance's own fields. An empty field leaves the
	 * value already stored under its key in place.
	 */
	public void saveSearchHistory(SearchHistory value, Context context) {
		ACache mCache = ACache.get(context);
		// line breaks are stored as "#YIYE" and restored in getSearchHistory
		if (!value.getSearchData().isEmpty()) {
			mCache.put("SEARCH_DATA_KEY", value
					.getSearchData().replaceAll("\n", "#YIYE"));
		}
		if (!value.getSearchKind().isEmpty()) {
			mCache.put("SEARCH_KIND_KEY", value
					.getSearchKind());
		}
		if (!value.getSearchPrama().isEmpty()) {
			mCache.put("SEARCH_PRAMA_KEY", value
					.getSearchPrama().replaceAll("\n", "#YIYE"));
		}
		// A time is written only when none is stored or it was cleared to "". It therefore records
		// the first save since the last clear, not the latest one.
		if(mCache.getAsString("SEARCH_TIME_KEY")==null||"".equals(mCache.getAsString("SEARCH_TIME_KEY")))
		{
			// Gives zero-padded 24-hour text, with slashes between the date parts and colons
			// between the time parts.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");      
			Date curDate = new Date(System.currentTimeMillis());
			formatter.format(curDate);
			mCache.put("SEARCH_TIME_KEY", formatter.format(curDate));
		}
	}

	public SearchHistory getSearchHistory(Context context) {
		ACache mCache = ACache.get(context);
		SearchHistory result = new SearchHistory();
		String data = mCache.getAsString("SEARCH_DATA_KEY");
		// A missing key becomes "" before the stored marker is turned back into newlines.
		result.setSearchData(data == null ? "" : data
				.replaceAll("#YIYE", "\n"));
		// Unlike data and prama, kind and time are passed through as read, so they can be null
		// when the key was never written.
		result.setSearchKind(mCache.getAsString("SEARCH_KIND_KEY"));
		String prama = mCache.getAsString("SEARCH_PRAMA_KEY");
		result.setSearchPrama(prama == null ? "" : prama
				.replaceAll("#YIYE", "\n"));
		result.setSearchTime(mCache.getAsString("SEARCH_TIME_KEY"));
		return result;
	}
	
	/**
	 * Stores empty strings instead of removing keys. getSearchHistory then returns empty values,
	 * and the time check in saveSearchHistory treats "" as unset.
	 */
	public void clearSearchHistory(Context context)
	{
		ACache mCache = ACache.get(context);
		mCache.put("SEARCH_DATA_KEY", "");
		mCache.put("SEARCH_KIND_KEY", "");
		mCache.put("SEARCH_PRAMA_KEY", "");
		mCache.put("SEARCH_TIME_KEY", "");
	}
}
