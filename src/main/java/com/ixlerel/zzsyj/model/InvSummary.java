/*
 * Accumulates a running summary of invoices that share one invoice code (dm). For each status
 * value zt of 10, 20, 21, 22, 30 or 90 it sums a count, an amount and a tax amount, and it tracks
 * the lowest starting number and highest ending number it has seen. Callers pass invoices in one
 * at a time through SetInvValue. The first accepted invoice fixes the code, and a later invoice
 * with a different code is refused without changing any total. The setters overwrite fields
 * directly and skip these checks.
 */
package com.ixlerel.zzsyj.model;

import android.text.TextUtils;

import com.ixlerel.zzsyj.common.zzsyjUtil;

public class InvSummary {
	/**
	 * Empty until the first accepted invoice; after that it is compared with each new invoice's
	 * dm.
	 */
	private String Invoicecode="";
	private String StartingNumber="";
	private String EndNumber="";

	/**
	 * Each status code has its own count, amount and tax triple, changed only by the matching
	 * switch case in SetInvValue.
	 */
	private int _10Count=0;
	private double _10Amount=0;
	private double _10TaxAmount=0;
	private int _20Count=0;
	private double _20Amount=0;
	private double _20TaxAmount=0;
	private int _21Count=0;
	private double _21Amount=0;
	private double _21TaxAmount=0;
	private int _22Count=0;
	private double _22Amount=0;
	private double _22TaxAmount=0;
	private int _90Count=0;
	private double _90Amount=0;
	private double _90TaxAmount=0;
	private int _30Count=0;
	private double _30Amount=0;
	private double _30TaxAmount=0;
	

	/**
	 * 向汇总信息中填入 一张新发票信息
	 * @param inv
	 */
	public boolean SetInvValue(Invoice inv) {
		// Stays true unless the invoice's dm differs from an already fixed code, so false means
		// nothing was added.
		boolean isSuccess=true;
		
		//初始化 发票代码
		if(!TextUtils.isEmpty(Invoicecode) && !Invoicecode.equals(inv.getDm())){
			isSuccess=false;
		}else{
			// The code is set before zt is parsed, so it stays fixed even if parsing zt below
			// throws.
			if(TextUtils.isEmpty(Invoicecode)) Invoicecode=inv.getDm();
			
			//确定是哪种发票 并根据zt 累加信息
			switch (Integer.parseInt(inv.getZt())) {
			case 10:
				// The count string is read as a double and truncated to an int, so "3" adds 3 to
				// the count.
				_10Count+=(int) zzsyjUtil.getDouble(inv.getFs());
				_10Amount+=zzsyjUtil.getDouble(inv.getJe());
				_10TaxAmount+=zzsyjUtil.getDouble(inv.getSe());
				break;
			case 20:
				_20Count+=(int) zzsyjUtil.getDouble(inv.getFs());
				_20Amount+=zzsyjUtil.getDouble(inv.getJe());
				_20TaxAmount+=zzsyjUtil.getDouble(inv.getSe());
				break;
			case 21:
				_21Count+=(int) zzsyjUtil.getDouble(inv.getFs());
				_21Amount+=zzsyjUtil.getDouble(inv.getJe());
				_21TaxAmount+=zzsyjUtil.getDouble(inv.getSe());
				break;
			case 22:
				_22Count+=(int) zzsyjUtil.getDouble(inv.getFs());
				_22Amount+=zzsyjUtil.getDouble(inv.getJe());
				_22TaxAmount+=zzsyjUtil.getDouble(inv.getSe());
				break;
			case 30:
				_30Count+=(int) zzsyjUtil.getDouble(inv.getFs());
				_30Amount+=zzsyjUtil.getDouble(inv.getJe());
				_30TaxAmount+=zzsyjUtil.getDouble(inv.getSe());
				break;
			case 90:
				_90Count+=(int) zzsyjUtil.getDouble(inv.getFs());
				_90Amount+=zzsyjUtil.getDouble(inv.getJe());
				_90TaxAmount+=zzsyjUtil.getDouble(inv.getSe());
				break;
			// A status outside the listed cases still passes the code check and can widen the
			// number range, but it adds to no total.
			default:
				break;
			}
			
			//确定开始结束号码
			if(TextUtils.isEmpty(StartingNumber)){
				StartingNumber=inv.getQshm();
			}else if(zzsyjUtil.getDouble(inv.getQshm())<zzsyjUtil.getDouble(StartingNumber)){
				StartingNumber=inv.getQshm();
			}
			// EndNumber works the same way in reverse: it takes the larger zzhm.
			if(TextUtils.isEmpty(EndNumber)){
				EndNumber=inv.getZzhm();
			}else if(zzsyjUtil.getDouble(inv.getZzhm())>zzsyjUtil.getDouble(EndNumber)){
				EndNumber=inv.getZzhm();
			}
		}
		return isSuccess;
	}
	
	
	public String getInvoicecode() {
		return Invoicecode;
	}
	public String getStartingNumber() {
		return StartingNumber;
	}
	public String getEndNumber() {
		return EndNumber;
	}
	public int get_10Count() {
		return _10Count;
	}
	public double get_10Amount() {
		return _10Amount;
	}
	public double get_10TaxAmount() {
		return _10TaxAmount;
	}
	public int get_20Count() {
		return _20Count;
	}
	public double get_20Amount() {
		return _20Amount;
	}
	public double get_20TaxAmount() {
		return _20TaxAmount;
	}
	public int get_21Count() {
		return _21Count;
	}
	public double get_21Amount() {
		return _21Amount;
	}
	public double get_21TaxAmount() {
		return _21TaxAmount;
	}
	public int get_22Count() {
		return _22Count;
	}
	public double get_22Amount() {
		return _22Amount;
	}
	public double get_22TaxAmount() {
		return _22TaxAmount;
	}
	public int get_90Count() {
		return _90Count;
	}
	public double get_90Amount() {
		return _90Amount;
	}
	public double get_90TaxAmount() {
		return _90TaxAmount;
	}
	public int get_30Count() {
		return _30Count;
	}
	public double get_30Amount() {
		return _30Amount;
	}
	public double get_30TaxAmount() {
		return _30TaxAmount;
	}
	public void setInvoicecode(String invoicecode) {
		Invoicecode = invoicecode;
	}
	public void setStartingNumber(String startingNumber) {
		StartingNumber = startingNumber;
	}
	public void setEndNumber(String endNumber) {
		EndNumber = endNumber;
	}
	public void set_10Count(int _10Count) {
		this._10Count = _10Count;
	}
	public void set_10Amount(double _10Amount) {
		this._10Amount = _10Amount;
	}
	public void set_10TaxAmount(double _10TaxAmount) {
		this._10TaxAmount = _10TaxAmount;
	}
	public void set_20Count(int _20Count) {
		this._20Count = _20Count;
	}
	public void set_20Amount(double _20Amount) {
		this._20Amount = _20Amount;
	}
	public void set_20TaxAmount(double _20TaxAmount) {
		this._20TaxAmount = _20TaxAmount;
	}
	public void set_21Count(int _21Count) {
		this._21Count = _21Count;
	}
	public void set_21Amount(double _21Amount) {
		this._21Amount = _21Amount;
	}
	public void set_21TaxAmount(double _21TaxAmount) {
		this._21TaxAmount = _21TaxAmount;
	}
	public void set_22Count(int _22Count) {
		this._22Count = _22Count;
	}
	public void set_22Amount(double _22Amount) {
		this._22Amount = _22Amount;
	}
	public void set_22TaxAmount(double _22TaxAmount) {
		this._22TaxAmount = _22TaxAmount;
	}
	public void set_90Count(int _90Count) {
		this._90Count = _90Count;
	}
	public void set_90Amount(double _90Amount) {
		this._90Amount = _90Amount;
	}
	public void set_90TaxAmount(double _90TaxAmount) {
		this._90TaxAmount = _90TaxAmount;
	}
	public void set_30Count(int _30Count) {
		this._30Count = _30Count;
	}
	public void set_30Amount(double _30Amount) {
		this._30Amount = _30Amount;
	}
	public void set_30TaxAmount(double _30TaxAmount) {
		this._30TaxAmount = _30TaxAmount;
	}


}
