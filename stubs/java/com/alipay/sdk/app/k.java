// Stand-in for the Alipay SDK (not served by any registry): PayTask under the obfuscated names the
// app calls; a(orderInfo) is pay(orderInfo), so it never pays either.
package com.alipay.sdk.app;

import android.app.Activity;

public class k extends PayTask {
    public k(Activity activity) {
        super(activity);
    }

    public String a(String orderInfo) {
        return pay(orderInfo);
    }
}
