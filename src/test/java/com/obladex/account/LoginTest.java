/*
 * Checks the login screen against the local backend: a seeded user logs in and the screen closes
 * with result code 154, and bad input is caught on the screen before a wrong password is refused
 * by the server. setUp resets the store before every test. login() types both fields, clicks and
 * idles the main looper once, so only on-screen checks have settled when it returns.
 */
package com.obladex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.LoginActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static void login(Activity a, String phone, String pwd) {
        ((TextView) a.findViewById(R.id.et_login_phone)).setText(phone);
        ((TextView) a.findViewById(R.id.et_login_pwd)).setText(pwd);
        a.findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void logsInAndAnswers154() throws Exception {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Writes target/screens/login.txt and login.png before anything is typed, so they show the
        // empty form.
        TestBackend.dump(a, "login");
        login(a, "13900000001", "123456");
        TestBackend.waitFor(a::isFinishing);
        assertEquals(154, shadowOf(a).getResultCode());
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("login"));
        // The seeded user with this phone has id 2; the token the server returned must also be
        // kept in the USER_INFO preferences.
        assertEquals("2", MyApplication.getInstance().currentUser.getId());
        assertEquals("13900000001", MyApplication.getInstance().mobile);
        assertEquals(MyApplication.getInstance().token,
                PreferenceUtils.getStringPreference(a, "USER_INFO", "TOKEN", ""));
    }

    @Test
    public void checksInputAndShowsServerError() {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(a, "", "123456");
        assertEquals(a.getString(R.string.login_phone_is_null), ShadowToast.getTextOfLatestToast());
        login(a, "1380000000", "123456");
        assertEquals(a.getString(R.string.login_phone_illegal), ShadowToast.getTextOfLatestToast());
        login(a, "13800000000", "");
        assertEquals(a.getString(R.string.user_tips_psw_empty), ShadowToast.getTextOfLatestToast());
        login(a, "13800000000", "12345");
        assertEquals(a.getString(R.string.user_tips_psw_invalid), ShadowToast.getTextOfLatestToast());
        login(a, "13800000000", "654321");
        // The button must come back enabled, which marks the server's answer. After that, its
        // message is the latest toast and the token stays empty.
        TestBackend.waitFor(() -> a.findViewById(R.id.btn_login).isEnabled());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("", MyApplication.getInstance().token);
    }
}
