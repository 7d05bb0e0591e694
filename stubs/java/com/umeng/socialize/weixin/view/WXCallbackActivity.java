// Stand-in for the Umeng share/social SDK (not served by any registry): the activity WeChat calls back
// for share and login. No share or login is ever sent to WeChat, so there is nothing to hand back:
// it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    public WXCallbackActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
