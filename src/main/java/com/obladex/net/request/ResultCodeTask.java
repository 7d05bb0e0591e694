package com.obladex.net.request;

import com.obladex.callback.ResultCodeCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.ResultCodeModel;

/**
 * Fetches a ResultCodeModel from url and the keys and values arrays. run() has no switch, so
 * it fetches whatever requestCode holds.
 */
public class ResultCodeTask extends BaseTask {
    private ResultCodeModel resultCode;
    private ResultCodeCallback listener;
    private int retryCount = 0;
    private String method = null;
    private String[] keys, values;
    private String url;

    public ResultCodeTask(boolean async, ResultCodeCallback listener, String url,String[] keys, String[] values, String method) {
        this.async = async;
        this.keys = keys;
        this.values = values;
        this.url=url;
        // requestCode is not passed in and keeps its inherited value
        this.requestCode=requestCode;
        this.listener=listener;
        this.method = method;
    }

    public void deliver() {
        listener.getJsonData(requestCode,resultCode,successMessage);
    }

    @Override
    public void run() {
        // method is always the constructor's argument; the field's null initializer is
        // overwritten there.
        resultCode=ApiClient.fetchResultCode(method, url,keys, values);
        if (async)
            AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
        else
            deliver();
    }

}
