/*
 * Declares paging, sorting, caching and cancelling for an article source. Results arrive through a
 * listener rather than return values, except from getCache.
 */
package com.ixlerel.articledevice.device;

import com.ixlerel.picnews.model.NewsArticleList;

import java.util.Map;

public interface IDevice {

	public NewsArticleList getCache(String key);

	public void getIndexList();

	public void getIndexList(String searchText);

	public void getIndexList(Map<String, String> mMap);

	public void NextPage();

	public void backPage();

	public void gotoPage(int index);

	public void search(String key);

	public void SortDes();

	public void SortAsc();

	public void cancelAll();
}
