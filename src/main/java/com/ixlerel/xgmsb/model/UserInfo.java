/*
 * Holds the taxpayer's identity, contact details and filing period, and works out the period from
 * a chosen month. setTaxTerm stores the month and rebuilds taxDateBegin and taxDateEnd for the
 * current year, taking the last day from calDayByYearAndMonth. Until that setter gets a value from
 * 1 to 12, both dates stay empty. sbDate is fixed to the day the object is built and changes only
 * through setSbDate.
 */
package com.ixlerel.xgmsb.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserInfo implements Serializable {
	/**
	 * 用户的基本信息
	 */
	private static final long serialVersionUID = -425641010527502053L;

	// 系统默认当前系统时间
	private String sbDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	private String taxDateBegin = "";

	private String taxDateEnd = "";

	// 申报月份（1-12）
	private int taxTerm = 0;

	private String nsrsbh = "";

	private String nsrmc = "";
	// 登记序号
	private String djxh = "";
	// 登录使用的门前卡number
	private String main_cardno = "";
	// 企业ID
	private String Company_id = "";

	private String taxMan = "";

	private String FinanceCharger = "";

	private String LegalRepresentative = "";

	private String taxMansPhone = "";
	private String AgentorName = "";
	private String Operator = "";
	private String OperatorsPhone = "";

	public UserInfo() {

	}

	public String getSbDate() {
		return sbDate;
	}

	public String getTaxDateBegin() {
		return taxDateBegin;
	}

	public String getTaxDateEnd() {
		return taxDateEnd;
	}

	public int getTaxTerm() {
		return taxTerm;
	}

	public String getNsrsbh() {
		return nsrsbh;
	}

	public String getNsrmc() {
		return nsrmc;
	}

	public String getTaxMan() {
		return taxMan;
	}

	public String getFinanceCharger() {
		return FinanceCharger;
	}

	public String getLegalRepresentative() {
		return LegalRepresentative;
	}

	public String getTaxMansPhone() {
		return taxMansPhone;
	}

	public String getAgentorName() {
		return AgentorName;
	}

	public String getOperator() {
		return Operator;
	}

	public String getOperatorsPhone() {
		return OperatorsPhone;
	}

	public void setTaxTerm(int taxTerm) {// 根据用户选择的月份计算所属期起止
		// Values outside 1 to 12, such as 0 or 13, are ignored and leave the previous month and
		// dates as they were.
		if (taxTerm <= 12 && taxTerm >= 1) {// 1-12月

			this.taxTerm = taxTerm;
			// The year comes from the system clock at the moment of the call, not from sbDate.
			String year = new SimpleDateFormat("yyyy").format(new Date());

			// 月份判断,如8月就是08,而不是8
			String s = taxTerm > 9 ? taxTerm + "" : "0" + taxTerm;
			// For taxTerm 8, s is "08" and the period runs from "<year>-08-01" to "<year>-08-31";
			// for 11, s is "11" with no padding.
			this.taxDateBegin = year + "-" + s + "-" + "01";
			this.taxDateEnd = year + "-" + s + "-" + calDayByYearAndMonth(year, s);
		}
	}

	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}

	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}

	public void setTaxMan(String taxMan) {
		this.taxMan = taxMan;
	}

	public void setFinanceCharger(String financeCharger) {
		FinanceCharger = financeCharger;
	}

	public void setLegalRepresentative(String legalRepresentative) {
		LegalRepresentative = legalRepresentative;
	}

	public void setTaxMansPhone(String taxMansPhone) {
		this.taxMansPhone = taxMansPhone;
	}

	public void setAgentorName(String agentorName) {
		AgentorName = agentorName;
	}

	public void setOperator(String operator) {
		Operator = operator;
	}

	public void setOperatorsPhone(String operatorsPhone) {
		OperatorsPhone = operatorsPhone;
	}

	public String getDjxh() {
		return djxh;
	}

	public String getMain_cardno() {
		return main_cardno;
	}

	public String getCompany_id() {
		return Company_id;
	}

	public void setDjxh(String djxh) {
		this.djxh = djxh;
	}

	public void setMain_cardno(String main_cardno) {
		this.main_cardno = main_cardno;
	}

	public void setCompany_id(String company_id) {
		Company_id = company_id;
	}

	/**
	 * 根据年月 获取对应的月份 天数
	 * */

	private int calDayByYearAndMonth(String dyear, String dmouth) {
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM");
		int s = 0;
		Calendar rightNow = Calendar.getInstance();
		try {
			// Parsing "<year>/08" puts the Calendar in that month, so getActualMaximum returns 31
			// for August, and 28 or 29 for February depending on the year.
			rightNow.setTime(simpleDate.parse(dyear + "/" + dmouth));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing failed, the Calendar still holds the current date, so the result is the
		// length of the current month.
		s = rightNow.getActualMaximum(Calendar.DAY_OF_MONTH);
		return s;
	}

	public void setSbDate(String sbDate) {
		this.sbDate = sbDate;
	}

}
