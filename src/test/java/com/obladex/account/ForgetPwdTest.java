/*
 * Drives the password-reset screen in three tests: a reset reached from the login screen, the
 * screen's input checks plus a server refusal, and the same screen opened to bind a phone after
 * third-party login. Each test calls TestBackend.start() first, so the store is back to its seed,
 * and tests that change an account first register a fresh phone through Accounts. The helpers type
 * into fields by id and click. click() only idles the main looper once, so it reads toasts raised
 * on the spot. clickAndWait() polls until a named toast shows, since server answers arrive on a
 * worker thread.
 */
package com.obladex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.ForgetPwdActivity;
import com.obladex.activity.LoginActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    /**
     * The screen under test; every helper below dereferences it, so each test must build it before
     * using them.
     */
    private Activity screen;

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast after a single idle of the main looper, which settles checks made
     * on the screen itself but not answers from the backend.
     */
    private String click(int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Types the phone, asks for a code and waits for the toast that the raw string resource id
     * gives. It then types the code the backend recorded for that phone, reading it only after the
     * wait.
     */
    private void sendCode(String phone) {
        type(R.id.et_forgetpwd_tel, phone);
        clickAndWait(R.id.tv_forgetpwd_get, screen.getString(2131427378));
        type(R.id.et_forgetpwd_vcode, Backend.lastSmsCode(phone));
    }

    /**
     * Polls through TestBackend.waitFor until the latest toast equals the given text, failing
     * after its 10 s limit; the value returned is then that same text.
     */
    private String clickAndWait(int id, String toast) {
        screen.findViewById(id).performClick();
        TestBackend.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resetsPasswordFromLogin() {
        // A fresh phone leaves the seeded users as they are, and the password change below touches
        // only this account.
        TestBackend.start();
        Accounts.register("13700000063", "忘记者", "oldpw1");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_forget_pwd).performClick();
        // The forgot-password link must start ForgetPwdActivity; building the next screen from
        // that very intent keeps whatever extras the login screen put on it.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();

        sendCode("13700000063");
        type(R.id.et_forgetpwd_pwd, "newpw2");
        type(R.id.et_forgetpwd_pwd_two, "newpw2");
        // Waits for the server's success message; the screen is then expected to close itself.
        clickAndWait(R.id.bt_forgetpwd_submit, "修改成功");
        assertTrue(screen.isFinishing());
        // Both logins go through the login screen: the old password must now fail and the new one
        // succeed.
        assertFalse(Accounts.login("13700000063", "oldpw1"));
        assertTrue(Accounts.login("13700000063", "newpw2"));
    }

    @Test
    public void checksInputAndServerErrors() {
        TestBackend.start();
        screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Each step fills one more field, so each toast names the first check that still fails,
        // and these asserts pin down the order of the screen's checks. With nothing typed, both
        // buttons give the same message.
        assertEquals(screen.getString(2131427371), click(R.id.tv_forgetpwd_get));
        assertEquals(screen.getString(2131427371), click(R.id.bt_forgetpwd_submit));
        type(R.id.et_forgetpwd_tel, "138000");
        assertEquals(screen.getString(2131427358), click(R.id.tv_forgetpwd_get));
        assertEquals(screen.getString(2131427358), click(R.id.bt_forgetpwd_submit));
        type(R.id.et_forgetpwd_tel, "13700000069");
        assertEquals(screen.getString(2131427372), click(R.id.bt_forgetpwd_submit));
        type(R.id.et_forgetpwd_vcode, "1234");
        assertEquals(screen.getString(2131427363), click(R.id.bt_forgetpwd_submit));
        type(R.id.et_forgetpwd_pwd, "abc");
        assertEquals(screen.getString(2131427360), click(R.id.bt_forgetpwd_submit));
        type(R.id.et_forgetpwd_pwd, "abcdef");
        assertEquals(screen.getString(2131427363), click(R.id.bt_forgetpwd_submit));
        type(R.id.et_forgetpwd_pwd_two, "abcdeg");
        assertEquals(screen.getString(2131427361), click(R.id.bt_forgetpwd_submit));
        // A mismatched confirmation is cleared from its field as well as reported.
        assertEquals("", ((TextView) screen.findViewById(R.id.et_forgetpwd_pwd_two)).getText().toString());

        // a phone nobody registered: the server's message shows and the screen stays
        type(R.id.et_forgetpwd_pwd_two, "abcdef");
        // Every field now passes the screen's checks, so the request reaches the server and its
        // answer is awaited.
        clickAndWait(R.id.bt_forgetpwd_submit, "该手机号未注册");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void bindsPhoneAfterThirdPartyLogin() {
        TestBackend.start();
        Accounts.register("13700000064", "三方用户", "bindpw1");
        // The isThirdLogin extra switches the screen to phone binding: a different title, no
        // confirm field and the agreement row shown.
        screen = Robolectric.buildActivity(ForgetPwdActivity.class,
                new Intent(MyApplication.getInstance(), ForgetPwdActivity.class).putExtra("isThirdLogin", true))
                .setup().get();
        assertEquals("第三方登录", ((TextView) screen.findViewById(R.id.tv_title_top)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.et_forgetpwd_pwd_two).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_thiredsub_xieyi).getVisibility());
        // Push stays off until the binding succeeds; the final asserts check that it then turns
        // on.
        assertFalse(MyApplication.isPushEnabled);
        assertFalse(screen.isFinishing());

        assertEquals(screen.getString(R.string.user_tips_phone_empty), click(R.id.bt_forgetpwd_submit));
        // Ten digits fail the phone format check, while eleven pass it.
        type(R.id.et_forgetpwd_tel, "1370000006");
        assertEquals(screen.getString(R.string.user_tips_phone_invalid), click(R.id.tv_forgetpwd_get));
        type(R.id.et_forgetpwd_tel, "13700000065");
        assertEquals(screen.getString(R.string.user_tips_vcode_empty), click(R.id.bt_forgetpwd_submit));
        type(R.id.et_forgetpwd_vcode, "1234");
        assertEquals(screen.getString(R.string.user_tips_psw_empty), click(R.id.bt_forgetpwd_submit));
        type(R.id.et_forgetpwd_pwd, "12345");
        assertEquals(screen.getString(R.string.user_tips_psw_invalid), click(R.id.bt_forgetpwd_submit));

        // a phone another user holds is refused by the server
        type(R.id.et_forgetpwd_tel, "13900000001");
        // With phone, code and a six-character password filled, the request goes out, and the
        // server refuses it because a seeded user already holds this number.
        type(R.id.et_forgetpwd_pwd, "bindpw2");
        clickAndWait(R.id.bt_forgetpwd_submit, "该手机号已被绑定！");

        type(R.id.et_forgetpwd_tel, "13700000065");
        // Here the code is read straight from the backend once it has recorded one, rather than
        // after a toast.
        screen.findViewById(R.id.tv_forgetpwd_get).performClick();
        TestBackend.waitFor(() -> Backend.lastSmsCode("13700000065") != null);
        type(R.id.et_forgetpwd_vcode, Backend.lastSmsCode("13700000065"));
        clickAndWait(R.id.bt_forgetpwd_submit, "绑定成功！");
        assertTrue(screen.isFinishing());
        assertTrue(MyApplication.isPushEnabled);
        // The bound phone now logs in with the password set on this screen.
        assertTrue(Accounts.login("13700000065", "bindpw2"));
    }
}
