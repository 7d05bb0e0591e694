package com.obladex.net.request;

import com.obladex.callback.ConfigCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Exchanges a coupon code for code 1052; the server's text reply goes to a ConfigCallback.
 */
public class CouponTask extends BaseTask{
    private ConfigCallback listener;
    String inputText;
    private String resultText;
    int requestCode;

    public CouponTask(boolean async,int requestCode,String inputText,ConfigCallback listener){
        this.async=async;
        this.requestCode=requestCode;
        this.inputText=inputText;
        this.listener=listener;
    }

    public void deliver() {
        listener.getJsonData(requestCode,resultText,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode){
            case 1052:
                // resultText holds the return value; successMessage is read separately in
                // deliver().
                resultText = ApiClient.exchangeCoupon(inputText,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
