/*
 * Covers the sign-up screen reached from the login screen's top-right button; each test starts
 * from the intent that click produced. Fields are filled by setting their text directly. Local
 * checks are read from the latest toast after idling the main looper, while server answers are
 * awaited through TestBackend. One test picks and crops an avatar, fetches an SMS code from the
 * backend and registers, expecting stored user details and both screens finished; the other walks
 * the local checks in order, then the server refusals and the agreement page.
 */
package com.obladex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.AgreementActivity;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.RegisterActivity;
import com.obladex.backend.Backend;
import com.obladex.fragment.RegisterFragment;
import com.obladex.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private Activity login;
    private Activity register;

    @Before
    public void openFromLogin() {
        TestBackend.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.top_right_btn).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The register screen is built from the captured intent rather than a blank one, so it
        // gets whatever the login screen put there.
        register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) register.findViewById(id)).setText(text);
    }

    /**
     * Clicks sign-up and returns the latest toast; idling the main looper lets a toast posted by
     * the local checks show first. Server refusals arrive later and are awaited with
     * TestBackend.waitFor instead.
     */
    private String signAndToast() {
        register.findViewById(R.id.threelayout_bt_sign).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Types the phone, asks for a code and waits until the backend has recorded one for that
     * number, then types that same code so sign-up gets past the code check.
     */
    private void sendCode(String phone) {
        type(R.id.threelayout_et_tel, phone);
        register.findViewById(R.id.threelayout_tv_send_msg).performClick();
        TestBackend.waitFor(() -> Backend.lastSmsCode(phone) != null);
        type(R.id.threelayout_et_vcode, Backend.lastSmsCode(phone));
    }

    @Test
    public void registersWithAvatarAndLeavesLogin() throws Exception {
        RegisterFragment fragment = (RegisterFragment) ((RegisterActivity) register).getSupportFragmentManager()
                .findFragmentById(R.id.register_act_layout);
        register.findViewById(R.id.threelayout_tv_select_head).performClick();
        assertTrue(fragment.menu_popupWindow.isShowing());
        fragment.menu_popupWindow.getContentView().findViewById(R.id.setimage_btn_img).performClick();
        // pickAndCrop returns the cropped file; that file must be gone once registration finishes.
        File cropped = MediaAnswers.pickAndCrop(register, 150);
        assertFalse(fragment.menu_popupWindow.isShowing());
        assertNotNull(((ImageView) register.findViewById(R.id.threelayout_tv_icon)).getDrawable());

        sendCode("13700000061");
        type(R.id.threelayout_et_nickname, "新朋友");
        type(R.id.threelayout_et_pwd, "abc123");
        type(R.id.threelayout_et_pwd2, "abc123");
        register.findViewById(R.id.threelayout_bt_sign).performClick();
        // The nickname saved in preferences marks a finished sign-up; only after that is the login
        // screen expected to finish as well.
        TestBackend.waitFor(() -> "新朋友".equals(PreferenceUtils.getStringPreference(register, "USER_INFO", "NICKNAME", "")));
        TestBackend.waitFor(login::isFinishing);
        assertTrue(register.isFinishing());
        assertEquals("13700000061", PreferenceUtils.getStringPreference(register, "USER_INFO", "MOBILE", ""));
        // The stored token must carry the backend's token- prefix, and the new user's e-wallet
        // status is expected to be 0.
        assertTrue(PreferenceUtils.getStringPreference(register, "USER_INFO", "TOKEN", "").startsWith("token-"));
        assertEquals("0", PreferenceUtils.getStringPreference(register, "USER_INFO", "EWALLET_STATUS", ""));
        assertTrue(PreferenceUtils.getStringPreference(register, "USER_INFO", "USER_IMAGE", "").contains("/img/avatar"));
        assertFalse(cropped.exists());
    }

    @Test
    public void checksInputAgreementAndServerErrors() {
        // Each step fixes the previous complaint and asserts the next one, so these lines follow
        // the order in which the screen checks its fields, starting with an empty form.
        assertEquals(register.getString(2131427371), signAndToast());
        type(R.id.threelayout_et_tel, "23800000000");
        // A number starting with 2 is refused both on sign-up and when asking for a code, with the
        // same message.
        assertEquals(register.getString(2131427358), signAndToast());
        register.findViewById(R.id.threelayout_tv_send_msg).performClick();
        assertEquals(register.getString(2131427358), ShadowToast.getTextOfLatestToast());
        type(R.id.threelayout_et_tel, "13700000062");
        assertEquals(register.getString(2131427372), signAndToast());
        type(R.id.threelayout_et_vcode, "0000");
        assertEquals(register.getString(2131427363), signAndToast());
        type(R.id.threelayout_et_pwd, "12345");
        assertEquals(register.getString(2131427360), signAndToast());
        type(R.id.threelayout_et_pwd, "12345678901234567");
        // A five-character and a seventeen-character password get the same message, so both ends
        // of the length rule are exercised.
        assertEquals(register.getString(2131427360), signAndToast());
        type(R.id.threelayout_et_pwd, "123456");
        type(R.id.threelayout_et_pwd2, "123465");
        assertEquals("两次输入的密码不一致", signAndToast());
        type(R.id.threelayout_et_pwd2, "123456");
        // The agreement box starts ticked: this click unticks it for the check, and the next one
        // ticks it again before the server is asked.
        register.findViewById(R.id.iv_agreement).performClick();
        assertEquals(register.getString(2131427356), signAndToast());
        register.findViewById(R.id.iv_agreement).performClick();

        // the server refuses a wrong code and a phone already registered; the screen stays
        type(R.id.threelayout_et_nickname, "路人");
        register.findViewById(R.id.threelayout_bt_sign).performClick();
        // The code 0000 was never sent to this phone, so the server refuses it and the screen
        // stays open.
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // This number is expected to be registered on the backend already.
        type(R.id.threelayout_et_tel, "13800000000");
        register.findViewById(R.id.threelayout_bt_sign).performClick();
        TestBackend.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        // The agreement link opens a separate page, whose back button finishes it.
        register.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        assertEquals("注册协议", ((TextView) page.findViewById(R.id.top_title_tv)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_agreement_content)).getText().toString().startsWith("用户注册协议"));
        page.findViewById(R.id.top_left_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
