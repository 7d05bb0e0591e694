package com.obladex.net.request;

import com.obladex.callback.LoginCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Resets the pay password (mobile, new payPassword, SMS code) for code 1098 and reports through a LoginCallback.
 */
public class AddressTask2 extends BaseTask {
    String mobile, payPassword, code;
    int requestCode;
    private LoginCallback listener;

    public AddressTask2(Boolean asyncFlag, int requestCode, LoginCallback listener, String mobile, String payPassword, String code) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.mobile = mobile;
        this.payPassword = payPassword;
        this.code = code;
        this.async = asyncFlag;
    }

    public void deliver() {
        listener.getJsonData(requestCode, responseData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 1098:
                // mobile, payPassword and code are all String. Keep this order, since a swap compiles
                // silently.
                responseData = ApiClient.resetPayPassword(mobile, payPassword, code, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
