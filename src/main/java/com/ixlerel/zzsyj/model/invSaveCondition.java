/*
 * Builds the XML request that saves a list of invoices, with setters mirroring values into the
 * body req008 or the header reqHead as the query builder does. getSaveReportXml passes each
 * invoice in invList to addFpinfo and serialises the body. It then puts an MD5 of interface_name,
 * channel_id and the body into checkcode and embeds the body in the header. Invoices must be in
 * the list, through getInvList().add or setInvList, before that call.
 */
package com.ixlerel.zzsyj.model;

import com.ixlerel.invoice.search.common.MD5Tools;
import com.ixlerel.zzsyj.model.YYSB.YYSB00008Request;
import com.ixlerel.zzsyj.model.YYSB.YYSBHeadRequest;

import java.util.ArrayList;
import java.util.List;

public class invSaveCondition {
	private String app_name;
	private String djxh;
	private String nsrsbh;
	private String nsrmc;
	private String tran_id;
	private String interface_name;
	private String channel_id;
	private String checkcode;
	private List<Invoice> invList=new ArrayList<Invoice>();
	private YYSB00008Request req008 = new YYSB00008Request();
	private YYSBHeadRequest reqHead = new YYSBHeadRequest();
	
	public invSaveCondition()
	{
		setTran_id("yybs_bcfpyjjxx");
		setInterface_name("bcfpyjjxx");
		setChannel_id("APP");
		
		// Starting with an empty checkcode fills the header element before any hash exists.
		setCheckcode("");
	}
	public String getSaveReportXml()
	{
		int id ;
		// Every call passes each listed invoice to addFpinfo on the same req008 instance.
		for (id = 0; id < invList.size(); id++) {

			req008.addFpinfo(invList.get(id));
			
		}
		String recontent=req008.xml();
		try
		{
			// Unlike the query request, this hash uses interface_name rather than app_name. A
			// failure returns null.
			String mi_content=MD5Tools.getHashStr(interface_name+channel_id+recontent, "md5");
			setCheckcode(mi_content);
			reqHead.setContent(recontent);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return reqHead.xml();
	}
	
	public List<Invoice> getInvList() {
		return invList;
	}
	public String getApp_name() {
		return app_name;
	}
	public String getDjxh() {
		return djxh;
	}
	public String getNsrsbh() {
		return nsrsbh;
	}
	public String getNsrmc() {
		return nsrmc;
	}
	public String getTran_id() {
		return tran_id;
	}
	public String getInterface_name() {
		return interface_name;
	}
	public String getChannel_id() {
		return channel_id;
	}
	public String getCheckcode() {
		return checkcode;
	}
	/**
	 * The caller's list object itself is stored, so later changes to it appear in the next build.
	 */
	public void setInvList(List<Invoice> invList) {
		this.invList = invList;
	}
	public void setApp_name(String app_name) {
		req008.doc.body().select("app_name").first().text(app_name);
		reqHead.doc.body().select("app_name").first().text(app_name);
		this.app_name = app_name;
	}
	public void setDjxh(String djxh) {
		this.djxh = djxh;
		 req008.doc.body().select("djxh").first().text(djxh);
	}
	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
		 req008.doc.body().select("nsrsbh").first().text(nsrsbh);
	}
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
		 req008.doc.body().select("nsrmc").first().text(nsrmc);
	}
	public void setTran_id(String tran_id) {
		this.tran_id = tran_id;
		reqHead.doc.body().select("tran_id").first().text(tran_id);
	}
	public void setInterface_name(String interface_name) {
		this.interface_name = interface_name;
		reqHead.doc.body().select("interface_name").first().text(interface_name);
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
		reqHead.doc.body().select("channel_id").first().text(channel_id);
	}
	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
		reqHead.doc.body().select("checkcode").first().text(checkcode);
	}
	
	
}
