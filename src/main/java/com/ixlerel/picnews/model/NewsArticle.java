package com.ixlerel.picnews.model;

import java.io.Serializable;

/**
 * 文章
 * 
 * type 0 为网站文章（按 url 打开），1 为后台文章（按 id 打开）。
 */
public class NewsArticle implements Serializable {

	private static final long serialVersionUID = 3408813375470562913L;

	private String id;
	private String title;
	private String writer;
	private String from;
	private String write_date;
	private String text;
	private String url;
	private String small_image;
	private int type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getWrite_date() {
		return write_date;
	}

	public void setWrite_date(String write_date) {
		this.write_date = write_date;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSmall_image() {
		return small_image;
	}

	public void setSmall_image(String small_image) {
		this.small_image = small_image;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	// 列表搜索按位置读取：0 id，1 url，2 small_image，3 title，5 write_date
	@Override
	public String toString() {
		return "NewsArticle [id=" + id + ", url=" + url + ", small_image="
				+ small_image + ", title=" + title + ", writer=" + writer
				+ ", write_date=" + write_date + ", from=" + from + ", type="
				+ type + "]";
	}
}
