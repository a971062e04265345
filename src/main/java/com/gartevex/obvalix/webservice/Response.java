package com.gartevex.obvalix.webservice;

/**
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
public class Response<T> {

    /** Callback interface for delivering parsed responses. */
    public interface Listener<T> {
        /** Called when a response is received. */
        public void onResponse(T response);
    }

    /** Callback interface for delivering error responses. */
    public interface ErrorListener {
        /**
         * Callback method that an error has been occurred with the
         * provided user-readable message.
         */
        public void onErrorResponse(String errorMsg);
    }
    
    public interface ProgressUpdateListener{
    	public void onProgressUpdateResponse(String msg);
    }
    
    public interface PreExecuteListener{
    	public void onPreExecuteResponse();
    }
    
    public interface CancelListener{
    	public void onCancelResponse();
    }
}
