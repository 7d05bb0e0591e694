package com.obladex.net.request;

import com.obladex.callback.SellerInfoCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.SellerInfoModel;

/**
 * requestCode picks the branch (150326) and keys the queue; sellerId, page and pageSize
 * are sent to the server.
 */
public class SellerInfoTask extends BaseTask {
    private SellerInfoCallback listener;
    private SellerInfoModel sellerInfo;
    String sellerId;
    int page, pageSize, loadType;

    public SellerInfoTask(int requestCode, String sellerId, int page, int pageSize, boolean async, int loadType, SellerInfoCallback listener) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.sellerId = sellerId;
        this.page = page;
        this.pageSize = pageSize;
        this.async = async;
        this.loadType = loadType;
    }

    public void deliver() {
        // loadType is not sent to the server; it only travels back to the callback with sellerInfo.
        listener.getJsonData(requestCode, loadType, sellerInfo, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 150326:
                sellerInfo = ApiClient.getSellerInfo(sellerId, page, pageSize, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
