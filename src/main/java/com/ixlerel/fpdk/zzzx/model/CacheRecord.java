/*
 * Holds one cached entry: a code, an Mc value, a type, an upload value and an HTML string, plus
 * the time the record was written. Every field has a setter except WriteDate.
 */
package com.ixlerel.fpdk.zzzx.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CacheRecord implements Serializable {
	private static final long serialVersionUID = -8422840522018902685L;
	private String Code;
	private String Mc;
	/**
	 * Set once from the JVM's default time zone when the record is constructed. Deserialization
	 * restores the saved string instead of running this initializer, so a reloaded record keeps
	 * its first write time.
	 */
	private String WriteDate  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	private String docHtml;
	private int type;
	private String upload;
	public String getCode() {
		return Code;
	}
	public String getMc() {
		return Mc;
	}
	public String getWriteDate() {
		return WriteDate;
	}
	public void setCode(String code) {
		Code = code;
	}
	public void setMc(String mc) {
		Mc = mc;
	}
	public String getDocHtml() {
		return docHtml;
	}
	public void setDocHtml(String docHtml) {
		this.docHtml = docHtml;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getUpload() {
		return upload;
	}
	public void setUpload(String upload) {
		this.upload = upload;
	}
	
}
