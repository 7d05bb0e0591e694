// Stand-in for the Umeng push SDK (not served by any registry): the device token the push service
// registered the device with. The token is generated locally when PushAgent.enable() first
// registers and kept in the app's preferences; before that it is "".
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {
    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_TOKEN = "device_token";

    /** The device token, or "" while the device is not registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    static void register(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_TOKEN, "").length() == 0) {
            String token = UUID.randomUUID().toString().replace("-", "")
                    + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
