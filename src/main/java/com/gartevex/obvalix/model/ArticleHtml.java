/*
 * Holds an article body split into a summary header and its main text; toString joins the two back
 * in that order.
 */
package com.gartevex.obvalix.model;

/**
 * 
 * @ClassName: ArticleHtml
 * @Description: 文章正文部分截取后的部分
 */
public class ArticleHtml {
	
	//文章摘要部分 如发文字号“XX文件 XX号”
	private String articleSummary;
	//文章正文内容
	private String articleContent;
	
	public ArticleHtml(String acticleSummary, String acticleContent){
		articleSummary = acticleSummary;
		articleContent = acticleContent;
	}
	
	public String getActicleSummary() {
		return articleSummary;
	}
	public void setActicleSummary(String acticleSummary) {
		this.articleSummary = acticleSummary;
	}
	public String getActicleContent() {
		return articleContent;
	}
	public void setActicleContent(String acticleContent) {
		this.articleContent = acticleContent;
	}
	
	@Override
	public String toString() {
		// Uses plain concatenation, so a null part shows up as the text "null": a null summary
		// with content "abc" yields "nullabc".
		return articleSummary + articleContent;
	}
}
