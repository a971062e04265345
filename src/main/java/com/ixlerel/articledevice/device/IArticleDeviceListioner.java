/*
 * Receives an article list on success or an error message on failure.
 */
package com.ixlerel.articledevice.device;

import com.ixlerel.picnews.model.NewsArticleList;

/** 文章资源监听 */
public interface IArticleDeviceListioner {
	public void onSuccess(NewsArticleList naList);
	public void onException(String eMsg);
}
