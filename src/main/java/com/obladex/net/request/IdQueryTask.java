package com.obladex.net.request;

import com.obladex.callback.MessageCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * No constructor: id, name, mobile, requestCode and async must be set on the instance before
 * run(). Reports through onMessage rather than getJsonData.
 */
public class IdQueryTask extends BaseTask {
    String name, mobile;
    long id;
    int requestCode;
    private MessageCallback listener;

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
