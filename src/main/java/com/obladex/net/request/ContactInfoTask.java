package com.obladex.net.request;

import com.obladex.callback.BannerCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Submits contact details for an order under code 1084 and reports through a BannerCallback.
 */
public class ContactInfoTask extends BaseTask {
    String orderNo, userName, phone, idCard, email, address, remark, code;
    int requestCode;
    private BannerCallback listener;

    public ContactInfoTask(boolean async, int requestCode, BannerCallback listener, String orderNo, String userName, String phone, String idCard, String email, String address, String remark, String code) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.async = async;
        this.orderNo = orderNo;
        this.userName = userName;
        this.phone = phone;
        this.idCard = idCard;
        this.email = email;
        this.address = address;
        this.remark = remark;
        this.code = code;
    }

    public void deliver() {
        listener.getJsonData(requestCode, responseData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 1084:
                // Eight String arguments in a fixed order; swapping two still compiles, so keep
                // them matched to the constructor. The reply replaces responseData.
                responseData = ApiClient.submitContactInfo(orderNo, userName, phone, idCard, email, address, remark, code, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
