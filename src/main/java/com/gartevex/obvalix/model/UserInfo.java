/*
 * A serializable record of a user's company, bank, login and status fields, which can also store
 * and load a whole instance through ACache under one fixed key. saveLogoState writes the given
 * object, then reads the key back and reports whether that read returned an object. getLogoState
 * returns the cast result of reading the same key. Both methods take the key from the instance
 * they are called on, not from the object being saved.
 */
package com.gartevex.obvalix.model;

import android.content.Context;

import com.gartevex.obvalix.common.ACache;

import java.io.Serializable;

public class UserInfo implements Serializable{
	/**
	 * Objects cached by ACache are deserialized against this value, so changing it makes instances
	 * saved earlier fail to load.
	 */
	private static final long serialVersionUID = 1421799713492919977L;

	/**
	 * Not static or transient, so this key string is written into every serialized instance as
	 * well.
	 */
	private String KEY_USERINFO="KEY_USERINFO";
	
	private String company_id;
	private String main_card_no;
	private String nsrmc;
	private String address;
	private String tel;
	private String bank;
	private String account;
	private String swdjh;
	private String flag;
	private String recode;
	private String errstr;
	private String loginName;
	private String loginPws;
	private String djxh;
	public String getCompany_id() {
		return company_id;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public String getMain_card_no() {
		return main_card_no;
	}
	public void setMain_card_no(String main_card_no) {
		this.main_card_no = main_card_no;
	}
	public String getNsrmc() {
		return nsrmc;
	}
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getSwdjh() {
		return swdjh;
	}
	public void setSwdjh(String swdjh) {
		this.swdjh = swdjh;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getRecode() {
		return recode;
	}
	public void setRecode(String recode) {
		this.recode = recode;
	}
	public String getErrstr() {
		return errstr;
	}
	public void setErrstr(String errstr) {
		this.errstr = errstr;
	}
	
	
	
	/**
	 * The instance this is called on is not stored unless it is passed as value. The result is
	 * true only when the read-back right after put yields a non-null object, so it confirms the
	 * round trip rather than just the write.
	 */
	public  boolean saveLogoState(Context context,UserInfo value){
		boolean result=false;
		ACache mCache=ACache.get(context);
		mCache.put(KEY_USERINFO, value);
		UserInfo yyy=(UserInfo)mCache.getAsObject(KEY_USERINFO);
		if(yyy!=null)
			result=true;
		return result;		
	}

	public  UserInfo getLogoState(Context context){
		// The new UserInfo is discarded at once: the result is only the cast of whatever
		// getAsObject returns, and a stored object of another type would throw ClassCastException
		// here.
		UserInfo loginState=new UserInfo();
		ACache mCache=ACache.get(context);
		loginState=(UserInfo)mCache.getAsObject(KEY_USERINFO);
		return loginState;
	} 
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getLoginPws() {
		return loginPws;
	}
	public void setLoginPws(String loginPws) {
		this.loginPws = loginPws;
	}
	public String getDjxh() {
		return djxh;
	}
	public void setDjxh(String djxh) {
		this.djxh = djxh;
	}
	
	

}
