/*
 * One result row of a credit rating lookup: four text fields with plain accessors, used as the
 * element type of the list in SearchDataXydj.
 */
package com.gartevex.obvalix.model;

import java.io.Serializable;

/**
 * 
 * @ClassName: SearchItemXydj
 * @Description: 信用等级查询过程的单个数据
 */
public class SearchItemXydj implements Serializable{
	
	/**
	 * This class must be Serializable because SearchDataXydj holds these items in its list, and
	 * Java serialization of that result fails with NotSerializableException if any element is not
	 * serializable.
	 */
	private static final long serialVersionUID = 2205386740171062989L;

	//纳税人名称
	private String nsrName;
	
	//税务登记证号
	private String swdjNumber;
	
	//经营地点
	private String jydArea;
	
	//保存方式
	private String saveKind;
	
	public String getNsrName() {
		return nsrName;
	}
	public void setNsrName(String nsrName) {
		this.nsrName = nsrName;
	}
	public String getSwdjNumber() {
		return swdjNumber;
	}
	public void setSwdjNumber(String swdjNumber) {
		this.swdjNumber = swdjNumber;
	}
	public String getJydArea() {
		return jydArea;
	}
	public void setJydArea(String jydArea) {
		this.jydArea = jydArea;
	}
	public String getSaveKind() {
		return saveKind;
	}
	public void setSaveKind(String saveKind) {
		this.saveKind = saveKind;
	}
}
