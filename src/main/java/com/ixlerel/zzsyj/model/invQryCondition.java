/*
 * Builds the XML request for an invoice query. Each setter stores its value and also writes it
 * into the same-named element of one of two template documents: the body request req007 or the
 * header reqHead. getQueryReportXml serialises the body at that moment, puts an MD5 of app_name,
 * channel_id and the body into checkcode, and embeds the body in the header. All setters must run
 * before getQueryReportXml, because later changes are not reflected in an already built string.
 */
package com.ixlerel.zzsyj.model;

import com.ixlerel.invoice.search.common.MD5Tools;
import com.ixlerel.zzsyj.model.YYSB.YYSB00007Request;
import com.ixlerel.zzsyj.model.YYSB.YYSBHeadRequest;

public class invQryCondition {
	private String app_name;
	private String cxlx;	
	private String djxh;
	private String tran_id;
	private String interface_name;
	private String channel_id;
	private String checkcode;
	/**
	 * Each setter expects its element to exist in these templates; jsoup's first() returns null
	 * for no match, and calling text on it would throw.
	 */
	private YYSB00007Request req007 = new YYSB00007Request();
	private YYSBHeadRequest reqHead = new YYSBHeadRequest();
	
		
	
	private String nsrsbh;
	private String nsrmc;
	private String  kprq;
	private String  fpdm;
	private String  fpqshm;
	private String  fpzzhm;
	
	
	
	/**
	 * Only the header's transaction fields are filled here. app_name is not set, so it enters the
	 * hash as "null" unless setApp_name runs first.
	 */
	public invQryCondition()
	{
		setTran_id("yybs_fpcx");
		setInterface_name("fpcx");
		setChannel_id("APP");
	}
	public String getQueryReportXml()
	{
		String recontent=req007.xml();
		System.out.println(recontent);
		try
		{
			// The checksum input is app_name + channel_id + body XML, while the save request
			// hashes interface_name instead. Any hashing exception makes this method return null.
			String mi_content=MD5Tools.getHashStr(app_name+channel_id+recontent, "md5");
			setCheckcode(mi_content);
			reqHead.setContent(recontent);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The header now carries both the embedded body and the new checkcode.
		return reqHead.xml();
	}

	public String getApp_name() {
		return app_name;
	}
	public String getCxlx() {
		return cxlx;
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
	public String getKprq() {
		return kprq;
	}
	public String getFpdm() {
		return fpdm;
	}
	public String getFpqshm() {
		return fpqshm;
	}
	public String getFpzzhm() {
		return fpzzhm;
	}


	public void setApp_name(String app_name) {
		this.app_name = app_name;
		// app_name is the only value written into both the body and the header.
		req007.doc.body().select("app_name").first().text(app_name);
		reqHead.doc.body().select("app_name").first().text(app_name);
	}

	public void setCxlx(String cxlx) {
		this.cxlx = cxlx;
		 req007. doc.body().select("cxlx").first().text(cxlx);
	}

	public void setDjxh(String djxh) {
		this.djxh = djxh;
		 req007.doc.body().select("djxh").first().text(djxh);;
	}

	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
		 req007.doc.body().select("nsrsbh").first().text(nsrsbh);;
	}

	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
		 req007.doc.body().select("nsrmc").first().text(nsrmc);;
	}
	public void setKprq(String kprq) {
		this.kprq = kprq;
		 req007.doc.body().select("kprq").first().text(kprq);;
	}

	public void setFpdm(String fpdm) {
		this.fpdm = fpdm;
		 req007.doc.body().select("fpdm").first().text(fpdm);;
	}

	public void setFpqshm(String fpqshm) {
		this.fpqshm = fpqshm;
		 req007.doc.body().select("fpqshm").first().text(fpqshm);;
	}

	public void setFpzzhm(String fpzzhm) {
		this.fpzzhm = fpzzhm;
		 req007.doc.body().select("fpzzhm").first().text(fpzzhm);;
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
	public void setTran_id(String tran_id) {
		this.tran_id = tran_id;
		reqHead.doc.body().select("tran_id").first().text(tran_id);
	}
	public void setInterface_name(String interface_name) {
		this.interface_name = interface_name;
		reqHead.doc.body().select("interface_name").first().text(interface_name);;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
		reqHead.doc.body().select("channel_id").first().text(channel_id);;
	}
	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
		reqHead.doc.body().select("checkcode").first().text(checkcode);;
	}

}
