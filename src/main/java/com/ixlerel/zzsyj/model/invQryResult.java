/*
 * Wraps a query response in YYSB00007Response and extracts its values on demand, caching them in
 * fields. The outer recode and remsg are read from the XML document. Only when the outer code is
 * "0000" does getInvList parse the JSON into invoices. G3Recode and G3ReMsg are filled only as a
 * side effect of that parse, so their getters call getInvList first.
 */
package com.ixlerel.zzsyj.model;

import android.text.TextUtils;

import com.ixlerel.zzsyj.model.YYSB.YYSB00007Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Document;

public class invQryResult {
	private String DocRecode;
	private String DocReMsg;
	private String G3Recode;
	private String G3ReMsg;
	private ArrayList<Invoice> invList;
	private YYSB00007Response res007;
	
	
	public invQryResult(String responseXml)
	{
		res007=new YYSB00007Response(responseXml );
	}
	
	public String getDocRecode() {
		// An empty or null cache triggers a fresh lookup, so an empty recode text is re-read on
		// every call.
		if(TextUtils.isEmpty(DocRecode))
		{
			Document doc=res007.getDoc();
			if (doc==null) return DocRecode;
			// Takes the last recode element in document order.
			DocRecode=doc.select("recode").last().text();
		}
		return DocRecode;
	}

	public String getDocReMsg() {
		if(TextUtils.isEmpty(DocReMsg))
		{
			Document doc=res007.getDoc();
			if (doc==null) return DocReMsg;
			DocReMsg=doc.select("remsg").last().text();
		}
		return DocReMsg;		
	}

	public String getG3Recode() {
		getInvList();
		return G3Recode;
	}
	
	public String getG3ReMsg() {
		getInvList();
		return G3ReMsg;
	}
		
	public ArrayList<Invoice> getInvList(){
		JSONObject jObj;
		// Any outer code other than "0000", including null when the document is missing, returns
		// null and leaves the G3 fields unset.
		if ("0000".equals(getDocRecode())){
			//返回码为0000 未解析时先解析
			if(invList==null)
			{
				jObj=res007.getJObj();
				if(jObj==null) return null;
				
				invList= new ArrayList<Invoice>();

				JSONArray jArry;
				try {
					jArry = jObj.getJSONArray("data");
					// An empty data array yields null with an explanatory message but no G3Recode.
					if(jArry==null||jArry.length()<1){
						//如果数组为空
						G3ReMsg="查询结果为空,可能不存在该查询条件下未验旧发票数据";
						invList=null;
						return invList;
					}
					// Entries are scanned in order. Each row in a sqmxxxGrid entry's trs becomes
					// one Invoice, built from eleven tds fields via their "value". A recode entry
					// whose value is not "0" discards every row collected so far and returns null.
					for (int kk=0; kk<jArry.length();kk++){
						JSONObject jObj0=jArry.getJSONObject(kk);
						if (!jObj0.isNull("name")&&"sqmxxxGrid".equals(jObj0.getString("name"))){
							JSONArray jAryTrs=jObj0.getJSONArray("trs");
							for (int jj=0;jj<jAryTrs.length(); jj++){
								JSONObject jobjj=jAryTrs.getJSONObject(jj);
								Invoice inv=new Invoice();
								JSONObject jObjTds= jobjj.getJSONObject("tds");
								inv.setZt( jObjTds.getJSONObject("fpkjqkDm").getString("value"));
								inv.setLx(jObjTds.getJSONObject("fplx").getString("value"));
								inv.setZldm(jObjTds.getJSONObject("fpzlDm").getString("value"));
								inv.setDm(jObjTds.getJSONObject("fpDm").getString("value"));
								inv.setFs(jObjTds.getJSONObject("fs").getString("value"));
								inv.setQshm(jObjTds.getJSONObject("fpqshm").getString("value"));
								inv.setZzhm(jObjTds.getJSONObject("fpzzhm").getString("value"));
								inv.setJe(jObjTds.getJSONObject("kpje").getString("value"));
								inv.setSe(jObjTds.getJSONObject("se").getString("value"));
								inv.setQsrq(jObjTds.getJSONObject("kpqsrq").getString("value"));
								inv.setJzrq(jObjTds.getJSONObject("kpjzrq").getString("value"));
								
								// Every parsed row starts selected.
								inv.setCheck(true);
								invList.add(inv);
							}
						}
						if(!jObj0.isNull("name")&&"recode".equals(jObj0.getString("name"))){
							G3Recode=jObj0.getString("value");
							if(!"0".equals(G3Recode)){
								//返回码非零 则提示信息
								G3ReMsg="查询结果为空,可能不存在未验旧发票数据";
								invList=null;
								return invList;
							}else G3ReMsg="";
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					//如果解析失败 则 认为返回结果有误
					G3Recode="-1";
					G3ReMsg="查询失败,解析返回结果异常";
					invList=null;
				}
			}
			return invList;
		}
		return null;
	}
	
	
	
}
