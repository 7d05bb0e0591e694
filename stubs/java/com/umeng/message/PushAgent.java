// Stand-in for the Umeng push SDK (not served by any registry). There is no push service: enable()
// registers the device by generating a device token locally (kept by UmengRegistrar), and
// onAppStart() only notes the start.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private Context context;
    private boolean enabled;
    private boolean started;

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

    /** Notes that the app started. */
    public void onAppStart() {
        started = true;
    }

    /** Turns push on, registering the device. */
    public void enable() {
        enabled = true;
        UmengRegistrar.register(context);
    }
}
