package com.obladex.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.RegisterActivity;
import com.obladex.backend.Backend;
import com.obladex.util.PreferenceUtils;

import org.robolectric.Robolectric;

/**
 * Creates a fresh user through the login and register screens, so tests can change its data, and logs users in.
 * Neither calls TestBackend.start() (which puts the store back as seeded): tests call it first.
 */
final class Accounts {

    private Accounts() {
    }

    /** Registers phone / pwd as a user would; afterwards the app holds that user. */
    static void register(String phone, String nickname, String pwd) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.top_right_btn).performClick();
        Activity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((TextView) register.findViewById(R.id.threelayout_et_tel)).setText(phone);
        register.findViewById(R.id.threelayout_tv_send_msg).performClick();
        TestBackend.waitFor(() -> Backend.lastSmsCode(phone) != null);
        ((TextView) register.findViewById(R.id.threelayout_et_vcode)).setText(Backend.lastSmsCode(phone));
        ((TextView) register.findViewById(R.id.threelayout_et_nickname)).setText(nickname);
        ((TextView) register.findViewById(R.id.threelayout_et_pwd)).setText(pwd);
        ((TextView) register.findViewById(R.id.threelayout_et_pwd2)).setText(pwd);
        register.findViewById(R.id.threelayout_bt_sign).performClick();
        TestBackend.waitFor(() -> nickname.equals(
                PreferenceUtils.getStringPreference(register, "USER_INFO", "NICKNAME", ""))
                && nickname.equals(com.obladex.applcation.MyApplication.getInstance().currentUser.getName()));
    }

    /** Logs phone / pwd in through the login screen; returns whether the screen closed. */
    static boolean login(String phone, String pwd) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_login_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(() -> login.isFinishing() || login.findViewById(R.id.btn_login).isEnabled());
        return login.isFinishing();
    }
}
