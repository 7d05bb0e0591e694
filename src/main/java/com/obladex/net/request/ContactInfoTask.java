/*
 * Posts one address record to the server and reports the raw reply. The constructor stores all
 * eight strings, and run() sends them in the same order to ApiClient. The reply lands in the
 * inherited responseData before deliver() hands it on.
 */
package com.obladex.net.request;

import com.obladex.callback.BannerCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Saves an address (addressId empty: a new address) under code 1084 and reports through a BannerCallback.
 */
public class ContactInfoTask extends BaseTask {
    String addressId, receiver, mobile, provinceId, cityId, areaId, postcode, address;
    /**
     * This field hides the inherited requestCode. The constructor sets only this one, and both the
     * switch and the callback read it.
     */
    int requestCode;
    private BannerCallback listener;

    public ContactInfoTask(boolean async, int requestCode, BannerCallback listener, String addressId, String receiver, String mobile, String provinceId, String cityId, String areaId, String postcode, String address) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.async = async;
        this.addressId = addressId;
        this.receiver = receiver;
        this.mobile = mobile;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.areaId = areaId;
        this.postcode = postcode;
        this.address = address;
    }

    public void deliver() {
        listener.getJsonData(requestCode, responseData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 1084:
                // All eight values are Strings passed by position, so their order must match the
                // constructor's.
                responseData = ApiClient.submitContactInfo(addressId, receiver, mobile, provinceId, cityId, areaId, postcode, address, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
