/*
 * Builds the XML text for a registration request in two layers. ObjtoXML turns the registration
 * fields into a registration document. ObjtoRequestXML wraps the xml field in a service envelope
 * whose head carries tran_id, appname, interface_name and checkcode. Fields are set through
 * setters beforehand, and both methods only read them.
 */
package com.gartevex.obvalix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Regidter_Request implements Parcelable {
	private final String SAVE_REGIDTER_ID = "FPDK_ZZS";
	private final String TRAN_ID = "YYBS_SWJG";

	private String appname; // ModuleAPP名称
	private String nsrsbh; // A 纳税人识别号
	private String djxh; // A 登记序号
	private String nsrmc; // A 纳税人名称
	private String frdb; // A 法人代表
	private String scjydz; // A 经营地址
	private String scjydh; // A 联系电话
	private String dlmm; // A 登陆密码
	private String ssswjgdm; // Q 税务机关代码
	private String gpy_name; // Q 跟票员
	private String ch_name; // Q 出货
	private String gp_name; // Q 过票
	private String manager;
	private String zjlx;
	private String zjlxdm;
	private String zjhm;  //Q,证件号码
	private String checkcode;
	private String tran_id;
	private String interface_name;
	private String xml;

	/**
	 * Fields are concatenated without checks, so a null field appears as the text "null" inside
	 * its element; for example, a null djxh yields <djxh>null</djxh>.
	 */
	public String ObjtoXML() {
		String star = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<YYXML xsi:type=\"YYBS00009Request\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.vendor.example/dataspec/\">";
		
		// appname is written twice: once as app_name before the zcinfo element opens, and once as
		// appname inside it.
		String YYapp_name="<app_name>"+appname+"</app_name>"+"<zcinfo>";

		String YYnsrsbh="<nsrsbh>"+nsrsbh+"</nsrsbh>";
		String YYdjxh="<djxh>"+djxh+"</djxh>";
		String YYnsrmc="<nsrmc>"+nsrmc+"</nsrmc>";
		String YYfrdb="<frdb>"+frdb+"</frdb>";
		String YYscjydz="<scjydz>"+scjydz+"</scjydz>";
		String YYscjydh="<scjydh>"+scjydh+"</scjydh>";
		String YYdlmm="<dlmm>"+dlmm+"</dlmm>";

		String YYssswjgdm="<ssswjgdm>"+ssswjgdm+"</ssswjgdm>";
		String YYappname="<appname>"+appname+"</appname>";
		String YYgpy_name="<gpy_name>"+gpy_name+"</gpy_name>";
		String YYzjlx="<zjlx>"+zjlx+"</zjlx>";
		String YYzjlxdm="<zjlxdm>"+zjlxdm+"</zjlxdm>";
		String YYzjhm="<zjhm>"+zjhm+"</zjhm>";
		String YYch_name="<ch_name>"+ch_name+"</ch_name>";

		String YYgp_name="<gp_name>"+gp_name+"</gp_name>";
		// This piece also closes zcinfo and the root, so it must stay last; the order of the
		// pieces in the return statement is the element order of the document.
		String YYmanager="<manager>"+manager+"</manager></zcinfo></YYXML>";
		

		return star + YYapp_name +YYnsrsbh + YYdjxh + YYnsrmc + YYfrdb + YYscjydz + YYscjydh + YYdlmm + YYssswjgdm 
				+ YYappname + YYgpy_name + YYzjlx + YYzjlxdm + YYzjhm + YYch_name + YYgp_name + YYmanager;
	}
	
	
	/**
	 * interface_name must be set, because equals is called on it and a null value throws
	 * NullPointerException.
	 */
	public String ObjtoRequestXML() {
		// channel_id is fixed to APP, and the head ends with a space before its closing tag.
		String star = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<service><head><tran_id>"+tran_id+"</tran_id><app_name>"+appname+"</app_name><interface_name>"+interface_name+"</interface_name>"
				+ "<channel_id>APP</channel_id><checkcode>"+checkcode+"</checkcode> </head><body>";
		String head = "<![CDATA[";
		String ending = "]]>";  
		
		String ending1 = "</body></service>";

		// "swjg" 请求没有正文，其他请求把 xml 包在 CDATA 中
		if(interface_name.equals("swjg"))
		{
			// Example: with interface_name "swjg" the result ends "...</checkcode>
			// </head><body></body></service>" and xml is never read.
			return star + ending1;
		}
		
		// The xml text goes inside CDATA as it is, so it must not contain "]]>", which would end
		// the section early.
		return star + head + xml + ending + ending1 ;
	}

	
	
	public Regidter_Request() {

	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getnsrsbh() {
		return nsrsbh;
	}

	public void setnsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}

	public String getdjxh() {
		return djxh;
	}

	public void setdjxh(String djxh) {
		this.djxh = djxh;
	}

	public String getnsrmc() {
		return nsrmc;
	}

	public void setnsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}

	public String getfrdb() {
		return frdb;
	}

	public void setfrdb(String frdb) {
		this.frdb = frdb;
	}

	public String getscjydz() {
		return scjydz;
	}

	public void setscjydz(String scjydz) {
		this.scjydz = scjydz;
	}

	public String getscjydh() {
		return scjydh;
	}

	public void setscjydh(String scjydh) {
		this.scjydh = scjydh;
	}

	public String getdlmm() {
		return dlmm;
	}

	public void setdlmm(String dlmm) {
		this.dlmm = dlmm;
	}

	/**
	 * These accessors end in an extra s but read and write the ssswjgdm field.
	 */
	public String getssswjgdms() {
		return ssswjgdm;
	}

	public void setssswjgdms(String ssswjgdm) {
		this.ssswjgdm = ssswjgdm;
	}

	public String getgpy_name() {
		return gpy_name;
	}

	public void setgpy_name(String gpy_name) {
		this.gpy_name = gpy_name;
	}

	public String getch_name() {
		return ch_name;
	}

	public void setch_name(String ch_name) {
		this.ch_name = ch_name;
	}

	public String getgp_name() {
		return gp_name;
	}

	public void setgp_name(String gp_name) {
		this.gp_name = gp_name;
	}
	
	public String getmanager() {
		return manager;
	}

	public void setmanager(String manager) {
		this.manager = manager;
	}

	public String getzjlx() {
		return zjlx;
	}

	public void setzjlx(String zjlx) {
		this.zjlx = zjlx;
	}

	public String getzjlxdm() {
		return zjlxdm;
	}

	public void setzjlxdm(String zjlxdm) {
		this.zjlxdm = zjlxdm;
	}

	public String getzjhm() {
		return zjhm;
	}

	public void setzjhm(String zjhm) {
		this.zjhm = zjhm;
	}

	public String getcheckcode() {
		return checkcode;
	}

	public void setcheckcode(String checkcode) {
		this.checkcode = checkcode;
	}

	public String gettran_id() {
		return tran_id;
	}

	public void settran_id(String tran_id) {
		this.tran_id = tran_id;
	}
	

	public String getinterface_name() {
		return interface_name;
	}

	public void setinterface_name(String interface_name) {
		this.interface_name = interface_name;
	}
	
	public String getxml() {
		return xml;
	}

	public void setxml(String xml) {
		this.xml = xml;
	}
	
	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
	

}
