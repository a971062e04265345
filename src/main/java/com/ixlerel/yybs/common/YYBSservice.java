/*
 * Wraps a SOAP booking web service and builds lists of bookable dates. Each remote method builds a
 * fresh ksoap2 envelope and sends it through the one shared HttpTransportSE. It cuts the payload
 * out of the response object's text and splits it on "||" into rows and "," into fields. On a null
 * response or a caught I/O or XML error it returns an empty or default result. yybs_getDTState
 * chains two of these list calls and pairs their rows by position after sorting. The date methods
 * take the current date from YYBSCommon and either apply fixed weekday offset patterns or walk
 * forward day by day against a holiday and workday table.
 */
package com.ixlerel.yybs.common;

import android.content.Context;
import android.util.Log;

import com.gartevex.obvalix.common.YiYeReadXML;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.yybs.model.FZXX_BL;
import com.ixlerel.yybs.model.FZXX_DD;
import com.ixlerel.yybs.model.FZXX_SJD;
import com.ixlerel.yybs.model.FZXX_STATE;
import com.ixlerel.yybs.model.GETYyhhxxRequest;
import com.ixlerel.yybs.model.GETYyxxListRequest;
import com.ixlerel.yybs.model.HistoryAndWorkDayArr;
import com.ixlerel.yybs.model.YYRequest;
import com.ixlerel.yybs.model.YY_DATE;
import com.ixlerel.yybsx.common.YYBSXwebservice;
import com.ixlerel.yybsx.model.YYBS00002Request;
import com.ixlerel.yybsx.model.YYBS00004Request;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/** 
*业务逻辑类，处理各种请求的业务逻辑
*/

public class YYBSservice {

	/**
	 * Operation names passed to each SoapObject; every method's SOAPAction is the namespace plus
	 * "/" plus the same name, so a renamed operation must be changed in both places.
	 */
	public final String yybs_M1="yy";
	public final String yybs_M2="getFzxxList";
	public final String yybs_M3="getYyxxList";
	public final String yybs_M4="getBlFzxxList";
	public final String yybs_M5="getYyhhxx";
	public final String yybs_M6="qxYy";
	
	private String ZPDKsaveSession="";
	/**
	 * Milliseconds in one day. Offsets are computed as DAY times a day count in int arithmetic,
	 * which holds up to 24 days (24 × 86400000 = 2073600000) before it overflows.
	 */
	private static int DAY = 86400000;
	
	/**
	 * One transport shared by every remote call in this class, with a 2000 ms timeout. Each call
	 * blocks on the network, so callers must run these methods off the Android main thread.
	 */
	private HttpTransportSE ZPDKhttp= new HttpTransportSE("http://203.0.113.27:84/jkpt/services/YyWs",2000);
	private List HeadCookie=null;
	private String RandomCount="";
	
	/**
	 * Weekday names indexed from 0 = Sunday to 6 = Saturday, compared with SimpleDateFormat "EEEE"
	 * output in Locale.CHINA. They must match that output exactly, or every day falls into the
	 * Sunday/weekend branches below.
	 */
	private String []WEEKS={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
	
	/**
	 * Submits a booking with district, group, channel, date and time-slot values and returns the
	 * server's reply text unparsed. An empty string covers both a null response and a caught
	 * error, so callers cannot tell the two apart.
	 */
	public String  yybs_YY(YYRequest value) 
	{
		String MESSAGES="";
		// A new envelope per call; only the transport is shared between methods.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);  
        SoapObject request=new SoapObject("http://yy.inspur",yybs_M1);
        request.addProperty("dtDm", value.getDtDm()); 
        request.addProperty("fzDm", value.getFzDm());
        request.addProperty("qdly", value.getDqly());
        request.addProperty("qdxx", value.getDqxx());
        request.addProperty("rq", value.getRq());
        request.addProperty("sjd", value.getSjd());
        Log.e("old yy",value.getDtDm()+" "+value.getFzDm()+" "+value.getDqly()+" "+value.getDqxx()+" "+value.getRq()+" "+value.getSjd());
        envelope.bodyOut = request;
        try {
        	
            // Passing null as the header list sends no extra HTTP headers.
            ZPDKhttp.call("http://yy.inspur/yy", envelope,null);
            
            if(envelope.getResponse()!=null){
            	// 获取响应信息
            	SoapObject sobj=(SoapObject)envelope.bodyIn;
            	
            	String TEXT=sobj.toString();
            	
            	// Keeps the text between the first "=" and the last ";" of the response object's
            	// string form, so "resp{return=OK; }" gives "OK". A reply without ";" makes
            	// substring throw StringIndexOutOfBoundsException, which the catch blocks below do
            	// not handle.
            	String JSON_TEXT=TEXT.substring(TEXT.indexOf("=")+1,TEXT.lastIndexOf(";"));
            	
            	System.out.println(JSON_TEXT);
            	return JSON_TEXT;
            }
            else
            {
            	return MESSAGES;
            }
        }
        catch (IOException e) {
            // Timeouts and other I/O errors, like XML errors, are only printed, and control falls
            // through to return the empty string.
            e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} 
        return MESSAGES;
	}
	
	/**
	 * Fetches per-group waiting counts for a district. For example, "01 ,A,5||02,B,0" yields two
	 * entries with codes "01" and "02" and counts "5" and "0". Only the code is trimmed.
	 */
	public List<FZXX_DD>  yybs_getFzxxList(String dtdm) 
	{
		List<FZXX_DD> reObjects=new ArrayList<FZXX_DD>();
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);  
        SoapObject request=new SoapObject("http://yy.inspur",yybs_M2);
        request.addProperty("dtDm", dtdm); 
        
        envelope.bodyOut = request;
        try {
        	
            ZPDKhttp.call("http://yy.inspur/getFzxxList", envelope,null);
            
            if(envelope.getResponse()!=null){
            	// 获取响应信息
            	SoapObject sobj=(SoapObject)envelope.bodyIn;
            	
            	String TEXT=sobj.toString();
            	String JSON_TEXT=TEXT.substring(TEXT.indexOf("=")+1,TEXT.lastIndexOf(";"));
            	
            	String []array_1=JSON_TEXT.split("\\|\\|");;
        		for(int i=0;i<array_1.length;i++){
        			
        			String str=array_1[i];
        			FZXX_DD fzxx_dd=new FZXX_DD();
        			
        			String []array_2=str.split(",");
        			// Rows with fewer than three fields, such as an empty trailing piece, are
        			// skipped rather than failing the whole list.
        			if(array_2.length<3) continue;
        			fzxx_dd.setFzdm(array_2[0].trim());
        			fzxx_dd.setFzName(array_2[1]);
        			fzxx_dd.setDdCount(array_2[2]);
        			reObjects.add(fzxx_dd);
        		}
        		
            	
        		return reObjects;	            
            }
            else
            {
            	return reObjects;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} 
        return reObjects;
	}
	
	/**
	 * Fetches the time slots for a district, group, date and channel, returning an empty list on
	 * an empty reply, a null response or a caught error.
	 */
	public List<FZXX_SJD>  yy_getYyxxList(GETYyxxListRequest value) 
	{
		List<FZXX_SJD> reObjects=new ArrayList<FZXX_SJD>();
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);  
        SoapObject request=new SoapObject("http://yy.inspur",yybs_M3);
        request.addProperty("dtDm", value.getDtDm()); 
        request.addProperty("fzdm", value.getFzdm());
        request.addProperty("rq", value.getRq());
        request.addProperty("qdly", value.getQdly());
        
        
        envelope.bodyOut = request;
        try {
        	
            ZPDKhttp.call("http://yy.inspur/getYyxxList", envelope,null);
            
            if(envelope.getResponse()!=null){
            	// 获取响应信息
            	SoapObject sobj=(SoapObject)envelope.bodyIn;
            	
            	String TEXT=sobj.toString();
            	String JSON_TEXT=TEXT.substring(TEXT.indexOf("=")+1,TEXT.lastIndexOf(";"));
            	
            	// "anyType{}" is how ksoap2 prints an empty value, so that reply yields an empty
            	// list instead of a single malformed row.
            	if(!JSON_TEXT.equals("anyType{}")){
                	String []array_1=JSON_TEXT.split("\\|\\|");;
            		for(int i=0;i<array_1.length;i++){
            			
            			String str=array_1[i];
            			FZXX_SJD fzxx_sjd=new FZXX_SJD();
            			
            			String []array_2=str.split(",");
            			// The id and business number come from the front of the row and the last
            			// four fields from the end. For example, "7,B1,x,09:00,09:30,20,4" maps to
            			// begin "09:00", end "09:30", max "20" and current "4", whatever sits in
            			// between. A row with fewer than four fields throws
            			// ArrayIndexOutOfBoundsException.
            			fzxx_sjd.setId(array_2[0]);
            			fzxx_sjd.setYwNumber(array_2[1]);
            			fzxx_sjd.setBeginTime(array_2[array_2.length-4]);
            			fzxx_sjd.setEndTime(array_2[array_2.length-3]);
            			fzxx_sjd.setBooksMax(array_2[array_2.length-2]);
            			fzxx_sjd.setBooksNow(array_2[array_2.length-1]);
            			reObjects.add(fzxx_sjd);
            		}
            	}
            	
            	return reObjects;	            
            }
            else
            {
            	return reObjects;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} 
        return reObjects;
	}
	
	/**
	 * Same request and row format as yybs_getFzxxList, except that the third field is read as the
	 * handled count.
	 */
	public List<FZXX_BL>  yybs_getBlFzxxList(String dtdm) 
	{
		List<FZXX_BL> reObjects=new ArrayList<FZXX_BL>();
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);  
        SoapObject request=new SoapObject("http://yy.inspur",yybs_M4);
        request.addProperty("dtDm", dtdm); 
        
        envelope.bodyOut = request;
        try {
        	
            ZPDKhttp.call("http://yy.inspur/getBlFzxxList", envelope,null);
            
            if(envelope.getResponse()!=null){
            	// 获取响应信息
            	SoapObject sobj=(SoapObject)envelope.bodyIn;
            	
            	String TEXT=sobj.toString();
            	String JSON_TEXT=TEXT.substring(TEXT.indexOf("=")+1,TEXT.lastIndexOf(";"));
            	
            	String []array_1=JSON_TEXT.split("\\|\\|");;
        		for(int i=0;i<array_1.length;i++){
        			
        			String str=array_1[i];
        			FZXX_BL fzxx_bl=new FZXX_BL();
        			
        			String []array_2=str.split(",");
        			if(array_2.length<3) continue;
        			fzxx_bl.setFzdm(array_2[0].trim());
        			fzxx_bl.setFzName(array_2[1]);
        			fzxx_bl.setBlCount(array_2[2]);
        			reObjects.add(fzxx_bl);
        		}
        		
            	
        		return reObjects;	         
            }
            else
            {
            	return reObjects;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} 
        return reObjects;
	}
	
	/**
	 * Queries booking details for a district, a date range and a booking serial number, with the
	 * channel fixed to "5". It returns true only when the reply splits into exactly seven comma
	 * fields and the seventh is "是". Any other shape, a null response or a caught error gives
	 * false.
	 */
	public boolean  yybs_getYyhhxx(GETYyhhxxRequest value) 
	{
		boolean isSuccess=false;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);  
        SoapObject request=new SoapObject("http://yy.inspur",yybs_M5);
        request.addProperty("dt_dm", value.getDt_dm()); 
        request.addProperty("rqq", value.getRqq());
        request.addProperty("rqz", value.getRqz());
        request.addProperty("yyxlh", value.getYyxlh());
        request.addProperty("qdly", "5");
        
        envelope.bodyOut = request;
        try {
        	
            ZPDKhttp.call("http://yy.inspur/getYyhhxx", envelope,null);
            
            if(envelope.getResponse()!=null){
            	// 获取响应信息
            	SoapObject sobj=(SoapObject)envelope.bodyIn;
            	
            	String TEXT=sobj.toString();
            	String JSON_TEXT=TEXT.substring(TEXT.indexOf("=")+1,TEXT.lastIndexOf(";"));
            	
            	String[]temp=JSON_TEXT.split(",");
            	
            	if(temp.length!=7){
            		return isSuccess;
            	}
            	else
            	{
            		isSuccess="是".equals(temp[6])?true:false;
            	}
            	
            	System.out.println(JSON_TEXT);
            }
            else
            {
            	return isSuccess;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} 
        return isSuccess;
	}
	
	/**
	 * Cancels the booking with the given serial number. A reply of exactly "0" maps to "是", while
	 * any other reply, a null response or a caught error leaves "否", so the result is a yes/no
	 * string rather than the server code.
	 */
	public String yybs_qxYy(String yyxlh)
	{
		String result="否";
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);  
        SoapObject request=new SoapObject("http://yy.inspur",yybs_M6);
        request.addProperty("yyxlh", yyxlh); 
        
        envelope.bodyOut = request;
        try {
        	
            ZPDKhttp.call("http://yy.inspur/qxYy", envelope,null);
            
            if(envelope.getResponse()!=null){
            	// 获取响应信息
            	SoapObject sobj=(SoapObject)envelope.bodyIn;
            	
            	String TEXT=sobj.toString();
            	String JSON_TEXT=TEXT.substring(TEXT.indexOf("=")+1,TEXT.lastIndexOf(";"));
            	if(JSON_TEXT.equals("0"))
            	{
            		result="是";
            	}
            	else
            	{
            		result="否";
            	}
            	
            	System.out.println(JSON_TEXT);	            
            }
            else
            {
            	return result;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} 
        return result;
	}
	
	
	
	/**
	 * 获取排队情况
	 * @param dtdm 区域代码
	 * @return
	 */
	public List<FZXX_STATE>yybs_getDTState(String dtdm,String area){
		// Builds queue state for a district. It first sends two XML requests through the
		// YYBSXwebservice singleton, then fetches the waiting and handled lists from this class.
		// Any exception, including a failed cast or sort, returns whatever entries were merged up
		// to that point.
		List<FZXX_STATE>reObjects=new ArrayList<FZXX_STATE>();
		YYBSXwebservice server=YYBSXwebservice.getInstance();
		
		//获取分组队列信息
		YYBS00002Request req002=new YYBS00002Request();
		req002.setApp_name(area);
		req002.setDtDm(dtdm);
		String reqXML002=req002.requestStr(req002);
		
		//获取分组办理信息
		YYBS00004Request req004=new YYBS00004Request();
		req004.setApp_name(area);
		req004.setDtDm(dtdm);
		String reqXML004=req004.requestStr(req004);
		
		//进行网络通信
		try{
			
			// The results of these two sends are not read; the merged data comes only from the two
			// SOAP list calls that follow, in this order.
			server.WS_SendServiceXMLApp(reqXML002);
			server.WS_SendServiceXMLApp(reqXML004);
			List<FZXX_DD>fzddList=yybs_getFzxxList(dtdm);
			List<FZXX_BL>fzblList=yybs_getBlFzxxList(dtdm);
			
			//如果分组办理列表和分组登到列表均不为空，且相等才进行下一步处理
			if(fzddList.size()==fzblList.size() && !fzblList.isEmpty() && !fzddList.isEmpty())
			{
				//将分组登到列表进行排序
				Object[] BeanObjects1 = fzddList.toArray();
				// Arrays.sort on an Object[] uses natural ordering, so FZXX_DD and FZXX_BL must
				// implement Comparable. Rows are then paired purely by index, so the counts line
				// up only when both lists sort into the same group order. The size check
				// guarantees equal length, not matching codes.
				Arrays.sort(BeanObjects1);
				
				//将分组办理列表进行排序
				Object[] BeanObjects2 = fzblList.toArray();
				Arrays.sort(BeanObjects2);
				
				//将两个数据进行合并
				for(int i=0;i<BeanObjects1.length;i++)
				{
					FZXX_DD fzdd=(FZXX_DD)BeanObjects1[i];
					FZXX_BL fzbl=(FZXX_BL)BeanObjects2[i];
					FZXX_STATE fzxx=new FZXX_STATE();
					// Code, name and waiting count come from the waiting entry; only the handled
					// count is taken from fzbl.
					fzxx.setFzdm(fzdd.getFzdm());
					fzxx.setFzName(fzdd.getFzName());
					fzxx.setBlCount(fzbl.getBlCount());
					fzxx.setDdCount(fzdd.getDdCount());
					
					reObjects.add(fzxx);
				}
			}
			
		}catch(Exception ex){
			return reObjects;
		}
		
		return reObjects;
	}
	
	
	
	
	/**
	 * Returns three bookable dates counted from YYBSCommon.getNowDate(), or null when that date is
	 * null. Each DateDM holds the day offset from today as text.
	 */
	public List<YY_DATE> yybs_getNowYyDate(){
		Date now_date;
		List<YY_DATE> reObject=new ArrayList<YY_DATE>();
		
		now_date=YYBSCommon.getNowDate();
		
		
		if(now_date==null)
		{
			reObject=null;
		}
		else
		{
			SimpleDateFormat now_day= new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat now_time= new SimpleDateFormat("HH:mm");
			SimpleDateFormat now_week= new SimpleDateFormat("EEEE", Locale.CHINA);

			//获取今天日期
			String NOW_WEEK=now_week.format(now_date).toString();
			
			// This local copy shadows the static DAY and holds the same value.
			int DAY = 86400000;
			
			// Monday to Wednesday use offsets 0, 1 and 2: today and the next two days.
			if(WEEKS[1].equals(NOW_WEEK) || WEEKS[2].equals(NOW_WEEK) || WEEKS[3].equals(NOW_WEEK))
			{
				//生成预约日期数据
				for(int i=0;i<3;i++){
					YY_DATE date=new YY_DATE();
					date.setDateName(now_week.format(now_date.getTime()+DAY*i).toString());
					date.setDate(now_day.format(now_date.getTime()+DAY*i));
					date.setDateDM(String.valueOf(i));
					reObject.add(date);
				}
			}
			else if(WEEKS[4].equals(NOW_WEEK))//如果是周四
			{
				//生成预约日期数据
				for(int i=0;i<3;i++){
					YY_DATE date=new YY_DATE();
					int dm=0;
					// Thursday uses offsets 0, 1 and 4: Thursday, Friday, then the following
					// Monday.
					switch(i){
						case 0:
							dm=i;
							break;
						case 1:
							dm=i;
							break;
						case 2:
							dm=i+2;
							break;
					}
					date.setDateName(now_week.format(now_date.getTime()+DAY*dm).toString());
					date.setDate(now_day.format(now_date.getTime()+DAY*dm));
					date.setDateDM(String.valueOf(dm));
					reObject.add(date);
				}
			}
			else if(WEEKS[5].equals(NOW_WEEK))//如果是周五
			{
				//生成预约日期数据
				for(int i=0;i<3;i++){
					YY_DATE date=new YY_DATE();
					int dm=0;
					// Friday uses offsets 0, 2 and 3, which fall on Friday, Sunday and Monday.
					switch(i){
						case 0:
							dm=i;
							break;
						case 1:
							dm=i+2;
							break;
						case 2:
							dm=i+2;
							break;
					}
					date.setDateName(now_week.format(now_date.getTime()+DAY*dm).toString());
					date.setDate(now_day.format(now_date.getTime()+DAY*dm));
					date.setDateDM(String.valueOf(dm));
					reObject.add(date);
				}
			}
			else if(WEEKS[6].equals(NOW_WEEK))//如果是周六
			{
				//生成预约日期数据
				for(int i=0;i<3;i++){
					YY_DATE date=new YY_DATE();
					int dm=0;
					// Saturday uses offsets 2, 3 and 4, which fall on Monday, Tuesday and
					// Wednesday.
					switch(i){
						case 0:
							dm=i+2;
							break;
						case 1:
							dm=i+2;
							break;
						case 2:
							dm=i+2;
							break;
					}
					date.setDateName(now_week.format(now_date.getTime()+DAY*dm).toString());
					date.setDate(now_day.format(now_date.getTime()+DAY*dm));
					date.setDateDM(String.valueOf(dm));
					reObject.add(date);
				}
			}
			else//周日
			{
	
				//生成预约日期数据
				for(int i=0;i<3;i++){
					YY_DATE date=new YY_DATE();
					int dm=0;
					// Sunday, and any name not matched above, uses offsets 1, 2 and 3, which fall
					// on Monday to Wednesday after a Sunday.
					switch(i){
						case 0:
							dm=i+1;
							break;
						case 1:
							dm=i+1;
							break;
						case 2:
							dm=i+1;
							break;
					}
					date.setDateName(now_week.format(now_date.getTime()+DAY*dm).toString());
					date.setDate(now_day.format(now_date.getTime()+DAY*dm));
					date.setDateDM(String.valueOf(dm));
					reObject.add(date);
				}
			}
		}
		

		return reObject;
	}
	
	
	/**
	 * 进入日历时判断是否存在节假日和工作日
	 *@return
	 */
	public List<YY_DATE> yybs_getNowYyDateHaveHistory(Context context){
		Date now_date;					//今日的日期
		int[] Datecfg;					//区域配置的起始偏移天数和显示条目数
		int RscRq;						//已选中区域的配置id
		List<YY_DATE> reObject=new ArrayList<YY_DATE>();
		List<HistoryAndWorkDayArr>list=new ArrayList<HistoryAndWorkDayArr>();
		// Holiday and workday table read from XML through YiYeReadXML; the empty list created
		// above is replaced.
		list = YiYeReadXML.getYybsHolidayXml(context);
		
		//首先获取当前已选区域的ID
		NowAreaValue nowAreaValue = new NowAreaValue();
		String NowAreaValue_3 = nowAreaValue.NowAreaCityValue3(context);
		// Looks up an int-array resource named "rq_" plus the selected area value; getIdentifier
		// returns 0 when no such resource exists. Datecfg[0] is the start offset in days and
		// Datecfg[1] the number of dates to return.
		RscRq = context.getResources().getIdentifier("rq_" + NowAreaValue_3, "array", context.getPackageName());
		
		//获取单个区域配置文件
		if (RscRq==0) {
			//如果R文件中没有该array配置，则取默认值
			Datecfg = new int[3];
			// The default is {0, 3, 0}: start today and return three dates.
			Datecfg[1] = 3;//默认显示三天
		} else
		{
			//获取已选中区域的配置
			Datecfg = context.getResources().getIntArray(RscRq);
		}
		
		now_date=YYBSCommon.getNowDate();
		
		
		if(now_date==null)
		{
			reObject=null;
		}
		else
		{	        
			int TEMP_i = 0;									//循环变量
			
			//将date基于偏移天数重构
			now_date = new Date(now_date.getTime()+Datecfg[0]*DAY);
			if(now_date==null)
			{
				reObject=null;
			}
			else
			{
				//定义时间格式
				SimpleDateFormat now_day= new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat now_time= new SimpleDateFormat("HH:mm");
				SimpleDateFormat now_month= new SimpleDateFormat("MM");
				SimpleDateFormat now_week= new SimpleDateFormat("EEEE", Locale.CHINA);
				
				
				//获取今天日期
				String NOW_WEEK=now_week.format(now_date).toString();
				// Month number 1 to 12 of the shifted start. Only this month's holiday data is
				// fetched, so days reached after crossing into the next month are still checked
				// against the start month's arrays.
				int NOW_MOON=Integer.valueOf(now_month.format(now_date).toString());
				
				//获取本月节假日列表
				HistoryAndWorkDayArr HAWDA = new HistoryAndWorkDayArr();
				HAWDA = HAWDA.getThisMonthData(list, NOW_MOON);
				
				//是否有节假日工作日数据
				if(HAWDA != null)
				{
					//生成预约日期数据
					while (true)
					{
						//如果是周一到周五
						if(isMondayToFriday(NOW_WEEK) == true)
						{
							// Walks forward one day per pass. A weekday is added unless it is
							// listed as a holiday; a weekend day is added only if it is listed as
							// a workday and not as a holiday. Example with no listed days,
							// Datecfg[1] = 3 and a Thursday start: offsets 0 and 1 are added,
							// Saturday and Sunday are skipped, and Monday at offset 4 is added,
							// giving DateDM "0", "1" and "4".
							String next_date = now_day.format(now_date.getTime()+DAY*TEMP_i);
							try {
								// The parsed Date is not kept; next_date itself is the string
								// looked up in the arrays.
								now_day.parse(next_date);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							
							//如果是节假日列表中，则跳过
							if(HAWDA.dayInHolidayOrWorkdayArr(HAWDA.getHistoryArray(), next_date) == true)
							{
								TEMP_i += 1;
								// TEMP_i and NOW_WEEK advance together on every path, so the
								// weekday test on the next pass matches the date being checked.
								NOW_WEEK=now_week.format(now_date.getTime()+DAY*TEMP_i).toString();//进一天
							}
							//否则将预约数据加到数组
							else
							{
								YY_DATE date=new YY_DATE();
								date.setDateName(now_week.format(now_date.getTime()+DAY*TEMP_i).toString());
								date.setDate(now_day.format(now_date.getTime()+DAY*TEMP_i));
								date.setDateDM(String.valueOf(TEMP_i));
								reObject.add(date);
								
								TEMP_i += 1;
								NOW_WEEK=now_week.format(now_date.getTime()+DAY*TEMP_i).toString();//进一天
							}
						}
						else//如果是周末
						{
							String next_date = now_day.format(now_date.getTime()+DAY*TEMP_i);
							
							//如果是节假日列表中，则跳过
							if(HAWDA.dayInHolidayOrWorkdayArr(HAWDA.getHistoryArray(), next_date) == true)
							{
								TEMP_i += 1;
								NOW_WEEK=now_week.format(now_date.getTime()+DAY*TEMP_i).toString();//进一天
							}
							else//否则如果是工作日列表中，则添加
							{
								// A weekend day found in the workday array becomes bookable,
								// keeping its real offset in DateDM.
								if(HAWDA.dayInHolidayOrWorkdayArr(HAWDA.getWorkArray(), next_date) == true)
								{
									YY_DATE date=new YY_DATE();
									date.setDateName(now_week.format(now_date.getTime()+DAY*TEMP_i).toString());
									date.setDate(now_day.format(now_date.getTime()+DAY*TEMP_i));
									date.setDateDM(String.valueOf(TEMP_i));
									reObject.add(date);
									
									TEMP_i += 1;
									NOW_WEEK=now_week.format(now_date.getTime()+DAY*TEMP_i).toString();//进一天
								}
								else//否则就跳过
								{
									TEMP_i += 1;
									NOW_WEEK=now_week.format(now_date.getTime()+DAY*TEMP_i).toString();//进一天
								}
							}
						}
						
						//判断数据个数是否达到最大
						if(reObject.size() >= Datecfg[1])
						{
							// The loop ends only here, once enough dates have been collected. With
							// Datecfg[1] of 0 or less, it stops after the first day with whatever
							// that day added.
							break;
						}
					}
				}
				else
				{
					if(now_date != null)
					{
						//获取没有节假日的情况
						reObject = yybs_noHolidayYyDate(now_date);
					}
					else
					{
						reObject = null;
					}
				}
			}
		}
		
		return reObject;
	}
	
	
	
	/**
	 * Same fixed weekday offset patterns as yybs_getNowYyDate, applied to the given date and using
	 * the static DAY. It never returns null, and each DateDM is the offset from that date.
	 */
	private List<YY_DATE> yybs_noHolidayYyDate(Date now_date)
	{
		List<YY_DATE> reObject=new ArrayList<YY_DATE>();
		SimpleDateFormat now_day= new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat now_time= new SimpleDateFormat("HH:mm");
		SimpleDateFormat now_week= new SimpleDateFormat("EEEE", Locale.CHINA);

		//获取今天日期
		String NOW_WEEK=now_week.format(now_date).toString();
		
		if(WEEKS[1].equals(NOW_WEEK) || WEEKS[2].equals(NOW_WEEK) || WEEKS[3].equals(NOW_WEEK))
		{
			//生成预约日期数据
			for(int i=0;i<3;i++){
				YY_DATE date=new YY_DATE();
				date.setDateName(now_week.format(now_date.getTime()+DAY*i).toString());
				date.setDate(now_day.format(now_date.getTime()+DAY*i));
				date.setDateDM(String.valueOf(i));
				reObject.add(date);
			}
		}
		else if(WEEKS[4].equals(NOW_WEEK))//如果是周四
		{
			//生成预约日期数据
			for(int i=0;i<3;i++){
				YY_DATE date=new YY_DATE();
				int dm=0;
				switch(i){
					case 0:
						dm=i;
						break;
					case 1:
						dm=i;
						break;
					case 2:
						dm=i+2;
						break;
				}
				date.setDateName(now_week.format(now_date.getTime()+DAY*dm).toString());
				date.setDate(now_day.format(now_date.getTime()+DAY*dm));
				date.setDateDM(String.valueOf(dm));
				reObject.add(date);
			}
		}
		else if(WEEKS[5].equals(NOW_WEEK))//如果是周五
		{
			//生成预约日期数据
			for(int i=0;i<3;i++){
				YY_DATE date=new YY_DATE();
				int dm=0;
				switch(i){
					case 0:
						dm=i;
						break;
					case 1:
						dm=i+2;
						break;
					case 2:
						dm=i+2;
						break;
				}
				date.setDateName(now_week.format(now_date.getTime()+DAY*dm).toString());
				date.setDate(now_day.format(now_date.getTime()+DAY*dm));
				date.setDateDM(String.valueOf(dm));
				reObject.add(date);
			}
		}
		else if(WEEKS[6].equals(NOW_WEEK))//如果是周六
		{
			//生成预约日期数据
			for(int i=0;i<3;i++){
				YY_DATE date=new YY_DATE();
				int dm=0;
				switch(i){
					case 0:
						dm=i+2;
						break;
					case 1:
						dm=i+2;
						break;
					case 2:
						dm=i+2;
						break;
				}
				date.setDateName(now_week.format(now_date.getTime()+DAY*dm).toString());
				date.setDate(now_day.format(now_date.getTime()+DAY*dm));
				date.setDateDM(String.valueOf(dm));
				reObject.add(date);
			}
		}
		else//周日
		{

			//生成预约日期数据
			for(int i=0;i<3;i++){
				YY_DATE date=new YY_DATE();
				int dm=0;
				switch(i){
					case 0:
						dm=i+1;
						break;
					case 1:
						dm=i+1;
						break;
					case 2:
						dm=i+1;
						break;
				}
				date.setDateName(now_week.format(now_date.getTime()+DAY*dm).toString());
				date.setDate(now_day.format(now_date.getTime()+DAY*dm));
				date.setDateDM(String.valueOf(dm));
				reObject.add(date);
			}
		}
		
		return reObject;
	}
	
	
	/**
	 * 判断是否是周一到周五
	 * @return
	 */
	private boolean isMondayToFriday(String NOW_WEEK)
	{
		// True only for the Monday to Friday names, WEEKS[1] to WEEKS[5]. Saturday, Sunday and any
		// name that does not match are treated as weekend days by the caller.
		if(	WEEKS[1].equals(NOW_WEEK) || 
			WEEKS[2].equals(NOW_WEEK) || 
			WEEKS[3].equals(NOW_WEEK) || 
			WEEKS[4].equals(NOW_WEEK) ||
			WEEKS[5].equals(NOW_WEEK))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
}
