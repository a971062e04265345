/*
 * Holds what a web service call needs: namespace, method name, WSDL location, sending unit and a
 * JSON payload. The class has no logic beyond its accessors.
 */
package com.gartevex.obvalix.model;

public class Bsfk_AddSuggestion {
	private String nameSpace;// 对应的Namespace;

	private String requestMethod;// WebService里对应的方法名;

	private String urlWSDL;// WebService里对应的WSDL文件所在的位置;

	private String appname;// 发送问题的单位；

	/**
	 * Payload is kept as a raw JSON string; this class neither builds nor parses it.
	 */
	private String jsonStr;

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

	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

}
