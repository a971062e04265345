package com.ixlerel.invoice.search.model;

import java.io.Serializable;

/**
 * Plain serializable bean. Every String field starts as null and both ints start as 0 until set,
 * and the accessors neither check nor convert values. There is no explicit serialVersionUID, so
 * Java derives one from the class shape. Adding, removing or renaming fields makes instances
 * written before the change unreadable.
 */
public class Invoice implements Serializable{

	private String failContent;
	/**
	 * Held as a String, unlike the int recode in the result classes, so compare it with equals
	 * rather than ==.
	 */
	private String reCode;
	private String nsrmc;
	private String flag;
	private String invoice_code;
	private String invoice_no;
	private String encrypt_result;
	private String write_date;// 开票日期
	private String customer; // 客户
	private String amount;
	private String money_kind;
	private String company_id;
	/**
	 * These three fields start with a capital letter, so the lower-case setter parameters do not
	 * shadow them and the setters need no this. If a field is renamed to match its parameter, the
	 * assignment would set the parameter to itself and leave the field unchanged.
	 */
	private String SaleDate;
	private String SaleTax;
	private String SaleNsr;
	private String sale_name;
	private String sale_company_id;
	private String search_kind;
	private String search_prama;
	
	/**
	 * Separate from appname; each has its own accessors and neither is derived from the other.
	 */
	private String appname_str;

	private String swdjh; // 税务登记号
	private String swjg; // 税务机关
	private String appname;
	private String last_time_str;
	private String first_time_str;
	/**
	 * An int that is 0 until set, so an invoice whose style was never set cannot be told apart
	 * from one set to 0.
	 */
	private int invoice_style; // 发票类别

	/**
	 * 得到 failContent
	 *
	 * @return String 类型的 failContent
	 */
	public String getFailContent() {
		return failContent;
	}

	/**
	 * 设置 failContent
	 *
	 * @param failContent设置后的failContent
	 */
	public void setFailContent(String failContent) {
		this.failContent = failContent;
	}

	/**
	 * 得到 reCode
	 *
	 * @return String 类型的 reCode
	 */
	public String getReCode() {
		return reCode;
	}

	/**
	 * 设置 reCode
	 *
	 * @param reCode设置后的reCode
	 */
	public void setReCode(String reCode) {
		this.reCode = reCode;
	}

	/**
	 * Declared here among the methods but serialized like the other fields, and 0 until setState
	 * is called.
	 */
	private int state;

	public String getFirst_time_str() {
		return first_time_str;
	}

	public void setFirst_time_str(String first_time_str) {
		this.first_time_str = first_time_str;
	}

	public String getLast_time_str() {
		return last_time_str;
	}

	public void setLast_time_str(String last_time_str) {
		this.last_time_str = last_time_str;
	}

	public int getInvoice_style() {
		return invoice_style;
	}

	public void setInvoice_style(int invoice_style) {
		this.invoice_style = invoice_style;
	}

	public String getNsrmc() {
		return nsrmc;
	}

	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getInvoice_code() {
		return invoice_code;
	}

	public void setInvoice_code(String invoice_code) {
		this.invoice_code = invoice_code;
	}

	public String getInvoice_no() {
		return invoice_no;
	}

	public void setInvoice_no(String invoice_no) {
		this.invoice_no = invoice_no;
	}

	public String getEncrypt_result() {
		return encrypt_result;
	}

	public void setEncrypt_result(String encrypt_result) {
		this.encrypt_result = encrypt_result;
	}

	public String getWrite_date() {
		return write_date;
	}

	public void setWrite_date(String write_date) {
		this.write_date = write_date;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getMoney_kind() {
		return money_kind;
	}

	public void setMoney_kind(String money_kind) {
		this.money_kind = money_kind;
	}

	/**
	 * 得到 state
	 * 
	 * @return int 类型的 state
	 */
	public int getState() {
		return state;
	}

	/**
	 * 设置 state
	 * 
	 * @param state
	 *            设置后的state
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 得到 swdjh
	 * 
	 * @return String 类型的 swdjh
	 */
	public String getSwdjh() {
		return swdjh;
	}

	/**
	 * 设置 swdjh
	 * 
	 * @param swdjh
	 *            设置后的swdjh
	 */
	public void setSwdjh(String swdjh) {
		this.swdjh = swdjh;
	}

	/**
	 * 得到 appname
	 * 
	 * @return String 类型的 appname
	 */
	public String getAppname() {
		return appname;
	}

	/**
	 * 设置 appname
	 * 
	 * @param appname
	 *            设置后的appname
	 */
	public void setAppname(String appname) {
		this.appname = appname;
	}

	/**
	 * 得到 swjg
	 * 
	 * @return String 类型的 swjg
	 */
	public String getSwjg() {
		return swjg;
	}

	/**
	 * 设置 swjg
	 * 
	 * @param swjg
	 *            设置后的swjg
	 */
	public void setSwjg(String swjg) {
		this.swjg = swjg;
	}

	/**
	 * 得到 company_id
	 * 
	 * @return String 类型的 company_id
	 */
	public String getCompany_id() {
		return company_id;
	}

	/**
	 * 设置 company_id
	 * 
	 * @param company_id
	 *            设置后的company_id
	 */
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	/**
	 * 得到 saleDate
	 * 
	 * @return String 类型的 saleDate
	 */
	public String getSaleDate() {
		return SaleDate;
	}

	/**
	 * 设置 saleDate
	 * 
	 * @param saleDate
	 *            设置后的saleDate
	 */
	public void setSaleDate(String saleDate) {
		SaleDate = saleDate;
	}

	/**
	 * 得到 saleTax
	 * 
	 * @return String 类型的 saleTax
	 */
	public String getSaleTax() {
		return SaleTax;
	}

	/**
	 * 设置 saleTax
	 * 
	 * @param saleTax
	 *            设置后的saleTax
	 */
	public void setSaleTax(String saleTax) {
		SaleTax = saleTax;
	}

	/**
	 * 得到 saleNsr
	 * 
	 * @return String 类型的 saleNsr
	 */
	public String getSaleNsr() {
		return SaleNsr;
	}

	/**
	 * 设置 saleNsr
	 * 
	 * @param saleNsr
	 *            设置后的saleNsr
	 */
	public void setSaleNsr(String saleNsr) {
		SaleNsr = saleNsr;
	}

	/**
	 * 得到 appname_str
	 * 
	 * @return String 类型的 appname_str
	 */
	public String getAppname_str() {
		return appname_str;
	}

	/**
	 * 设置 appname_str
	 * 
	 * @param appname_str
	 *            设置后的appname_str
	 */
	public void setAppname_str(String appname_str) {
		this.appname_str = appname_str;
	}

	/**
	 * 得到 search_kind
	 * 
	 * @return String 类型的 search_kind
	 */
	public String getSearch_kind() {
		return search_kind;
	}

	/**
	 * 设置 search_kind
	 * 
	 * @param search_kind
	 *            设置后的search_kind
	 */
	public void setSearch_kind(String search_kind) {
		this.search_kind = search_kind;
	}

	/**
	 * 得到 search_prama
	 * 
	 * @return String 类型的 search_prama
	 */
	public String getSearch_prama() {
		return search_prama;
	}

	/**
	 * 设置 search_prama
	 * 
	 * @param search_prama
	 *            设置后的search_prama
	 */
	public void setSearch_prama(String search_prama) {
		this.search_prama = search_prama;
	}

	/**
	 * 得到 sale_name
	 * 
	 * @return String 类型的 sale_name
	 */
	public String getSale_name() {
		return sale_name;
	}

	/**
	 * 设置 sale_name
	 * 
	 * @param sale_name
	 *            设置后的sale_name
	 */
	public void setSale_name(String sale_name) {
		this.sale_name = sale_name;
	}

	/**
	 * 得到 sale_company_id
	 * 
	 * @return String 类型的 sale_company_id
	 */
	public String getSale_company_id() {
		return sale_company_id;
	}

	/**
	 * 设置 sale_company_id
	 * 
	 * @param sale_company_id
	 *            设置后的sale_company_id
	 */
	public void setSale_company_id(String sale_company_id) {
		this.sale_company_id = sale_company_id;
	}

}
