/*
 * Requests a refund for the orders named in one orderIds string, with a reason, and returns the
 * server's text reply through an ImageCallback. run() makes the call, then delivers at once or
 * through the app-wide result handler.
 */
package com.obladex.net.request;

import com.obladex.callback.ImageCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

public class StringQueryTask extends BaseTask {
    /**
     * This requestCode hides the inherited one, which stays unassigned.
     */
    int requestCode;
    String orderIds, reason;
    private ImageCallback listener;
    private String resultText;

    public StringQueryTask(boolean async,int requestCode,String orderIds,String reason,ImageCallback listener){
        this.requestCode=requestCode;
        this.orderIds=orderIds;
        this.reason=reason;
        this.listener=listener;
        this.async=async;
    }

    public void deliver() {
        listener.getJsonData(requestCode,resultText,successMessage);
    }

    @Override
    public void run() {
        // Codes other than 1037 leave resultText null and skip delivery.
        switch (requestCode){
            case 1037:
                // orderIds and reason keep constructor order. Both are String, so a swap
                // still compiles.
                resultText = ApiClient.requestRefund(orderIds,reason,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode,this);
                else
                    deliver();
                break;
        }
    }
}
