/*
 * Sends one request naming a message id and returns the server's text. The reply is kept in
 * resultText until deliver() passes it, with the inherited successMessage, to the listener.
 */
package com.obladex.net.request;

import com.obladex.callback.ConfigCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Marks message messageId read for code 1052; the server's text reply goes to a ConfigCallback.
 */
public class CouponTask extends BaseTask{
    private ConfigCallback listener;
    String messageId;
    private String resultText;
    /**
     * Declared here, this requestCode hides the inherited field, which this class never assigns.
     */
    int requestCode;

    public CouponTask(boolean async,int requestCode,String messageId,ConfigCallback listener){
        this.async=async;
        this.requestCode=requestCode;
        this.messageId=messageId;
        this.listener=listener;
    }

    public void deliver() {
        listener.getJsonData(requestCode,resultText,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode){
            // Any code but 1052 leaves resultText null and never calls the listener.
            case 1052:
                resultText = ApiClient.markMessageRead(messageId,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
