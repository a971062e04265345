/*
 * Plain serializable record of five string settings for one invoice kind, each starting as an
 * empty string so getters return null only if a setter was given null. Callers fill it through
 * setters and read it through getters, and print writes every field to standard output between
 * banner lines, headed with the class name.
 */
package com.ixlerel.yzgp.model;

import java.io.Serializable;

public class ivsRep implements Serializable {

	private static final long serialVersionUID = 5309079403819227633L;
	
	private String invoice_style = "";       //发票种类
	private String ls = "";                  //领售（1 允许；0 不允许）
	private String mbfs = "";                //面部分数
	private String max_mcgp = "";            //单次最大购票份数
	private String max_mygp = "";            //每月最大购票份数

	public String getInvoice_style() {
		return invoice_style;
	}
	public void setInvoice_style(String invoice_style) {
		this.invoice_style = invoice_style;
	}
	public String getLs() {
		return ls;
	}
	public void setLs(String ls) {
		this.ls = ls;
	}
	public String getMbfs() {
		return mbfs;
	}
	public void setMbfs(String mbfs) {
		this.mbfs = mbfs;
	}
	
	public String getMax_mcgp() {
		return max_mcgp;
	}
	public void setMax_mcgp(String max_mcgp) {
		this.max_mcgp = max_mcgp;
	}
	public String getMax_mygp() {
		return max_mygp;
	}
	public void setMax_mygp(String max_mygp) {
		this.max_mygp = max_mygp;
	}
	/**
	 * Debug dump to System.out; the header uses getSimpleName, so a subclass would print its own
	 * name.
	 */
	public void print() {
		System.out.println("************" + this.getClass().getSimpleName() + "************");
		System.out.println("invoice_style: " + this.getInvoice_style());
		System.out.println("ls: " + this.getLs());
		System.out.println("mbfs: " + this.getMbfs());
		System.out.println("max_mcgp: " + this.getMax_mcgp());
		System.out.println("max_mygp: " + this.getMax_mygp());
		System.out.println("************************************************************");
	}
}
