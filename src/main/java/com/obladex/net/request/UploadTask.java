/*
 * Sends a registration request, with text fields and an image byte array in one call, and reports
 * the raw reply kept in the inherited responseData. Delivery is immediate, or goes through the
 * app-wide result handler when async is set.
 */
package com.obladex.net.request;

import com.obladex.callback.ShareCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Registers with mobile, SMS code, avatar image, nickname and password for code 1022.
 */
public class UploadTask extends BaseTask {
    String mobile, code, nickname, password;
    /**
     * Only the array reference is stored, so any changes the caller makes to it before run() are
     * what gets sent.
     */
    byte[] image;
    /**
     * Hides the inherited requestCode.
     */
    int requestCode;
    private ShareCallback listener;

    public UploadTask(boolean async, int requestCode, ShareCallback listener, String mobile, String code, byte[] image, String nickname, String password) {
        this.async = async;
        this.listener = listener;
        this.mobile = mobile;
        this.code = code;
        this.image = image;
        this.nickname = nickname;
        this.password = password;
        this.requestCode = requestCode;
    }

    public void deliver() {
        listener.getJsonData(requestCode, responseData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 1022:
                responseData = ApiClient.register(mobile, code, image, nickname, password, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
