/*
 * Serializable record of one fetched article: title, date, source, author, raw and trimmed HTML
 * body, page URL, and lists of image and document links. An instance starts empty and is filled
 * field by field through setters.
 */
package com.gartevex.obvalix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: Articles
 * @Description: 具体单个文件的信息
 */
public class Articles implements Serializable {

	/**
	 * A fixed value keeps earlier serialized instances readable across compatible field changes;
	 * changing it makes them fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1130706357480843465L;
	
	private int state;
	
	private String title;//标题
	
	private String date;//时间
	
	private String from;//来源
	
	private String writer;//作者
	
	private String body;//内容
	
	private String url;//网页url
	
	private String HtmlBody;//截取后的网页内容
	
	/**
	 * Both link lists start empty rather than null, so callers can add to them at once. The
	 * getters return the live list, so changes made through them change this article.
	 */
	private ArrayList<String> imageUrls=new ArrayList<String>();//图片url
	
	private ArrayList<String> documentUrls=new ArrayList<String>();//文档链接
	
	public int getState() {
		return state;
	}

	public void setState(int value) {
		state = value;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		title = value;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String value) {
		date = value;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String value) {
		from = value;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String value) {
		writer = value;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String value) {
		body = value;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(ArrayList<String> value) {
		imageUrls = value;
	}
	
	public ArrayList<String> getDocumentUrls() {
		return documentUrls;
	}

	public void setDocumentUrls(ArrayList<String> documentUrls) {
		this.documentUrls = documentUrls;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Articles(){}
	
	public String getHtmlBody() {
		return HtmlBody;
	}

	public void setHtmlBody(String trimStr) {
		this.HtmlBody = trimStr;
	}
}
