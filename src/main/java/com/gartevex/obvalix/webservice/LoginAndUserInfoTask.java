/*
 * Logs a user in through YiYeWebService.Login and turns the JSON reply into a UserInfo, which goes
 * to the success listener; on failure mErrorString goes to the error listener instead. execute()
 * runs the call on a YiyeAsyncTask and reports from onPostExecute, while run() does the same work
 * synchronously on whatever thread calls it. Both paths first pass the reply through
 * checkResultCode, which decides success from the "recode" field and overwrites mErrorString on
 * failure, and only then call packData. cancel() reaches only the task started by execute().
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gartevex.obvalix.common.YiyeAsyncTask;
import com.gartevex.obvalix.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAndUserInfoTask implements Runnable {
	private static final String TAG = LoginAndUserInfoTask.class.getSimpleName();
	private boolean DEBUG = true;

	private Response.Listener<UserInfo> listerner;
	private Response.ErrorListener errorListerner;
	
	private String mName = "";
	private String mPsw = "";
	private String mMainCard = "";
	/**
	 * Fallback message for the error listener when checkResultCode did not replace it, e.g. on an
	 * empty reply or when packData fails after a "000" code.
	 */
	private String mErrorString = "未知错误";
	private Context mContext;

	/**
	 * Stays null until execute() is called, so cancel() before that does nothing.
	 */
	private YiyeAsyncTask<Void, Void, UserInfo> mTask;

	
	public LoginAndUserInfoTask(Context context, String userName, String psw,
			String mainCard, Response.Listener<UserInfo> listerner, Response.ErrorListener errorListerner){
		mName = userName;
		mPsw = psw;
		mMainCard = mainCard;
		mContext = context;
		
		this.listerner = listerner;
		this.errorListerner = errorListerner;
	}
	
	public void execute()
	{
		mTask = new YiyeAsyncTask<Void, Void, UserInfo>()
		{

			@Override
			protected UserInfo doInBackground(Void... params) {
				
				String result = YiYeWebService.Login(mName, mPsw, mMainCard, mContext);
				Log.e(TAG, result);
				
				// An empty reply skips checkResultCode, so the error listener gets mErrorString
				// unchanged.
				if(TextUtils.isEmpty(result) ||!checkResultCode(result))
				{
					return null;
				}
				
				return packData(result);
			}

			@Override
			protected void onPostExecute(UserInfo result) {
				
				if(result != null)
				{
					listerner.onResponse(result);
				}else
				{
					errorListerner.onErrorResponse(mErrorString);
				}
				
				
			}
			
		};
		
		mTask.Execute();
	}
	
	
	@Override
	public void run() {
		
		// Blocks the calling thread on the network call, and both listeners are invoked on that
		// same thread.
		String result = YiYeWebService.Login(mName, mPsw, mMainCard, mContext);
		if(TextUtils.isEmpty(result) ||!checkResultCode(result))
			{
				errorListerner.onErrorResponse(mErrorString);
				return;
			}
			
			UserInfo data = packData(result);
			
			if(data != null)
				listerner.onResponse(data);
			else
				errorListerner.onErrorResponse(mErrorString);
		
	}
	
	public void cancel()
	{
		if(mTask != null && !mTask.isCancelled())
		{
			mTask.cancel(true);
		}	
	}

	/**
	 * Only reached after checkResultCode accepted recode "000", so the success branch fills every
	 * field; a missing key makes getString throw and the method return null. With flag "1" the
	 * reset-password text stays set, but flag and recode are then overwritten from the reply, so
	 * recode ends as "000".
	 */
	private UserInfo packData(String result) {
		if(DEBUG) Log.i(TAG, result);
		UserInfo user;
		try {
			JSONObject js = new JSONObject(result);
			user = new UserInfo();
			/**
			 *  当 flag == "1" 时，需要重设密码
			 */
			if("1".equals(js.getString("flag")))
			{
				user.setFlag((String) "1");
				user.setErrstr("需要重设密码！");
				user.setRecode("999");
			}
			if("000".equals(js.getString("recode").trim()))
			{
				user.setNsrmc(js.getString("nsrmc").trim());
				user.setSwdjh(js.getString("swdjh").trim());
				user.setCompany_id(js.getString("company_id").trim());
				user.setMain_card_no(js.getString("main_card_no").trim());
				user.setFlag(js.getString("flag").trim());
				user.setDjxh(js.getString("djxh").trim());
				user.setRecode(js.getString("recode").trim());
				// Unlike the fields above, these four values are stored without trimming.
				user.setAddress(js.getString("address"));
				user.setTel(js.getString("tel"));
				user.setBank(js.getString("bank"));
				user.setAccount(js.getString("account"));
			} else
			{
				user.setRecode(js.getString("recode").trim());	
			}
		} catch (JSONException e) {
			e.printStackTrace();
			user = null;
			Log.e(TAG, "packData UserInfo error!");
		}
		return user;
	}
	

	
	/**
	 * Returns true only for recode exactly "000"; every other outcome may set mErrorString for the
	 * error listener. If "msg" is missing, the exception comes after recode was read, so
	 * {"recode":"001"} sets an empty message. A reply that cannot be parsed leaves recode empty,
	 * returns false and keeps the previous message.
	 */
	private boolean checkResultCode(String result)
	{
		String resultcode = "recode";
		String _returnCode = "";
		boolean _result = false;
		String msg = "";
		try {
			JSONObject js = new JSONObject(result);
			_returnCode = js.getString(resultcode);
			msg = js.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if( TextUtils.isEmpty(_returnCode))
		{
			if(DEBUG)Log.e(TAG, "resultCode is empty!");
			_result = false;
		} else if ("000".equals(_returnCode)) // 成功
		{
			_result = true;
		} else if("002".equals(_returnCode)) //服务器异常
		{
			if(DEBUG) Log.e(TAG, "服务器异常:" + _returnCode + ", msg : " + msg);
			// Two exact server messages are mapped to user-facing texts about a wrong account
			// region and a wrong account or password; any other message is shown as sent.
			if(msg.equals("查询数据库异常：null"))
				mErrorString = "帐号归属地错误，请重新选择地区！";
			else if(msg.equals("Index: 0, Size: 0"))
				mErrorString = "账号或密码错误！";
			else
			mErrorString = msg;
		} else if("001".equals(_returnCode)) //密码或用户名错误
		{
			if(DEBUG) Log.e(TAG, "password or username error: " + _returnCode + ", msg : " + msg);
			mErrorString = msg;
		} else if("003".equals(_returnCode)) //未知错误
		{
			if(DEBUG) Log.e(TAG, "unknow error: " + _returnCode + ", msg : " + msg);
			mErrorString = msg;
		}else if("100".equals(_returnCode)) //未知错误
		{
			if(DEBUG) Log.e(TAG, "unknow error: " + _returnCode + ", msg : " + msg);
			mErrorString = msg;
		}else if("004".equals(_returnCode))
		{
			if(DEBUG) Log.e(TAG, "unknow error: " + _returnCode + ", msg : " + msg);
			mErrorString =  msg;
		}
		
		else{
			if(DEBUG) Log.e(TAG, "unknow result code!");
			mErrorString = "服务器发生未知错误！";
		}
		
		return _result;
	}

}
