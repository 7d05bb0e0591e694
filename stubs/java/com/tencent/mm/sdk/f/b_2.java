// Stand-in for the WeChat SDK (not served by any registry; a billing stand-in that never pays): the
// event handler under the obfuscated names the app implements.
package com.tencent.mm.sdk.f;

public interface b_2 {
    void onReq(com.tencent.mm.sdk.d.a_2 req);

    void onResp(com.tencent.mm.sdk.d.b_2 resp);
}
