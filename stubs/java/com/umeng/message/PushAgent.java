// Stand-in for the Umeng push SDK (not served by any registry). There is no push service: enable()
// registers the device by generating a device token locally (kept by UmengRegistrar), and
// onAppStart() does nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private Context context;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        // The latest application context is kept, so a new application (as in tests) is followed.
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    /** Called when the app starts; there is nothing to report it to. */
    public void onAppStart() {
    }

    /** Turns push on, registering the device. */
    public void enable() {
        UmengRegistrar.register(context);
    }
}
