/*
 * Checks that opening a screen after sign-in registers the device for push messages, and that the
 * common request parameters carry that device id together with the signed-in user's token, user id
 * and app type.
 */
package com.obladex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obladex.TestBackend;
import com.obladex.activity.BaseFragmentActivity;
import com.obladex.activity.HelpActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.http.HttpUtil;
import com.umeng.message.UmengRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void screensRegisterForPushAndRequestsCarryTheDevice() {
        TestBackend.signIn();
        Robolectric.buildActivity(HelpActivity.class).setup();
        // Building the help screen is what triggers registration, so the id is read only after
        // setup; it must be non-empty and equal to the shared static field.
        String device = UmengRegistrar.getRegistrationId(MyApplication.getInstance());
        assertFalse(device.isEmpty());
        assertEquals(device, BaseFragmentActivity.device_token);

        JSONObject agent = JSON.parseObject(HttpUtil.buildCommonParams());
        assertEquals(device, agent.getString("device_token"));
        // These are the values of the user that TestBackend.signIn logs in.
        assertEquals("token-test-user-1", agent.getString("token"));
        assertEquals("1", agent.getString("user_id"));
        assertEquals(1, agent.getIntValue("app_type"));
    }
}
