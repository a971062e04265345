/*
 * Prepares a new-suggestion request whose body is the field map turned into JSON by
 * Bsfk_Service.toJSONString. It also turns the server's result code into a message for the user.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;

import com.gartevex.obvalix.common.Bsfk_Common;
import com.gartevex.obvalix.model.Bsfk_AddSuggestion;
import com.ixlerel.app.install.area.NowAreaValue;

import java.util.Map;

public class Bsfk_Service_xjtsjy {

	// 获取信息
	public static Bsfk_AddSuggestion setData_xzfk(Map<String, String> paramJSON,
			Context c) {
		Bsfk_AddSuggestion as = new Bsfk_AddSuggestion();
		as.setNameSpace(Bsfk_Common.nameSpace);
		as.setRequestMethod(Bsfk_Common.requestMethodAddSuggestion);
		as.setUrlWSDL("http://203.0.113.10/TaxAppSearch/services/ObvaLixService");
		NowAreaValue nowAreaValue = new NowAreaValue();
		as.setAppname(nowAreaValue.NowAreaCityValue3(c));
		as.setJsonStr(Bsfk_Service.toJSONString(paramJSON));
		return as;
	}

	// 处理webservice中传回来的结果
	public static String disposeResult(String reCode) {

		if (reCode.equals("000")) {
			return "添加成功!";
		} else if (reCode.equals("001")) {
			return "添加失败!";
		} else if (reCode.equals("002")) {
			return "添加成功，等到工作时间工作人员再进行回复。";
		} else if (reCode.equals("003")) {
			return "添加成功，等到工作日期工作人员再进行回复。";
		} else if (reCode.equals("004")) {
			// 当日发起投诉超过10次
			return "添加失败，当天已发起投诉10次";
		} else {
			return "返回码错误";
		}
	}
}
