// Stand-in for the WeChat SDK (not served by any registry; a billing stand-in that never pays): the
// base of responses WeChat hands back. errCode 0 means done; the stand-in only ever answers -2 (the
// user cancelled). getType() is 5 for a pay response.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
