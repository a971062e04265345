package com.ixlerel.yybsx.common;

public class Response<T> {
	/**
	 * Callback interface for delivering parsed responses.
	 */
	public static interface SuccessListener<T> {
		/**
		 * T is not used here; the response arrives as Object, so listeners cast it themselves.
		 */
		public void onSuccessResponse(Object response);
	}
	
	/**
	 * Callback interface for delivering error responses.
	 */
	public static interface ErrorListener {
		public void onErrorResponse(String errorCode);
	}
	
	/**
	 * Callback interface for delivering cancellation notices.
	 */
	public static interface CancleListener {
		public void onCancleResponse();
	}

}
