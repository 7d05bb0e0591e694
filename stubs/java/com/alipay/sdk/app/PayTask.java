// Stand-in for the Alipay SDK (not served by any registry). It is a billing stand-in that never pays:
// pay() answers at once, for every order, with Alipay's result text for "the user cancelled" (result
// status 6001). No switch makes it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static final String USER_CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Pays the order described by orderInfo; the result is never paid. */
    public String pay(String orderInfo) {
        return USER_CANCELLED;
    }
}
