// Stand-in for the WeChat SDK (not served by any registry): the one implementation behind both the
// readable IWXAPI and its obfuscated twin com.tencent.mm.sdk.f.a_2. It is a billing stand-in that
// never pays: it acts as a WeChat whose user cancels every payment. Sending a pay request starts the
// app's <package>.wxapi.WXPayEntryActivity with a pay response (type 5) of errCode -2 (the user
// cancelled), and handleIntent hands that response to the handler, so the app's not-paid paths run.
// No switch makes it answer paid.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

final class WXApiStandIn implements IWXAPI, com.tencent.mm.sdk.f.a_2 {
    private static final String EXTRA_RESP_TYPE = "wxapi_standin_resp_type";
    private static final String EXTRA_RESP_ERRCODE = "wxapi_standin_resp_errcode";
    private static final int TYPE_PAY = 5;
    private static final int ERR_USER_CANCEL = -2;

    private final Context context;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq) && !(req instanceof com.tencent.mm.sdk.e.a_2)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtra(EXTRA_RESP_TYPE, TYPE_PAY);
        intent.putExtra(EXTRA_RESP_ERRCODE, ERR_USER_CANCEL);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
            return false;
        }
        final int type = intent.getIntExtra(EXTRA_RESP_TYPE, 0);
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return type;
            }
        };
        resp.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, ERR_USER_CANCEL);
        handler.onResp(resp);
        return true;
    }

    // The obfuscated twin's members.

    @Override
    public boolean a(String appId) {
        return registerApp(appId);
    }

    @Override
    public boolean a(com.tencent.mm.sdk.d.a_2 req) {
        return sendReq(req);
    }

    @Override
    public boolean a(Intent intent, final com.tencent.mm.sdk.f.b_2 handler) {
        return handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(final BaseResp resp) {
                com.tencent.mm.sdk.d.b_2 twin = new com.tencent.mm.sdk.d.b_2() {
                    @Override
                    public int a() {
                        return resp.getType();
                    }
                };
                twin.a = String.valueOf(resp.errCode);
                handler.onResp(twin);
            }
        });
    }

    /** WeChat is installed. */
    @Override
    public boolean a() {
        return true;
    }

    /** WeChat supports the API. */
    @Override
    public boolean b() {
        return true;
    }
}
