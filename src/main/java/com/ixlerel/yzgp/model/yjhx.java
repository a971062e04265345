/*
 * Serializable record of one invoice application, holding the applicant fields, a second group of
 * review and status fields, and a list of edCover entries, with every string field starting empty
 * rather than null. requestStr turns the applicant fields of a given instance into a flat <yjhx>
 * XML fragment, and print dumps the same applicant fields to standard output. Neither touches the
 * review fields, qsflag or edCoverList, which this class exposes only through getters and setters.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class yjhx implements Serializable{

	private static final long serialVersionUID = -1262746476489464425L;
	
	/**
	 * The empty-string defaults matter to requestStr: a field never set is written as an empty
	 * element, while one set to null would be concatenated as the text null.
	 */
	private String company_id = "";     //企业id
	private String write_date = "";     //申请日期，格式YYYYMMDD或YYYYMMDD HH24：MI：SS
	private String write_name = "";     //申请人
	private String ch_name = "";        //纸质发票名称
	private String gp_name = "";        //购票人
	private String gpsjzh = "";         //购票手机号
	private String ifjx = "";           //是否缴销（0 否；1 是）
	private String jxyy = "";           //缴销原因
	private String bs_name = "";        //办税人姓名
	private String bs_date = "";        //办税日期，格式YYYYMMDD或YYYYMMDD HH24：MI：SS
	private String jx_name = "";        //缴销人姓名
	private String db_id = "";          //地市ID
	private String nsr_memo = "";       //纳税人信息备注
	private String card_no = "";        //购票人证件号码
	/**
	 * requestStr inserts this value without escaping, so a stored <ed_info> fragment ends up as
	 * nested child elements of <ed_info_id>.
	 */
	private String ed_info_id = "";     //电子票申请信息，格式为<ed_info><item><company_id>*</company_id><nsr_bs_name>*</nsr_bs_name><card_no>*</card_no><card_id>*</card_id><gpr_name>*</gpr_name><eis_type>*</eis_type><company_type/><invoice_style>*</invoice_style><invoice_size>*</invoice_size>< sk_refresh_type>*</sk_refresh_type><customer_info_id>*</customer_info_id></item><item>…</item>…</ed_info>。
	private String frdb = "";           //区域空缺待定
	private String datasrc = "";
	
	/**
	 * The fields from id to ed_list form the review and status group; requestStr and print both
	 * leave them out, so they are carried only by getters, setters and serialization.
	 */
	private String id="";
	private String yp_content="";
	private String yp_name="";
	private String yp_date="";
	private String memo="";
	private String gl_name="";
	private String gl_date="";
	private String state="";          //状态:1已阅
	private String swjg_yj="";
	private String jix_name="";
	private String jx_date="";
	private String flag_read="";
	private String audit_track="";
	private String fs_check="";
	private String ed_list="";
	
	/**
	 * Starts as an empty ArrayList so getEdCoverList can be iterated without a null check;
	 * setEdCoverList replaces the reference, and a null passed there would undo that.
	 */
	private List<edCover> edCoverList = new ArrayList<edCover>();
    /**
     * Held only for its getter and setter; it appears in neither requestStr nor print.
     */
    private String qsflag = "";
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getYp_content() {
		return yp_content;
	}
	public void setYp_content(String yp_content) {
		this.yp_content = yp_content;
	}
	public String getYp_name() {
		return yp_name;
	}
	public void setYp_name(String yp_name) {
		this.yp_name = yp_name;
	}
	public String getYp_date() {
		return yp_date;
	}
	public void setYp_date(String yp_date) {
		this.yp_date = yp_date;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getGl_name() {
		return gl_name;
	}
	public void setGl_name(String gl_name) {
		this.gl_name = gl_name;
	}
	public String getGl_date() {
		return gl_date;
	}
	public void setGl_date(String gl_date) {
		this.gl_date = gl_date;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getSwjg_yj() {
		return swjg_yj;
	}
	public void setSwjg_yj(String swjg_yj) {
		this.swjg_yj = swjg_yj;
	}
	public String getJix_name() {
		return jix_name;
	}
	public void setJix_name(String jix_name) {
		this.jix_name = jix_name;
	}
	public String getJx_date() {
		return jx_date;
	}
	public void setJx_date(String jx_date) {
		this.jx_date = jx_date;
	}
	public String getFlag_read() {
		return flag_read;
	}
	public void setFlag_read(String flag_read) {
		this.flag_read = flag_read;
	}
	public String getAudit_track() {
		return audit_track;
	}
	public void setAudit_track(String audit_track) {
		this.audit_track = audit_track;
	}
	public String getFs_check() {
		return fs_check;
	}
	public void setFs_check(String fs_check) {
		this.fs_check = fs_check;
	}
	public String getEd_list() {
		return ed_list;
	}
	public void setEd_list(String ed_list) {
		this.ed_list = ed_list;
	}
	public String getWrite_date() {
		return write_date;
	}
	public void setWrite_date(String write_date) {
		this.write_date = write_date;
	}
	public String getCompany_id() {
		return company_id;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public String getWrite_name() {
		return write_name;
	}
	public void setWrite_name(String write_name) {
		this.write_name = write_name;
	}
	public String getCh_name() {
		return ch_name;
	}
	public void setCh_name(String ch_name) {
		this.ch_name = ch_name;
	}
	public String getGp_name() {
		return gp_name;
	}
	public void setGp_name(String gp_name) {
		this.gp_name = gp_name;
	}
	public String getGpsjzh() {
		return gpsjzh;
	}
	public void setGpsjzh(String gpsjzh) {
		this.gpsjzh = gpsjzh;
	}
	public String getIfjx() {
		return ifjx;
	}
	public void setIfjx(String ifjx) {
		this.ifjx = ifjx;
	}
	public String getJxyy() {
		return jxyy;
	}
	public void setJxyy(String jxyy) {
		this.jxyy = jxyy;
	}
	public String getBs_name() {
		return bs_name;
	}
	public void setBs_name(String bs_name) {
		this.bs_name = bs_name;
	}
	public String getBs_date() {
		return bs_date;
	}
	public void setBs_date(String bs_date) {
		this.bs_date = bs_date;
	}
	public String getJx_name() {
		return jx_name;
	}
	public void setJx_name(String jx_name) {
		this.jx_name = jx_name;
	}
	public String getDb_id() {
		return db_id;
	}
	public void setDb_id(String db_id) {
		this.db_id = db_id;
	}
	public String getNsr_memo() {
		return nsr_memo;
	}
	public void setNsr_memo(String nsr_memo) {
		this.nsr_memo = nsr_memo;
	}
	public String getCard_no() {
		return card_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public String getEd_info_id() {
		return ed_info_id;
	}
	public void setEd_info_id(String ed_info_id) {
		this.ed_info_id = ed_info_id;
	}
	public String getFrdb() {
		return frdb;
	}
	public void setFrdb(String frdb) {
		this.frdb = frdb;
	}
	/**
	 * Builds the fragment from valueObject's fields, not from this instance. TextUtils.isEmpty
	 * treats null and the empty string alike, so a missing company_id yields an empty string
	 * instead of XML; with company_id A1 and nothing else set, the result starts
	 * <yjhx><company_id>A1</company_id><write_date></write_date> and continues with empty pairs up
	 * to <datasrc></datasrc></yjhx>.
	 */
	public String requestStr(yjhx valueObject) {
		String strRet = "";
		if(TextUtils.isEmpty(valueObject.company_id) == false) {
			// Element order is fixed: company_id through frdb, then datasrc. Each value goes
			// between its tags as stored, the typed texts with markup characters escaped, so an
			// empty field yields an empty pair such as <jxyy></jxyy>. The review fields from id to
			// ed_list are never included.
			strRet  = "<yjhx>";
			// Only write_name, ch_name, gp_name, gpsjzh, jxyy and nsr_memo pass through
			// edinfo.xmlEscape; company_id and the remaining date, flag, ID and name fields are
			// concatenated exactly as stored.
			strRet += "<company_id>" + valueObject.company_id + "</company_id>";
			strRet += "<write_date>" + valueObject.write_date + "</write_date>";
			strRet += "<write_name>" + edinfo.xmlEscape(valueObject.write_name) + "</write_name>";
			strRet += "<ch_name>" + edinfo.xmlEscape(valueObject.ch_name) + "</ch_name>";
			strRet += "<gp_name>" + edinfo.xmlEscape(valueObject.gp_name) + "</gp_name>";
			strRet += "<gpsjzh>" + edinfo.xmlEscape(valueObject.gpsjzh) + "</gpsjzh>";
			strRet += "<ifjx>" + valueObject.ifjx + "</ifjx>";
			strRet += "<jxyy>" + edinfo.xmlEscape(valueObject.jxyy) + "</jxyy>";
			// bs_name and jx_name hold names but, unlike write_name and gp_name, are not escaped.
			strRet += "<bs_name>" + valueObject.bs_name + "</bs_name>";
			strRet += "<bs_date>" + valueObject.bs_date + "</bs_date>";
			strRet += "<jx_name>" + valueObject.jx_name + "</jx_name>";
			strRet += "<db_id>" + valueObject.db_id + "</db_id>";
			strRet += "<nsr_memo>" + edinfo.xmlEscape(valueObject.nsr_memo) + "</nsr_memo>";
			strRet += "<card_no>" + valueObject.card_no + "</card_no>";
			strRet += "<ed_info_id>" + valueObject.ed_info_id + "</ed_info_id>";
			strRet += "<frdb>" + valueObject.frdb + "</frdb>";
			// datasrc is sent here although print does not show it.
			strRet += "<datasrc>" + valueObject.datasrc + "</datasrc>";
			strRet += "</yjhx>";
		}
		
		// Empty string, never null, when company_id is empty, so callers can concatenate the
		// result directly.
		return strRet;
	}
	
	/**
	 * Prints the sixteen applicant fields from company_id to frdb; datasrc, qsflag, the review
	 * fields and edCoverList are not shown, so the dump is narrower than what requestStr sends.
	 */
	public void print() {
		System.out.println("************" + this.getClass().getSimpleName() + "************");
		System.out.println("company_id: " + this.getCompany_id());
		System.out.println("write_date: " + this.getWrite_date());
		System.out.println("write_name: " + this.getWrite_name());
		System.out.println("ch_name: " + this.getCh_name());
		System.out.println("gp_name: " + this.getGp_name());
		System.out.println("gpsjzh: " + this.getGpsjzh());
		System.out.println("ifjx: " + this.getIfjx());
		System.out.println("jxyy: " + this.getJxyy());
		System.out.println("bs_name: " + this.getBs_name());
		System.out.println("bs_date: " + this.getBs_date());
		System.out.println("jx_name: " + this.getJx_name());
		System.out.println("db_id: " + this.getDb_id());
		System.out.println("nsr_memo: " + this.getNsr_memo());
		System.out.println("card_no: " + this.getCard_no());
		System.out.println("ed_info_id: " + this.getEd_info_id());
		System.out.println("frdb：" + this.getFrdb());
		System.out.println("************************************************************");
	}
	public String getDatasrc() {
		return datasrc;
	}
	public void setDatasrc(String datasrc) {
		this.datasrc = datasrc;
	}
	public String getQsflag() {
		return qsflag;
	}
	public void setQsflag(String qsflag) {
		this.qsflag = qsflag;
	}
	/**
	 * Returns the live list, so changes made by the caller alter this record directly.
	 */
	public List<edCover> getEdCoverList() {
		return edCoverList;
	}
	public void setEdCoverList(List<edCover> edCoverList) {
		this.edCoverList = edCoverList;
	}
}
