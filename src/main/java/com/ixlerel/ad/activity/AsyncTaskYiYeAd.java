/*
 * Base background task that runs subclass work off the main thread and routes the outcome back
 * onto it. execute stores the context and starts the task. doInBackground calls run and records a
 * caught SOAP fault or other exception in fields instead of letting it escape. onPostExecute then
 * calls complete and, unless the task was cancelled, either success or the handler matching the
 * recorded error. Subclasses override run and any hooks; by default each handler shows a long
 * toast.
 */
package com.ixlerel.ad.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import org.ksoap2.SoapFault;

/**
 * 广告异步任务
 *
 * @param <TaskContext> 异步Task执行环境
 * @param <Params> 异步Task输入参数
 * @param <Progress> 异步Task进度信息
 * @param <Result> 异步Task输出参数
 */
public class AsyncTaskYiYeAd<TaskContext extends Context,Params,Progress,Result> extends AsyncTask<Params, Progress, Result> {
    /**
     * Set only by the two-argument execute; starting through the inherited execute leaves it null
     * for the toasts and for getContext.
     */
    private TaskContext context;
    private SoapFault soapFault;
    private Exception error;

    public TaskContext getContext() {
        return context;
    }

    /**
     * @return 是否出错
     */
    public boolean isHasError() {
        return error != null || soapFault != null;
    }

    /**
     * @return 是否SOAP服务错误
     */
    public boolean isHasSOAPError(){
        return soapFault != null;
    }

    /**
     * 处理异常
     * 如果异步类中没有重载这个方法，那么默认是显示应用发生未知错误。
     * @param error
     */
    protected void handleException(Exception error){
    	Toast.makeText(context, "抱歉,应用发生未知错误", Toast.LENGTH_LONG).show();
    }

    /**
     * 处理SOAP异常
     * 如果异步类中没有重载这个方法，那么默认是显示服务错误信息
     * @param soapFault
     */
    protected void handleSoapFault(SoapFault soapFault){
    	Toast.makeText(context, soapFault.faultstring, Toast.LENGTH_LONG).show();
    }

    /**
     * 处理超时
     * 如果异步类中没有重载这个方法，默认是显示连接服务器超时
     * @param error
     */
    protected void handleTimeout(IOException error){
    	Toast.makeText(context, "连接服务器超时", Toast.LENGTH_LONG).show();
    }

    /**
     * @param context Task任务的执行环境
     * @param params Task任务的输入参数
     */
    public void execute(TaskContext context, Params... params) {
        this.context = context;
    	super.execute(params);
    }

    /**
     * 任务完成
     * @param result 任务的返回结果如果有错误，则为null
     */
    protected void complete(Result result) {

    }

    /**
     * 任务成功完成并且没有任何错误
     * @param result
     */
    protected void success(Result result) {

    }

    /**
     * 具体的任务执行
     *
     * @param params 由上至下继承的入口
     * @return 任务的结果
     * @throws SoapFault
     * @throws Exception
     */
    protected Result run(Params... params) throws SoapFault, Exception{
        return null;
    }

    /**
     * onPostExecute方法实现，出错则调用Handler方法，任务完成总是调用Complete方法
     */
    @Override
    protected void onPostExecute(Result result) {
        // complete runs before any outcome branch, so cleanup such as dismissing a dialog happens
        // on success and on error alike.
        complete(result);
        if (!super.isCancelled()) {
            if (!isHasError()) {
                success(result);
            } else {
                if (isHasSOAPError()) {
                    handleSoapFault(soapFault);
                } else if (error instanceof IOException) {
                	handleTimeout((IOException) error);
                } else {
                    handleException(error);
                }
            }
        }
    }

    /**
     * 任务执行，捕获错误
     */
    @Override
    protected Result doInBackground(Params... params) {
        Result result = null;
        // The SoapFault clause comes first so faults go to handleSoapFault; each branch clears the
        // other field, so at most one error is recorded.
        try {
        	result = run(params);
            error = null;
            soapFault = null;
        }
        catch (SoapFault s) {
            soapFault = s;
            error = null;
        }
        catch (Exception e) {
            error = e;
            soapFault = null;
        }
        return result;
    }
}
