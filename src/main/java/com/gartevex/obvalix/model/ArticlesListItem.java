/*
 * Serializable entry of an article list with document number, date, title, link, summary and icon
 * link, each read and written through plain accessors.
 */
package com.gartevex.obvalix.model;

import java.io.Serializable;

/**
 * 
 * @ClassName: ArticlesListItem
 * @Description: 单个列表的对象
 */
public class ArticlesListItem implements Serializable {

	private static final long serialVersionUID = -7044739267365172970L;

	//发文字号
	private String fwh;
	
	//发布时间
	private String date;
	
	//标题
	private String titleName;
	
	//文章链接
	private String articleUrl;

	//文章摘要
	private String subTitle;
	
	/**
	 * Icon link is kept as the given text; nothing here loads or checks it.
	 */
	private String iconUrl;
	
	public String getFwh() {
		return fwh;
	}

	public void setFwh(String fwh) {
		this.fwh = fwh;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	/**
	 * This accessor pair is named ArticlesUrl but reads and writes the articleUrl field.
	 */
	public String getArticlesUrl() {
		return articleUrl;
	}

	public void setArticlesUrl(String articlesUrl) {
		this.articleUrl = articlesUrl;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	public String getIconUrl() {
		return iconUrl;
	}
}
