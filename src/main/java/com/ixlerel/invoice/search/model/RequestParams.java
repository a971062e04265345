/*
 * Mutable set of Strings naming a service call: its URL, method, namespace, app name and activity
 * action. It also has a slot for result text. No accessor validates or transforms its value.
 */
package com.ixlerel.invoice.search.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID. The JVM computes one from the class shape, so any field change
 * breaks reading copies serialized before.
 */
public class RequestParams implements Serializable{
	private String serviceUrl;
	private String serviceMethod;
	private String serviceNS;
	private String appName;
	private String resultString;
	private String activityAction;

	
	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String value) {
		this.serviceUrl = value;
	}

	public String getServiceMethod() {
		return serviceMethod;
	}

	public void setServiceMethod(String value) {
		this.serviceMethod = value;
	}

	public String getServiceNS() {
		return serviceNS;
	}

	/**
	 * Writes serviceNS, but is spelled with a lowercase "s", unlike getServiceNS. Lookups by name
	 * or reflection must use this exact spelling.
	 */
	public void setServiceNs(String value) {
		this.serviceNS = value;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String value) {
		this.appName = value;
	}

	public String getResultString() {
		return resultString;
	}

	public void setResultString(String value) {
		this.resultString = value;
	}

	public String getActivityAction() {
		return activityAction;
	}

	public void setActivityAction(String value) {
		this.activityAction = value;
	}
}
