/*
 * Loads one user record by seller id and reports the UserModel through a UserInfoCallback. run()
 * makes the call, then either delivers at once or gives the task to the app-wide result handler
 * when async is set.
 */
package com.obladex.net.request;

import com.obladex.callback.UserInfoCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.UserModel;

/**
 * Loads seller sellerId under code 1012, using the inherited requestCode.
 */
public class UserInfoTask2 extends BaseTask{
    private UserInfoCallback listener;
    private UserModel user;
    String sellerId;
    public UserInfoTask2(int requestCode,String sellerId,boolean async,UserInfoCallback listener){
        this.requestCode=requestCode;
        this.sellerId=sellerId;
        this.async=async;
        this.listener=listener;
    }

    public void deliver() {
        listener.getJsonData(requestCode,user,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode){
            // Other codes leave user null and never reach the listener.
            case 1012:
                user=ApiClient.getUserInfo(sellerId,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
