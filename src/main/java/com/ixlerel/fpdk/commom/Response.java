package com.ixlerel.fpdk.commom;

/**
 * Callback interfaces for delivering request results.
 */
public class Response {

    /** Callback interface for delivering error responses. */
    public interface ErrorListener {
        /**
         * Callback method that an error has occurred, with a
         * user-readable message.
         */
        public void onErrorResponse(String strErr);
    }
    
    public interface CancleListener {
        public void onCancleResponse();
    }

    /** Callback interface for delivering responses. */
    public interface SuccessListener {
        /** Called when a response is received. */
        public void onSuccessResponse(String response);
    }
}
