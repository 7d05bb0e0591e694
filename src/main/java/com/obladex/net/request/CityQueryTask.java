package com.obladex.net.request;

import com.obladex.callback.StatusCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Sends an SMS code to mobile (type: what for) for code 1027 and reports the reply text through a StatusCallback.
 */
public class CityQueryTask extends BaseTask {
    int requestCode, type;
    String mobile;
    private StatusCallback listener;

    public CityQueryTask(boolean async, int requestCode, StatusCallback listener, String mobile, int type) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.mobile = mobile;
        this.type = type;
        this.async = async;
    }

    public void deliver() {
        listener.getJsonData(requestCode, responseData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 1027:
                // Both mobile and type are sent unchecked, so a null mobile or zero type passes
                // through unchanged.
                responseData = ApiClient.sendSmsCode(mobile, type, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }

    }
}
