package com.gartevex.obvalix.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: SearchCondition
 * @Description: 政策法规查询条件
 */
public class SearchCondition implements Serializable{

	private static final long serialVersionUID = -7664010553141738428L;
	
	private Map<String,String> mMap;
	
	/**
	 * Every key is put here, so get() always holds all of them. Conditions that are not set stay
	 * as empty strings. Page starts at "1".
	 */
	public SearchCondition(){
		//默认查询条件
		mMap = new HashMap<String, String>();
		mMap.put("sPage_gk", "1");
		mMap.put("nPageCount", "100");
		mMap.put("searchSite_gk", "7");
		mMap.put("searchCate", "");
		mMap.put("searchAgain", "0");
		mMap.put("searchAdv_gk", "adv");
		mMap.put("searchType_gk", "fgk");
		//////////////调用设置的查询条件////////////////////////////
		mMap.put("searchword_gk", "");
		mMap.put("searchtitle", "");
		mMap.put("fgzh", "");
		mMap.put("fgStartDate", "");
		mMap.put("fgEndDate", "");
		mMap.put("fgfwdw", "");
	}
	
	/**
	 * 设置查询页数
	 * @param s
	 */
	public void setPage(String s){//sPage_gk
		mMap.put("sPage_gk", s);
	}
	
	/**
	 * 设置关键词
	 * @param s
	 */
	public void setKeyword(String s){//searchword_gk
		mMap.put("searchword_gk", s);
	}
	
	/**
	 * 设置标题
	 * @param s
	 */
	public void setTitle(String s){//searchtitle
		mMap.put("searchtitle", s);
	}
	
	/**
	 * 设置发文字号
	 * @param s
	 */
	public void setZH(String s){
		mMap.put("fgzh", s);
	}
	
	/**
	 * "fgnh" is not preset in the constructor, so it is absent from get() until setNH is called.
	 */
	public void setNH(String s){//fgnh
		mMap.put("fgnh", s);
	}
	
	/**
	 * 设置起始日期
	 * @param s
	 */
	public void setStartDate(String s){//fgStartDate
		mMap.put("fgStartDate", s);
	}
	
	/**
	 * 设置结束日期
	 * @param s
	 */
	public void setEndDate(String s){//fgEndDate
		mMap.put("fgEndDate", s);
	}
	
	/**
	 * 设置服务单位
	 * @param s
	 */
	public void setFWDW(String s){//fgfwdw
		mMap.put("fgfwdw", s);
	}
	
	/**
	 * Returns the live map; changes by the caller alter this condition.
	 */
	public Map<String,String> get(){
		return mMap;
	}
}
