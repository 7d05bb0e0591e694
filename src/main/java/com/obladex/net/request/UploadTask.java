package com.obladex.net.request;

import com.obladex.callback.ShareCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Uploads a byte array with its name, file name, MIME type and remark for code 1022.
 */
public class UploadTask extends BaseTask {
    String name, fileName, mimeType, remark;
    byte[] data;
    int requestCode;
    private ShareCallback listener;

    public UploadTask(boolean async, int requestCode, ShareCallback listener, String name, String fileName, byte[] data, String mimeType, String remark) {
        this.async = async;
        this.listener = listener;
        this.name = name;
        this.fileName = fileName;
        // The array is kept by reference, so changes the caller makes before run() are what gets
        // uploaded.
        this.data = data;
        this.mimeType = mimeType;
        this.remark = remark;
        this.requestCode = requestCode;
    }

    public void deliver() {
        listener.getJsonData(requestCode, responseData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 1022:
                // The upload's return value overwrites responseData, which deliver() then passes
                // on.
                responseData = ApiClient.upload(name, fileName, data, mimeType, remark, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
