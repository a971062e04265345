/*
 * Serializable pair of a province name and the URL of that province's policy page, created empty
 * and filled through setters.
 */
package com.gartevex.obvalix.model;

import java.io.Serializable;

/**
 * @ClassName: AreaUrl
 * @Description:每个地区对应的url
 */
public class AreaUrl implements Serializable{

	private static final long serialVersionUID = 1129676985211898451L;

	private String areaName;//省份名称
	
	private String areaUrl;//省份政策法规url
	
	public AreaUrl(){
		
	}
	
	@Override
	public String toString() {
		// Returns only the name, which is null until set, so anything that renders the object with
		// toString shows the province name.
		return areaName;
	}
	
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String value) {
		areaName = value;
	}
	public String getAreaUrl() {
		return areaUrl;
	}
	public void setAreaUrl(String value) {
		areaUrl = value;
	}
	
}
