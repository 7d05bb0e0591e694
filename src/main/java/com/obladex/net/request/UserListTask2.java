/*
 * Fetches a list of users for one city id and passes it to a UserListCallback2. The constructor
 * only stores its arguments. run() does the request and then delivers directly or through the
 * app-wide result handler, depending on async.
 */
package com.obladex.net.request;

import com.obladex.callback.UserListCallback2;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.UserModel;

import java.util.List;

/**
 * Lists the sellers of city cityId for code 1009. The inherited requestCode serves as both the switch
 * value and the queue key.
 */
public class UserListTask2 extends BaseTask {
    private UserListCallback2 listener;
    private List<UserModel> users;
    private String cityId;

    public UserListTask2(int requestCode, String cityId, boolean async, UserListCallback2 listener) {
        this.requestCode = requestCode;
        this.cityId = cityId;
        this.async = async;
        this.listener = listener;
    }

    public void deliver() {
        listener.getJsonData(requestCode, users, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            // Any other code skips the fetch, so users stays null and the listener is never
            // called.
            case 1009:
                users = ApiClient.getUserList(cityId, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
