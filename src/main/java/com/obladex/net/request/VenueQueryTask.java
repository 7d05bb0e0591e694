/*
 * Sends one request naming an address id and reports the raw reply held in the inherited
 * responseData. The delivery path follows async: the app-wide result handler when it is set, a
 * direct call to deliver() otherwise.
 */
package com.obladex.net.request;

import com.obladex.callback.MessageCallback2;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Makes address addressId the default for code 1086 and reports responseData through MessageCallback2.
 */
public class VenueQueryTask extends BaseTask {
    /**
     * This field hides the inherited requestCode, which the constructor never assigns.
     */
    int requestCode;
    String addressId;
    private MessageCallback2 listener;

    public VenueQueryTask(boolean async, int requestCode, MessageCallback2 listener, String addressId) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.async = async;
        this.addressId = addressId;
    }

    public void deliver() {
        listener.getJsonData(requestCode, responseData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            // Any code other than 1086 sends nothing and never reaches the listener.
            case 1086:
                responseData = ApiClient.setDefaultAddress(addressId, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
