/*
 * Talks to a SOAP tax service through a lazily created singleton. GetRandom must run first: it
 * builds the transport, keeps the session cookie in a header list and sets RandomCount, and login
 * and later XML calls reuse all three. Login data and each XML request are DES-encrypted with
 * RandomCount, and replies are decrypted with it. A login reply of "0" calls loadFP, which sends
 * two XML requests and rebuilds the static invoice-kind list and map. Static helpers read those
 * structures, falling back to ACache when they are empty, and turn status codes into display text.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.util.PrintHelper;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.yzgp.model.USER_FPPZS;
import com.ixlerel.yzgp.model.UserFPData;
import com.ixlerel.yzgp.model.YJGX00015Request;
import com.ixlerel.yzgp.model.YJGX00015Response;
import com.ixlerel.yzgp.model.YJGX00016Request;
import com.ixlerel.yzgp.model.YJGX00016Response;
import com.ixlerel.yzgp.model.fpzl;
import com.ixlerel.yzgp.model.ivsRep;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ZPDKservice {
	/**
	 * SOAP method name; each SOAPAction is the namespace, a "/", then the method name.
	 */
	public final String service_zpdk_GetRandom="WS_GetRandomApp";

	public final String service_1_param = "checkcode";
	/**
	 * Fixed checkcode sent as the first property; each of the three operations has its own.
	 */
	public final String service_1_code = "CHECKCODE_PLACEHOLDER_1";
	
	public final String service_2="WS_UserLoginApp";
	
	public final String service_2_param1 = "checkcode";
	public final String service_2_param2 = "userdata";
	public final String service_2_code = "CHECKCODE_PLACEHOLDER_2";
	
	public final String WS_SendServiceXML = "WS_SendServiceXMLApp";
	public final String service_3_param1 = "checkcode";
	public final String service_3_param2 = "data";
	public final String service_3_code = "CHECKCODE_PLACEHOLDER_3";
	
	public final static String TAG = ZPDKservice.class.getSimpleName();
	private final static boolean DEBUG = true;
	
	/**
	 * Last Set-Cookie value seen by GetRandom; it stays empty if the server sent none.
	 */
	private String ZPDKsaveSession = "";

	/**
	 * Set in GetRandom and rebuilt in ZPDK_GetServiceXML; login reuses the one GetRandom just
	 * built.
	 */
	private HttpTransportSE ZPDKhttp = null;

	/**
	 * One-entry header list carrying the session cookie, sent with the login and XML calls.
	 */
	private List HeadCookie = null;

	/**
	 * Code from GetRandom, used as the DES key for the login data and all XML traffic.
	 */
	private String RandomCount = "";

	public static boolean hasEMSPermission = false;
	public static final String EMS = "1";
	public static final String SMGP = "0";
	
	private boolean isLogin = false;
	
	/**
	 * Invoice style mapped to its fpzl and ivsRep pair; loadFP or the cached copy in getFPDATA
	 * replaces it whole.
	 */
	private static UserFPData USERFPDATA = new UserFPData();
	
	/**
	 * Place names from the units digit upward, so index n names the 10^n place.
	 */
	public final static String[] LIMIT = {"个位","十位","百位","千位","万位","十万位","百万位","千万位","亿位","十亿位"};

	public final static String[] JXLB = {"办理注销","变更登记","取消资格","丢失发票","流失发票","改版发票","超期发票","霉变发票"};

	/**
	 * The same pairs as USERFPDATA, kept as a list in the order of the first loadFP response.
	 */
	private static List<USER_FPPZS> user_fppzs_List = new ArrayList<USER_FPPZS>();
	
	public static List<USER_FPPZS> getUSER_FPPZS(Context mContext){
		// Only an empty list is refilled, from cache key "fpffff"; on a cache miss the empty list
		// is returned. The cached list becomes the static list, so a later loadFP clears that
		// object.
		if(user_fppzs_List == null || user_fppzs_List.isEmpty()){
			Object cached = ACache.get(mContext).getAsObject("fpffff");
			if (cached != null) user_fppzs_List = (List<USER_FPPZS>) cached;
		}
		return user_fppzs_List;
	}
	
	/**
	 * 获取相应发票种类的可用发票代码集合
	 * 
	 * @param key
	 *            发票种类
	 * @return 发票代码集合
	 */
	public static List<String> getUSER_FPDM_DATA_SCORE(String key) {
		// Reads the static list without cache fallback; an unmatched key gives a new empty list.
		// The key must not be null, since equals is called on it.
		List<String> fpdmArray = new ArrayList<String>();

		for (USER_FPPZS item : user_fppzs_List) {
			if (key.equals(item.getFpzl().getInvoice_style())) {
				// Returns the first matching item's own list, not a copy made here.
				fpdmArray = item.getFpzl().getFpdmList();
				break;
			}
		}
		return fpdmArray;
	}	
		public static Map<String, UserFPData> getFPDATA() {
			// The cache is read only when the map is empty; on a miss a toast is shown and the
			// empty map is returned.
			if(USERFPDATA.getMap().size() ==0){
				Object asObject = ACache.get(GDGSApplication.getInstance().getApplicationContext()).getAsObject("user_fp_data");
				if (asObject != null) {
					UserFPData ud = (UserFPData) asObject;
					USERFPDATA = ud;
				}
				else {
					PrintHelper.makeToast("发票信息为空，请回到发票审核列表刷新获取最新信息");
					Log.w(TAG, "发票信息为空，而且无法从缓存获取");
				}
			}
			return USERFPDATA.getMap();
		}
		
		public static UserFPData getUserFPData() {
			    return USERFPDATA;
		
		}
		/**
		 * 返回发票种类名称到发票种类代码的映射
		 * @param flag 0全部 ；1仅flag为1的种类
		 * @return
		 */
		public static Map<String, String> getFPKinds(String flag) {
			// The map is inverted to name → style code; if two styles share a name, the later key
			// wins. Any flag other than "0" or "1" gives an empty map.
			Map<String, String> fpkinds = new HashMap<String,String>(); 
			if ("0".equals(flag)){
				for (String key : getFPDATA().keySet()) {
					fpkinds.put(getFPDATA().get(key).getFpzl().getInvoice_name(),key);
				}
			}
			else if("1".equals(flag)){
				for (String key : getFPDATA().keySet()) {
					fpzl zl = getFPDATA().get(key).getFpzl();
					if ("1".equals(zl.getFlag())){
						fpkinds.put(zl.getInvoice_name(),key);
					}
				}
			}
			return fpkinds;		
		}
		public static Map<String, String> getFPKinds() {
			return getFPKinds("0");
		}	
		
		 public static final class RECODE {
			 public static final String SUCCESS = "0000";
		 }
		 public static final class SHSTATUS {
			 public static final String PASS="111";
			 public static final String FINISH="555";
			 public static final String NOPASS="222";
			 public static final String HANDLE="333";
			 public static final String UNUPLOAD="666";
			 public static final String WAIT = "000";
			 public static final String ONTHEWAY = "444";
			 /**
			  * Editable only when not yet submitted or when the status is null or empty.
			  */
			 public static boolean canEdit(String status) {
				 return UNUPLOAD.equals(status) 
						 || TextUtils.isEmpty(status);
			 }
		 };
		 /**
		  * Null or unknown codes give an empty string.
		  */
		 public static final String SHStatus(String status) {
			 return 		SHSTATUS.WAIT.equals(status)?"待审核"
							:SHSTATUS.PASS.equals(status)?"审核通过"
							:SHSTATUS.NOPASS.equals(status)?"审核不通过"
							:SHSTATUS.UNUPLOAD.equals(status)?"未提交"
							:SHSTATUS.HANDLE.equals(status)?"处理中"
							:SHSTATUS.ONTHEWAY.equals(status)?"配送中"
							:SHSTATUS.FINISH.equals(status)?"已完成"
							:"";
		 }
		 /**
		  * Any status not listed, null included, shows the pass text.
		  */
		 public static final String SHStatusMsg(String status) {
			 return 		
							SHSTATUS.UNUPLOAD.equals(status)?"未提交"
							:SHSTATUS.WAIT.equals(status)?"待审核"
							:SHSTATUS.PASS.equals(status)?"审核通过"
							:SHSTATUS.NOPASS.equals(status)?"审核不通过"
							:"审核通过";
		 }
		 
		 /**
		  * WAIT and PASS both show the pending text; anything unlisted shows "-".
		  */
		 public static final String EMSStatusMsg(String status) {
			 return 
							SHSTATUS.WAIT.equals(status)?"待处理"
							:SHSTATUS.HANDLE.equals(status)?"处理中"
							:SHSTATUS.PASS.equals(status)?"待处理"
							:SHSTATUS.ONTHEWAY.equals(status)?"配送中"
							:SHSTATUS.FINISH.equals(status)?"已完成"
							:"-";
		 }		 
		private ZPDKservice() {
			
		};
		private static ZPDKservice mInstance = null;

		public static ZPDKservice getInstance() {
			if (mInstance == null) {
				mInstance = new ZPDKservice();
			}
			return mInstance;
		}
		
		public boolean isLogin() {
			return isLogin;
		}

		public void setIsLogin(boolean b) {
			isLogin = b;
	}
	
	/**
	 * Returns true only when a reply came back without ERROR and was decrypted; every failure
	 * returns false.
	 */
	public boolean GetRandom() {//获取随机码
		boolean flag = false;
		// 100 is ksoap2's SOAP 1.0 envelope version.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
		// 发送端
		SoapObject soapobject = new SoapObject("http://webservice.steel.com", service_zpdk_GetRandom);
		// 添加一个属性
		soapobject.addProperty(service_1_param, service_1_code);
		envelope.bodyOut = soapobject;
		NowAreaValue nowAreaValue = new NowAreaValue();
		String mAppName = nowAreaValue.NowAreaCityValue3(GDGSApplication.getInstance()); // 当前城市英文简称
		// Only these five names keep their own path; any other name, such as "tax_abc", is sent to
		// "tax_gdall".
		if (!mAppName.equals("tax_eyes")
				&& !mAppName.equals("tax_gdzj")
				&& !mAppName.equals("tax_gdmm")
				&& !mAppName.equals("tax_gdqy")
				&& !mAppName.equals("tax_gdzh")) {
			mAppName = "tax_gdall";
		}
		String mHttpAppPort =  "http://203.0.113.10";
		String mURL = mHttpAppPort+"/"+mAppName+"/services/TaxService";
		Log.e("GetRandom URL ",mURL);
		ZPDKhttp = new HttpTransportSE(mURL);
		String result=""; 
		try {
			// No request headers are sent here; the returned response headers are scanned for the
			// cookie.
			List headerList = ZPDKhttp.call("http://webservice.steel.com/" + service_zpdk_GetRandom, envelope, null);
			if (headerList.size() > 0) {
				for (Object o : headerList) {
					HeaderProperty hp = (HeaderProperty) o;
					String headerKey = hp.getKey();
					String headerValue = hp.getValue();
					// The key must match "Set-Cookie" exactly; if there are several, the last one
					// wins.
					if ("Set-Cookie".equals(headerKey)) {
						ZPDKsaveSession = headerValue;
					}
				}
			}
			// The header list is rebuilt on every call, with an empty cookie value when none
			// arrived.
			HeaderProperty headerProperty = new HeaderProperty("cookie",
					ZPDKsaveSession);
			HeadCookie = new LinkedList();
			HeadCookie.add(headerProperty);
			
			// 得到服务器响应
			if (envelope.getResponse() != null) {
				SoapObject so = (SoapObject) envelope.bodyIn;
				String rendomNum = so.getPropertyAsString("out");
				// An ERROR reply clears the login flag and keeps the old RandomCount.
				if (rendomNum.contains("ERROR")) {
					setIsLogin(false);
				} else {
				result = YiYeAppDES.decryptDES(rendomNum,"DES_KEY_PLACEHOLDER");//解密
				// Drops the first 14 characters of the decrypted text; shorter text throws, which
				// is caught, and false is returned.
				result = result.substring(14);
				RandomCount = result;//得到随机码
				flag = true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * 发票平台用户登陆
	 * @param company_id
	 * @param swdjh
	 * @param main_card_no
	 * @return
	 */
	public String YZGP_GetUserLogin(String company_id, String swdjh,String main_card_no) {
		// Defaults the version to "1.0" and the kind to "7".
		return YZGP_GetUserLogin(company_id, swdjh, main_card_no,"1.0", "7");
	}
	/**
	 * 发票平台用户登陆
	 * 
	 * @param company_id
	 *            单位代码
	 * @param swdjh
	 *            税务登记证号
	 * @param main_card_no
	 *            户主卡号
	 * @param appVersion
	 *            程序版本号。。
	 * @param kind
	 *            集团号
	 * @return 登陆返回码或错误信息
	 */
	public String YZGP_GetUserLogin(String company_id, String swdjh,String main_card_no, String appVersion, String kind) {
		// --------------------- 获取随机码------------------------
		String result = "";
		// Each login first fetches a fresh code and cookie.
		if (!GetRandom()) {
			Log.e(TAG, "获取随机码失败");
			return "获取随机码失败";
		}
		// GetRandom can succeed yet leave an empty code when the decrypted text is exactly 14
		// characters.
		if("".equals(RandomCount)){
			Log.e(TAG, "随机码为空");
			return "随机码为空";
		}
		// ----------------- 登陆--------------------------------
		//公司代码+制表符+税务登记号码+制表符+户主卡号+制表符+程序版本号+制表符+集团号+制表符
		String prama = company_id + "\t"// 公司代码
				+ swdjh + "\t"// 税务登记号码
				+ main_card_no + "\t"// 户主卡号
				+ appVersion + "\t"// 程序版本号
				+ kind + "\t";// 集团号
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
			// 发送端
			SoapObject soapobject = new SoapObject("http://webservice.steel.com", service_2);
			// 添加一个属性到属性表
			soapobject.addProperty(service_2_param1, service_2_code);
			// Five tab-separated fields, each followed by a tab, encrypted with the random code as
			// key.
			soapobject.addProperty(service_2_param2,YiYeAppDES.encryptDES(prama, RandomCount));
			envelope.bodyOut = soapobject;

			// Uses the transport GetRandom just built and sends the session cookie.
			ZPDKhttp.call("http://webservice.steel.com/" + service_2, envelope, HeadCookie);

			// 得到服务器响应
			if (envelope.getResponse() != null) {
				SoapObject res = (SoapObject) envelope.bodyIn;
				result = res.toString();
				if (DEBUG) Log.i(TAG + "-YZGP_GetUserLogin", result);
				// Keeps the text between the first "=" and the last ";" of the reply's string
				// form, e.g. "r{out=0; }" gives "0". With no ";", substring throws and "" is
				// returned.
				result = result.substring(result.indexOf("=") + 1,result.lastIndexOf(";"));
				// Only "0" loads the invoice data and sets the flag; isLogin changes only after
				// loadFP returns, and any other code is returned unchanged.
				if("0".equals(result)){
					loadFP(company_id);
					isLogin = true;
				}else{
					Log.e(TAG + "-YZGP_GetUserLogin", "登陆返回码错误 ");
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		// Empty when there was no reply or the call failed.
		return result;
	}

	/**
	 * 报文请求接口
	 * @param xmlStr 请求报文
	 * @return
	 */
	public String ZPDK_GetServiceXML(String xmlStr) {
		String result = "";
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
			// 发送端
			SoapObject soapobject = new SoapObject("http://webservice.steel.com", WS_SendServiceXML);
			// 添加一个属性
			soapobject.addProperty(service_3_param1, service_3_code);
			// Needs RandomCount from a prior GetRandom, since it is the encryption key.
			soapobject.addProperty(service_3_param2,YiYeAppDES.encryptDES(xmlStr, RandomCount));
			envelope.bodyOut = soapobject;
			try {
				// This system property turns off keep-alive for every HTTP connection in the
				// process, not only this one.
				System.setProperty("http.keepAlive", "false");
 				NowAreaValue nowAreaValue = new NowAreaValue();
				String mAppName = nowAreaValue.NowAreaCityValue3(GDGSApplication.getInstance()); // 当前城市英文简称
				if (!mAppName.equals("tax_eyes") 
						&& !mAppName.equals("tax_gdzj")
						&& !mAppName.equals("tax_gdmm")
						&& !mAppName.equals("tax_gdqy")
						&& !mAppName.equals("tax_gdzh")) {
					mAppName = "tax_gdall";
				}
				String mHttpAppPort =  "http://203.0.113.10";
				String mURL = mHttpAppPort+"/"+mAppName+"/services/TaxService";
				Log.e("GetRandom URL ",mURL);
				// A fresh transport for each call, using the same URL rule as GetRandom.
				ZPDKhttp = new HttpTransportSE(mURL);
				ZPDKhttp.call("http://webservice.steel.com/" + WS_SendServiceXML, envelope, HeadCookie);
			}catch(Exception e){
				e.printStackTrace();
				Log.e(TAG,"报文请求接口时发生错误。"+e.toString());
				// A transport failure returns "" at once, before any reply is read.
				return "";
			}

			// 得到服务器响应
			if (envelope.getResponse() != null) {
				SoapObject res = (SoapObject) envelope.bodyIn;
				result = res.toString();
				// An ERROR reply clears the login flag and also returns "".
				if (result.contains("ERROR")) {
					setIsLogin(false);
				}
				if(result.contains("ERROR")|
						TextUtils.isEmpty(result)){
					Log.e(TAG + "报文返回的加密串为空！", result);
					return "";
				}else{
				//返回成功的话只返回定位后的加密内容
				result =  res.toString().substring(res.toString().indexOf("=") + 1,
						res.toString().lastIndexOf(";"));
				//开始解密，返回结果
				result = YiYeAppDES.decryptDES(result,RandomCount).toString();
				Log.i(TAG + "报文返回成功！", result);
				}
					
			}			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"报文请求接口时发生错误。"+e.toString());
			result = "";
		}
		return result;
	}

	/**
	 * Sends two requests in order: the styles sent in the second request come from the first
	 * reply's fpzl list.
	 */
	private void loadFP(String company_id) {//登陆后立即加载发票基础信息
		YJGX00015Request yj15 = new YJGX00015Request();
		yj15.setCompany_id(company_id);
		String req15 = yj15.requestStr(yj15);
		String res15xml = ZPDK_GetServiceXML(req15);
		YJGX00015Response res15 = new YJGX00015Response();
		res15.xmlToObject(res15xml);
		
		YJGX00016Request yj16 = new YJGX00016Request();
		yj16.setCompany_id(company_id);

		for (fpzl zl : res15.getFpzlList()) {
			yj16.getIvsList().add(zl.getInvoice_style());
		}
		yj16.setIvsList(yj16.getIvsList());
		String req16 = yj16.requestStr(yj16) ;
		String res16xml = ZPDK_GetServiceXML(req16);
		YJGX00016Response res16 = new YJGX00016Response();
		res16.xmlToObject(res16xml);

		// Clears and rebuilds both structures without writing them to the cache. A style is kept
		// only if it appears in both replies, and only its first ivsRep match is used because of
		// the break.
		user_fppzs_List.clear();
		USERFPDATA = new UserFPData();
		for(fpzl zl:res15.getFpzlList()){
			for (ivsRep rep:res16.getIvsRepList()){
				if ( zl.getInvoice_style().equals(rep.getInvoice_style())){
					UserFPData ud = new UserFPData();
					ud.setFpzl(zl);
					ud.setIvsRep(rep);
					USERFPDATA.put(zl.getInvoice_style(), ud);
					
					USER_FPPZS user_fppzs = new USER_FPPZS();
					user_fppzs.setFpzl(zl);
					user_fppzs.setIvsRep(rep);
					user_fppzs_List.add(user_fppzs);
					
					break;
				}
			}
		}
	}	
}
