// Stand-in for the Umeng share/social SDK (not served by any registry): its listener holder; the app
// uses the client listener (status 200 means done).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SocializeEntity;

public final class SocializeListeners {
    public interface SocializeClientListener {
        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }
}
