// Stand-in for the WeChat SDK (not served by any registry; a billing stand-in that never pays): the
// pay request under the obfuscated names the app calls: c appId, d partnerId, e prepayId, f nonceStr,
// g timeStamp, h packageValue, i sign, j extData.
package com.tencent.mm.sdk.e;

public class a_2 extends com.tencent.mm.sdk.d.a_2 {
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;

    public a_2() {
    }
}
