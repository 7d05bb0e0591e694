/*
 * Queries payment status in one of two ways: by order number and user token (code 1038), or by
 * transaction id and user token (code 1403). Both branches store a PayModel in payResult and
 * report it through the same deliver(), either at once or through the app-wide result handler.
 */
package com.obladex.net.request;

import com.obladex.callback.PayStatusCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.PayModel;

public class PayStatusTask extends BaseTask {
    String orderNo, userToken,transactionId;
    private PayStatusCallback listener;
    int requestCode23;
    private PayModel payResult;

    /**
     * Use this constructor for code 1038. It sets orderNo, which that branch sends; transactionId
     * stays null.
     */
    public PayStatusTask(boolean async,int requestCode23,String orderNo,String userToken, PayStatusCallback listener){
        this.requestCode23=requestCode23;
        this.listener=listener;
        this.orderNo = orderNo;
        this.userToken = userToken;
        this.async=async;
    }

    /**
     * Use this constructor for code 1403. It sets transactionId, which that branch reads together
     * with userToken.
     */
    public PayStatusTask(boolean async,int requestCode23,String orderNo,String userToken,String transactionId,PayStatusCallback listener){
        this.requestCode23=requestCode23;
        this.listener=listener;
        this.userToken = userToken;
        this.transactionId = transactionId;
        this.async=async;
    }

    public void deliver() {
        listener.getJsonData(requestCode23,payResult,successMessage);
    }

    @Override
    public void run() {
        // A code other than 1038 or 1403 does nothing and never reaches the listener.
        switch (requestCode23) {
            case 1038:
                payResult = ApiClient.queryPayStatus(orderNo, userToken, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode23, this);
                else
                    deliver();
                break;
            case 1403:
                payResult = ApiClient.queryPayStatusByTransaction(transactionId, userToken,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode23, this);
                else
                    deliver();
        }
    }
}
