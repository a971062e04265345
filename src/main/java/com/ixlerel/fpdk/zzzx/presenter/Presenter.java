/*
 * Builds XML request messages for each operation and sends them to the server. Every public method
 * picks or receives a RequestMessage, fills its fields, then calls SetCzyxx, which stamps the
 * operation code into ywlx along with the logged-in user's details and the area code. Send must
 * come last, since it serializes the document, hashes the plain XML with MD5, DES-encrypts it and
 * passes both as checkcode and xml to Service. A Dkzl of "0" selects ZZSDKRequestMessage and any
 * other value HWYSDKRequestMessage. A null return means nothing was sent.
 */
package com.ixlerel.fpdk.zzzx.presenter;

import android.os.AsyncTask;

import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.invoice.search.common.MD5Tools;
import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.ixlerel.fpdk.zzzx.common.Service;
import com.ixlerel.fpdk.zzzx.common.fpdkUtil;
import com.ixlerel.fpdk.zzzx.model.HWYSDKRequestMessage;
import com.ixlerel.fpdk.zzzx.model.RequestMessage;
import com.ixlerel.fpdk.zzzx.model.ZZSDKRequestMessage;

import org.jsoup.nodes.Element;

public class Presenter implements IPresenter {

	@Override
	public AsyncTask getCodeGrid(RequestMessage requestMessage, fpdkUtil.AsyncTaskCallback callback) {
		if(requestMessage==null){
			return null;
		}
		// The caller's message only serves as a non-null check; a fresh ZZSDKRequestMessage is
		// always sent, with the transaction id and message type set here rather than taken from
		// the argument.
		requestMessage = new ZZSDKRequestMessage();
		requestMessage.setTran_id("FPDK_ZZS");
		requestMessage.setXsitype("FPDK00001Request");		
		SetCzyxx(requestMessage, "7");			
		return Send(requestMessage, callback);
	}

	@Override
	public AsyncTask addApply(RequestMessage requestMessage, fpdkUtil.AsyncTaskCallback callback) {
		if(requestMessage==null){
			return null;
		}
		SetCzyxx(requestMessage, "1");			
		return Send(requestMessage, callback);
	}

	@Override
	public AsyncTask editApply(RequestMessage requestMessage, fpdkUtil.AsyncTaskCallback callback) {
		if(requestMessage==null){
			return null;
		}
		SetCzyxx(requestMessage, "2");			
		return Send(requestMessage, callback);
	}

	@Override
	public AsyncTask deleteApply(String code, String Dkzl, fpdkUtil.AsyncTaskCallback callback) {
		
		RequestMessage requestMessage;
		// A Dkzl of "0" builds the ZZS message and any other value builds the HWYS one; a null
		// Dkzl throws NullPointerException.
		if(Dkzl.equals("0"))
			requestMessage = new ZZSDKRequestMessage();
		else 
			requestMessage = new HWYSDKRequestMessage();
		
		SetCzyxx(requestMessage, "3");			
		
		// Both the first and the last code element of the body receive the code; when the template
		// holds only one, both calls write the same node.
		requestMessage.getDoc().body().select("code").first().text(code);
		requestMessage.getDoc().body().select("code").last().text(code);
		
		return Send(requestMessage, callback);
	}

	@Override
	public AsyncTask queryGeneralApply(String code,String sjrqq,String sjrqz,String dkzl, int pagecount,int pagenum, fpdkUtil.AsyncTaskCallback callback) {
		RequestMessage requestMessage;
		if(dkzl.equals("0"))
			requestMessage = new ZZSDKRequestMessage();
		else 
			requestMessage = new HWYSDKRequestMessage();
		
		SetCzyxx(requestMessage, "5");			
		
		// Search criteria are written inside the first cxtj element only, so code elements
		// elsewhere in the document stay untouched; the two ints become text, for example pagenum
		// 2 as "2".
		Element ele = requestMessage.getDoc().select("cxtj").first();
		ele.select("code").first().text(code);
		ele.select("sjrqq").first().text(sjrqq);
		ele.select("sjrqz").first().text(sjrqz);

		ele.select("pagecount").first().text(pagecount+"");
		ele.select("pagenum").first().text(pagenum+"");
		
		return 	Send(requestMessage, callback);
	}

	@Override
	public AsyncTask queryApply(String code, String Dkzl, fpdkUtil.AsyncTaskCallback callback) {
		RequestMessage requestMessage;
		if(Dkzl.equals("0"))
			requestMessage = new ZZSDKRequestMessage();
		else 
			requestMessage = new HWYSDKRequestMessage();
		
		SetCzyxx(requestMessage, "4");			
		
		requestMessage.getDoc().body().select("code").first().text(code);
		requestMessage.getDoc().body().select("code").last().text(code);
		
		return Send(requestMessage, callback);
	}

	@Override
	public AsyncTask upLoad(String id, String Dkzl, fpdkUtil.AsyncTaskCallback callback) {
		RequestMessage requestMessage;
		if(Dkzl.equals("0"))
			requestMessage = new ZZSDKRequestMessage();
		else 
			requestMessage = new HWYSDKRequestMessage();
		
		SetCzyxx(requestMessage, "6");			
		
		requestMessage.getDoc().body().select("code").first().text(id);
		requestMessage.getDoc().body().select("code").last().text(id);
		
		return Send(requestMessage, callback);
	}


	private void SetCzyxx(RequestMessage requestMessage,String ywlx)
	{		
		// The ywlx code names the operation as the callers use it: 1 add, 2 edit, 3 delete, 4
		// single query, 5 list query, 6 upload, 7 code grid.
		requestMessage.getDoc().select("ywlx").first().text(ywlx);
		
		UserInfo loginInfo = GDGSApplication.getInstance().getUserInfo();
		
		Element ele = requestMessage.getDoc().select("czyxx").first();
		ele.select("company_id").first().text(loginInfo.getCompany_id());
		ele.select("nsrmc").first().text(loginInfo.getNsrmc());
		ele.select("nsrsbh").first().text(loginInfo.getSwdjh());
		ele.select("djxh").first().text(loginInfo.getDjxh());
		
		String areaCode = new NowAreaValue().NowAreaCityValue1(GDGSApplication.getInstance());
		requestMessage.getDoc().select("appname").first().text(areaCode);
	}	
	
	private AsyncTask Send(RequestMessage requestMessage, fpdkUtil.AsyncTaskCallback callback)
	{
		String xml=requestMessage.xml();
		
		System.out.println("报文："+xml);
		
		String checkcode,xml_send;
		try {
			// The MD5 checksum is taken over the plain XML before encryption, not over the
			// encrypted text.
			checkcode = MD5Tools.getHashStr(xml, "md5");
			
			xml_send = YiYeAppDES.encryptDES(xml, "KEY_HERE");
		} catch (Exception e) {
			e.printStackTrace();
			// Encryption failure is reported through the callback when one is given, and null is
			// returned, the same result a null input message gives.
			if(callback!=null)
				callback.ErrorCallback("信息加密异常");
			
			return null;
		}
		
		String args="checkcode=" + checkcode + "&xml="+xml_send;
		Service service=new Service();
		return service.send(args, callback);
	}
	
}
