/*
 * Sends a single request for one order id and passes the plain text reply back. The work happens
 * in run(). Delivery goes through the app-wide result handler when async is set; otherwise it
 * happens at once on the thread that ran run().
 */
package com.obladex.net.request;

import com.obladex.callback.VersionCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Confirms receipt of order orderId for code 1033 and returns the reply text through a
 * VersionCallback.
 */
public class BindingTask extends BaseTask{
    private VersionCallback listener;
    String orderId;
    private String resultText;

    public BindingTask(int requestCode,String orderId,boolean async,VersionCallback listener){
        this.requestCode=requestCode;
        this.orderId=orderId;
        this.listener=listener;
        this.async=async;
    }

    public void deliver() {
        listener.getJsonData(requestCode,resultText,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode){
            // Other codes fall through the switch with no call and no delivery.
            case 1033:
                resultText = ApiClient.confirmReceipt(orderId,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
