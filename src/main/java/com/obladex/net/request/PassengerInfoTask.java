package com.obladex.net.request;

import com.obladex.callback.SearchCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Submits passenger details for code 1071 and reports through a SearchCallback.
 */
public class PassengerInfoTask extends BaseTask {
    String name, idType, idNumber, phone, email;
    private SearchCallback listener;
    int requestCode;


    public PassengerInfoTask(boolean async, int requestCode, SearchCallback listener,String name,String idType,String idNumber,String phone,String email) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.name = name;
        this.idType = idType;
        this.idNumber = idNumber;
        this.phone = phone;
        this.email = email;
        this.async = async;
    }

    public void deliver() {
        listener.getJsonData(requestCode, responseData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 1071:
                // Five String arguments in constructor order, where a swap compiles silently.
                // responseData is set from the return value before deliver() reads it.
                responseData = ApiClient.submitPassenger(name, idType, idNumber, phone,email,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
