package com.gartevex.obvalix.model;

/**
 * The call that deletes one complaint: service settings, the complaint id and the user.
 */
public class Bsfk_DelectSuggestion {

	private String nameSpace;
	private String requestMethod;
	private String urlWSDL;
	private String appname;
	private String id;
	private String userId;


	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public String getUrlWSDL() {
		return urlWSDL;
	}

	public void setUrlWSDL(String urlWSDL) {
		this.urlWSDL = urlWSDL;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
