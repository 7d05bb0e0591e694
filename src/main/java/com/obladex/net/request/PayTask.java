/*
 * Starts a payment for one order with a given pay type (code 1553) and reports the resulting
 * PayModel through a PayCallback. Delivery happens directly, or through the app-wide result
 * handler when async is set.
 */
package com.obladex.net.request;

import com.obladex.callback.PayCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.PayModel;

public class PayTask extends BaseTask{
    String orderId,payType;
    /**
     * Both the switch and delivery read this field; the inherited requestCode is not assigned.
     */
    int requestCode22;
    PayCallback listener;
    private PayModel payResult;

    public PayTask(int requestCode22,boolean async,String orderId,String payType,PayCallback listener){
        this.requestCode22=requestCode22;
        this.async=async;
        this.orderId=orderId;
        this.payType=payType;
        this.listener=listener;
    }

    public void deliver() {
        listener.getJsonData(requestCode22,payResult,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode22){
            case 1553:
                payResult=ApiClient.pay(orderId,payType,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode22,this);
                else
                    deliver();
                break;
        }
    }

}
