// Stand-in for the WeChat SDK (not served by any registry; a billing stand-in that never pays): the
// IWXAPI handle under the obfuscated names the app calls, implemented by the same stand-in:
// a(String) registerApp, a(request) sendReq, a(Intent, handler) handleIntent, a() WeChat installed,
// b() API supported.
package com.tencent.mm.sdk.f;

import android.content.Intent;

public interface a_2 {
    boolean a(String appId);

    boolean a(com.tencent.mm.sdk.d.a_2 req);

    boolean a(Intent intent, b_2 handler);

    boolean a();

    boolean b();
}
