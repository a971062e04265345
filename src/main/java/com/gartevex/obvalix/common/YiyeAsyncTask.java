package com.gartevex.obvalix.common;

import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executors;

/**
 * Runs tasks on a shared fixed-size thread pool where the platform supports it.
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 */
public abstract class YiyeAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * On Honeycomb and later, all tasks share a pool of seven threads that is created on first use
     * and kept in Common. Older releases use the default execute.
     */
    public void Execute(Params... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (Common.LIMITED_TASK_EXECUTOR == null) {
                Common.LIMITED_TASK_EXECUTOR = Executors
                        .newFixedThreadPool(7);
            }
            super.executeOnExecutor(Common.LIMITED_TASK_EXECUTOR, params);
        } else {
            super.execute(params);
        }
    }

}
