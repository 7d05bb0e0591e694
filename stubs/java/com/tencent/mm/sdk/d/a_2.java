// Stand-in for the WeChat SDK (not served by any registry; a billing stand-in that never pays): the
// request base under the obfuscated name the app calls; one with BaseReq.
package com.tencent.mm.sdk.d;

import com.tencent.mm.sdk.modelbase.BaseReq;

public abstract class a_2 extends BaseReq {
}
