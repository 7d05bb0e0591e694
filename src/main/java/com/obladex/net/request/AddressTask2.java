package com.obladex.net.request;

import com.obladex.callback.LoginCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Saves a name, phone and address for code 1098 and reports through a LoginCallback.
 */
public class AddressTask2 extends BaseTask {
    String name, phone, address;
    int requestCode;
    private LoginCallback listener;

    public AddressTask2(Boolean asyncFlag, int requestCode, LoginCallback listener, String name, String phone, String address) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.async = asyncFlag;
    }

    public void deliver() {
        listener.getJsonData(requestCode, responseData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 1098:
                // name, phone and address are all String. Keep this order, since a swap compiles
                // silently.
                responseData = ApiClient.saveAddress(name, phone, address, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
