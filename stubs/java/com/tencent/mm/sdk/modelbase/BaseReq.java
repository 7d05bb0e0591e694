// Stand-in for the WeChat SDK (not served by any registry; a billing stand-in that never pays): the
// base of requests sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
