/*
 * Builds the request model for deleting one suggestion. It combines the common namespace and
 * method, the service endpoint, the given id, the area value from NowAreaValue and the value from
 * AndroidSystemUtil.getPhoneIMEI as userId.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;

import com.gartevex.obvalix.common.Bsfk_Common;
import com.gartevex.obvalix.model.Bsfk_DelectSuggestion;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.ixlerel.app.install.area.NowAreaValue;

public class Bsfk_Service_scfk {

	public static Bsfk_DelectSuggestion setData_scfk(String id, Context c) {
		Bsfk_DelectSuggestion ds = new Bsfk_DelectSuggestion();
		ds.setNameSpace(Bsfk_Common.nameSpace);
		ds.setRequestMethod(Bsfk_Common.requestMethodDelectSuggestion);
		ds.setUrlWSDL("http://203.0.113.10/TaxAppSearch/services/ObvaLixService");
		
		ds.setId(id);
		NowAreaValue nowAreaValue = new NowAreaValue();
		ds.setAppname(nowAreaValue.NowAreaCityValue3(c));
		ds.setUserId(AndroidSystemUtil.getPhoneIMEI(c));
		return ds;

	}
	
	

}
