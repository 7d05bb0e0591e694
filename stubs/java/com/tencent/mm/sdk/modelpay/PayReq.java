// Stand-in for the WeChat SDK (not served by any registry; a billing stand-in that never pays): a pay
// request, filled from the order the app's server prepared.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    public PayReq() {
    }
}
