package com.obladex.net.request;

import com.obladex.model.UserModel;

import java.util.List;

import com.obladex.callback.UserListPageCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * Logs in with account, password and captcha; mode is not sent, only handed back to the callback
 * with the result list.
 */
public class UserLoginTask extends BaseTask {
    private UserListPageCallback callback;
    private List<UserModel> users;
    String account;
    String password;
    int type;
    int flag;
    int mode;
    String captcha;

    public UserLoginTask(int requestCode ,String account,int type, int flag, String password, boolean async,
                         UserListPageCallback callback,int mode,String captcha) {
        this.requestCode = requestCode;
        this.account = account;
        this.callback = callback;
        this.async = async;
        this.type = type;
        this.flag = flag;
        this.mode = mode;
        this.password = password;
        this.captcha = captcha;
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
                // Argument order differs from the constructor: the task goes before captcha, which
                // comes last.
                users = ApiClient.getUserList(account,password,type,flag,this,captcha);
                if (async) {
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                } else {
                    deliverResult();
                }
                break;
        }
    }
}
