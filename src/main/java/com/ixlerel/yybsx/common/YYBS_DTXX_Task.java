/*
 * Background task that loads per-group queue figures for one service hall. It sends a
 * waiting-count request and a handling-count request through the shared YYBSXwebservice, parses
 * both replies and merges them into FZXX_STATE entries. The handling request is built from the
 * waiting request's app name and hall code, and the two calls run one after the other. A non-null
 * list goes to the success listener; on any failure the background step returns null, and the
 * error listener gets the message built in mErrorString.
 */
package com.ixlerel.yybsx.common;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ixlerel.yybs.model.FZXX_BL;
import com.ixlerel.yybs.model.FZXX_DD;
import com.ixlerel.yybs.model.FZXX_STATE;
import com.ixlerel.yybsx.model.YYBS00002Request;
import com.ixlerel.yybsx.model.YYBS00002Response;
import com.ixlerel.yybsx.model.YYBS00004Request;
import com.ixlerel.yybsx.model.YYBS00004Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYBS_DTXX_Task extends BaseTask {
	private static final String TAG = YYBS_DTXX_Task.class.getSimpleName();
	private Context mContext;
	private Object mRequestObject;
	private Object mResponseObject;
	/**
	 * Set by doInBackground on each failure path and read by onPostExecute when the result is
	 * null.
	 */
	private String mErrorString;

	public YYBS_DTXX_Task(Context context, Object requestObject,
			Response.SuccessListener<Object> successListener,
			Response.ErrorListener errorListener,
			Response.CancleListener cancleListener) {
		super(context, successListener, errorListener, cancleListener);
		this.mContext = context;
		this.mRequestObject = requestObject;
	}

	@Override
	protected boolean checkResultCode(String responseStr) {
		return false;
	}

	protected AsyncTask<Void, Void, Object> buildTask() {
		return new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				List<FZXX_STATE> mDTXX = new ArrayList<FZXX_STATE>();
				YYBS00002Request mYYBS00002Request;
				YYBS00004Request mYYBS00004Request;

				mYYBS00002Request = new YYBS00002Request();
				// The request object must be a YYBS00002Request; this cast runs before the try
				// block, so any other type is not caught here.
				mYYBS00002Request = (YYBS00002Request) mRequestObject;

				mYYBS00004Request = new YYBS00004Request();
				mYYBS00004Request.setApp_name(mYYBS00002Request.getApp_name());
				mYYBS00004Request.setDtDm(mYYBS00002Request.getDtDm());

				String mYYBS00002RequestObject = mYYBS00002Request
						.requestStr(mYYBS00002Request);
				String mYYBS00004RequestObject = mYYBS00004Request
						.requestStr(mYYBS00004Request);
				YYBSXwebservice.StateData mStateData_00002;
				YYBSXwebservice.StateData mStateData_00004;

				try {
					YYBSXwebservice mYYBSXwebservice = YYBSXwebservice
							.getInstance();
					mStateData_00002 = mYYBSXwebservice
							.WS_SendServiceXMLApp(mYYBS00002RequestObject);
					mStateData_00004 = mYYBSXwebservice
							.WS_SendServiceXMLApp(mYYBS00004RequestObject);
					Log.e(TAG, mStateData_00002.getData());
					Log.e(TAG, mStateData_00004.getData());

					YYBS00002Response mYYBS00002Response;
					YYBS00004Response mYYBS00004Response;

					mYYBS00002Response = new YYBS00002Response();
					mYYBS00004Response = new YYBS00004Response();

					// Both calls must report state 100 and both replies must parse; otherwise the
					// else branch builds a message from the two states.
					if (100 == mStateData_00002.getState()
							&& 100 == mStateData_00004.getState()
							&& mYYBS00002Response.xmlToObject(mStateData_00002
									.getData())
							&& mYYBS00004Response.xmlToObject(mStateData_00004
									.getData())) {

						// Empty return data from either reply is reported as a hall with no group
						// business configured, and null is returned.
						if (TextUtils.isEmpty(mYYBS00002Response
								.getReturn_data())
								|| TextUtils.isEmpty(mYYBS00004Response
										.getReturn_data())) {
							mErrorString = "该大厅还没配置分组业务!";
							mDTXX = null;
							return mDTXX;
						}

						List<FZXX_BL> fzblList = new ArrayList<FZXX_BL>();
						List<FZXX_DD> fzddList = new ArrayList<FZXX_DD>();
						fzddList = YYdataToObject
								.YYBS00002ResponseToObject(mYYBS00002Response
										.getReturn_data());
						fzblList = YYdataToObject
								.YYBS00004ResponseToObject(mYYBS00004Response
										.getReturn_data());

						Object[] fzdd_arr = fzddList.toArray();
						// Both arrays are sorted by their natural ordering, so their elements must
						// be Comparable; a ClassCastException lands in the generic catch.
						Arrays.sort(fzdd_arr);

						Object[] fzbl_arr = fzblList.toArray();
						Arrays.sort(fzbl_arr);

						// Pairing is positional: entry i of each sorted array is taken as the same
						// group, and the count is the shorter length, so 5 waiting entries and 3
						// handling entries give 3 results.
						int fzArr_size = 0;
						if (fzdd_arr.length < fzbl_arr.length) {
							fzArr_size = fzdd_arr.length;
						} else {
							fzArr_size = fzbl_arr.length;
						}

						for (int i = 0; i < fzArr_size; i++) {
							FZXX_DD fzddObj = (FZXX_DD) fzdd_arr[i];
							FZXX_BL fzblObj = (FZXX_BL) fzbl_arr[i];
							FZXX_STATE fzXX = new FZXX_STATE();
							fzXX.setFzdm(fzddObj.getFzdm());
							fzXX.setFzName(fzddObj.getFzName());

							fzXX.setBlCount(fzblObj.getBlCount());
							fzXX.setDdCount(fzddObj.getDdCount());
							mDTXX.add(fzXX);
						}
					} else {
						// Each request state adds its own line under a heading; any state outside
						// 100 to 103, such as 0, matches no case and leaves nothing after its
						// heading.
						mErrorString = "获取大厅等待人数时：\n";
						switch (mStateData_00002.getState()) {
						case 100:
							mErrorString += "获取成功";
							break;

						case 101:
							mErrorString += "网络连接超时，请重试";
							break;

						case 102:
							mErrorString += "没有连接互联网，请检查您的网络";
							break;

						case 103:
							mErrorString += "网络不稳定，请重试";
							break;

						default:
							break;
						}
						mErrorString += "\n获取大厅正在办理人数时：\n";
						switch (mStateData_00004.getState()) {
						case 100:
							mErrorString += "获取成功";
							break;

						case 101:
							mErrorString += "网络连接超时，请重试";
							break;

						case 102:
							mErrorString += "没有连接互联网，请检查您的网络";
							break;

						case 103:
							mErrorString += "网络不稳定，请重试";
							break;

						default:
							break;
						}
						mDTXX = null;
					}
				} catch (Exception e) {
					Log.e(TAG, e.toString());
					mErrorString = "网络不稳定，请重试";
					mDTXX = null;
				}
				return mDTXX;
			}

			@Override
			protected void onPostExecute(Object result) {
				// A null result means failure; an empty list, as when both parsed lists are empty,
				// still counts as success.
				List<FZXX_BL> fzblList = new ArrayList<FZXX_BL>();
				fzblList = (List<FZXX_BL>) result;
				if (fzblList != null) {
					mResponseObject = result;
					successListener.onSuccessResponse(mResponseObject);
				} else {
					errorListener.onErrorResponse(mErrorString);
				}
			}

			@Override
			protected void onCancelled() {
				Log.d("该线程的cancell事件触发了", "---------------");
				if (cancleListener != null) {
					cancleListener.onCancleResponse();
				}
			}
		};
	}
}
