package com.obladex.net.request;

import com.obladex.callback.SellerInfoCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.SellerInfoModel;

/**
 * Carries two codes. requestCode picks the branch (150326) and keys the queue, while requestCode35
 * is sent to the server.
 */
public class SellerInfoTask extends BaseTask {
    private SellerInfoCallback listener;
    private SellerInfoModel sellerInfo;
    String token;
    int requestCode35, pageSize, pageNo;

    public SellerInfoTask(int requestCode, String token, int requestCode35, int pageSize, boolean async, int pageNo, SellerInfoCallback listener) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.token = token;
        this.requestCode35 = requestCode35;
        this.pageSize = pageSize;
        this.async = async;
        this.pageNo = pageNo;
    }

    public void deliver() {
        // pageNo is not sent to the server; it only travels back to the callback with sellerInfo.
        listener.getJsonData(requestCode, pageNo, sellerInfo, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 150326:
                sellerInfo = ApiClient.getSellerInfo(token, requestCode35, pageSize, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
