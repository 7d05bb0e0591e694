/*
 * Sends an id, a name and a mobile number in one request and reports the raw reply, which run()
 * stores in the inherited responseData. Delivery goes through the app-wide result handler when
 * async is set, otherwise straight to the listener.
 */
package com.obladex.net.request;

import com.obladex.callback.MessageCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Queries id, name and mobile for code 1029. Reports through onMessage rather than getJsonData.
 */
public class IdQueryTask extends BaseTask {
    String name, mobile;
    long id;
    /**
     * This field hides the inherited requestCode, which the constructor leaves unassigned.
     */
    int requestCode;
    private MessageCallback listener;

    public IdQueryTask(boolean async, int requestCode, MessageCallback listener, long id, String name, String mobile) {
        this.async = async;
        this.requestCode = requestCode;
        this.listener = listener;
        this.id = id;
        this.name = name;
        this.mobile = mobile;
    }

    public void deliver() {
        listener.onMessage(requestCode, responseData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 1029:
                responseData = ApiClient.queryId(id, name, mobile, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
