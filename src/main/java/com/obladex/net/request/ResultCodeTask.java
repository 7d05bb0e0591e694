package com.obladex.net.request;

import com.obladex.callback.ResultCodeCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.ResultCodeModel;

/**
 * Fetches a ResultCodeModel from account and the keys and values arrays. run() has no switch, so
 * it fetches whatever requestCode holds.
 */
public class ResultCodeTask extends BaseTask {
    private ResultCodeModel resultCode;
    private ResultCodeCallback listener;
    private int retryCount = 0;
    private String accessToken = null;
    private String[] keys, values;
    private String account;

    public ResultCodeTask(boolean async, ResultCodeCallback listener, String account,String[] keys, String[] values, String accessToken) {
        this.async = async;
        this.keys = keys;
        this.values = values;
        this.account=account;
        // requestCode is not passed in and keeps its inherited value
        this.requestCode=requestCode;
        this.listener=listener;
        this.accessToken = accessToken;
    }

    public void deliver() {
        listener.getJsonData(requestCode,resultCode,successMessage);
    }

    @Override
    public void run() {
        // accessToken is always the constructor's argument; the field's null initializer is
        // overwritten there.
        resultCode=ApiClient.fetchResultCode(accessToken, account,keys, values);
        if (async)
            AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
        else
            deliver();
    }

}
