package com.obladex.net.request;

import com.obladex.model.UserModel;

import java.util.List;

import com.obladex.callback.UserListPageCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * Lists the sellers of performance performId (priceId, sellerId optional); mode is not sent,
 * only handed back to the callback with the result list.
 */
public class UserLoginTask extends BaseTask {
    private UserListPageCallback callback;
    private List<UserModel> users;
    String performId;
    String priceId;
    int pageSize;
    int page;
    int mode;
    String sellerId;

    public UserLoginTask(int requestCode ,String performId,int pageSize, int page, String priceId, boolean async,
                         UserListPageCallback callback,int mode,String sellerId) {
        this.requestCode = requestCode;
        this.performId = performId;
        this.callback = callback;
        this.async = async;
        this.pageSize = pageSize;
        this.page = page;
        this.mode = mode;
        this.priceId = priceId;
        this.sellerId = sellerId;
    }

    public void deliverResult() {
        callback.getJsonData(requestCode,mode, users, successMessage);
    }

    @Override
    public void run() {
        // Only request code 1003 triggers the call; any other code leaves users null and delivers
        // nothing.
        switch (requestCode) {
            case 1003:
                // Argument order differs from the constructor: the task goes before sellerId, which
                // comes last.
                users = ApiClient.getUserList(performId,priceId,pageSize,page,this,sellerId);
                if (async) {
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                } else {
                    deliverResult();
                }
                break;
        }
    }
}
