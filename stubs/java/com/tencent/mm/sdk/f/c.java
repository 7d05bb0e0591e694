// Stand-in for the WeChat SDK (not served by any registry; a billing stand-in that never pays): the
// factory under the obfuscated name the app calls; it hands out the same stand-in as WXAPIFactory.
package com.tencent.mm.sdk.f;

import android.content.Context;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class c {
    public static a_2 a(Context context, String appId) {
        return (a_2) WXAPIFactory.createWXAPI(context, appId);
    }

    public static a_2 a(Context context, String appId, boolean checkSignature) {
        return (a_2) WXAPIFactory.createWXAPI(context, appId, checkSignature);
    }
}
