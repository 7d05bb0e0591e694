// Stand-in for the Umeng share/social SDK (not served by any registry). No platform is available:
// nothing can be logged in, so deleting a platform's authorisation reports it as not available
// (status NOT_AVAILABLE, never 200).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

public class UMSocialService {
    static final int NOT_AVAILABLE = -1;

    private final SocializeEntity entity = new SocializeEntity();

    /** Removes the app's authorisation on the platform (third-party logout). */
    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeClientListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(NOT_AVAILABLE, entity);
        }
    }
}
