/*
 * Checks the typed phone and password locally, then posts them to the login address through the
 * shared JSON helper. The reply is read as a code model: code "0" with data holds a user. saveUser
 * writes that user to preferences and to the application object before the screen closes with a
 * result. The login button is disabled while a request is in flight and turned back on when the
 * callback runs.
 */
package com.obladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obladex.R;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.ResultCodeCallback;
import com.obladex.model.ResultCodeModel;
import com.obladex.model.UserModel;
import com.obladex.net.api.ApiConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.PreferenceUtils;

/**
 * Login with phone and password. On success the user goes into prefs USER_INFO and
 * MyApplication, and the screen closes with result 154 and login "1" (read by a caller that asked
 * for a result). Also leads to registration and the forgotten-password screen.
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The login screen created last. RegisterFragment finishes it after a registration.
     */
    public static LoginActivity instance;

    private EditText et_login_phone;
    private EditText et_login_pwd;
    private Button btn_login;

    private void initView() {
        findViewById(R.id.top_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.login_title);
        TextView rightBtn = (TextView) findViewById(R.id.top_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.login_register);
        rightBtn.setOnClickListener(this);

        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        findViewById(R.id.tv_login_forget_pwd).setOnClickListener(this);
    }

    private void requestLogin(final String phone, String pwd) {
        // The button is turned off so repeated taps cannot send a second login while one is
        // pending; the callback turns it back on.
        btn_login.setEnabled(false);
        ResultCodeCallback callback = new ResultCodeCallback() {
            @Override
            public void getJsonData(int requestCode, ResultCodeModel data, String message) {
                // A reply arriving after the screen closes is dropped, and the button is left as
                // it is.
                if (isFinishing()) {
                    return;
                }
                btn_login.setEnabled(true);
                // A null model means no usable reply came back; the helper's message is shown when
                // given, and a general failure text otherwise.
                if (data == null) {
                    AppUtils.showToast(LoginActivity.this, message == null
                            ? getString(R.string.screens_b_request_failed) : message);
                } else if (!"0".equals(data.getCode()) || TextUtils.isEmpty(data.getData())) {
                    AppUtils.showToast(LoginActivity.this, data.getMsg());
                } else {
                    // The phone saved is the one typed here, captured as final for this callback,
                    // not a field of the parsed user.
                    saveUser(JSON.parseObject(data.getData(), UserModel.class), phone);
                    AppUtils.showToast(LoginActivity.this, getString(R.string.login_success));
                    Intent intent = new Intent();
                    intent.putExtra("login", "1");
                    setResult(154, intent);
                    finish();
                }
            }
        };
        // Keys and values are parallel arrays paired by index, so "mobile" goes with the phone and
        // "password" with the password.
        jsonHelpManager.jsonHelper.requestJson(true, ApiConstants.LOGIN_URL,
                new String[] { "mobile", "password" }, new String[] { phone, pwd }, "post", callback);
    }

    /**
     * Stores the same USER_INFO keys as registration, and sets the user, token and mobile the
     * requests and screens read from MyApplication.
     */
    private void saveUser(UserModel user, String phone) {
        PreferenceUtils.putStringPreference(this, "USER_INFO", "USER_ID", user.getId());
        PreferenceUtils.putStringPreference(this, "USER_INFO", "TOKEN", user.getToken());
        PreferenceUtils.putStringPreference(this, "USER_INFO", "MOBILE", phone);
        PreferenceUtils.putStringPreference(this, "USER_INFO", "EWALLET_STATUS", user.getEwallet_status());
        PreferenceUtils.putStringPreference(this, "USER_INFO", "IS_EXIST_MOBILE", user.getIs_exist_mobile());
        PreferenceUtils.putStringPreference(this, "USER_INFO", "MOBILE_SOURCE", user.getMobile_source());
        PreferenceUtils.putStringPreference(this, "USER_INFO", "NICKNAME", user.getName());
        PreferenceUtils.putStringPreference(this, "USER_INFO", "USER_IMAGE", user.getThumb());
        PreferenceUtils.putStringPreference(this, "USER_INFO", "USER_MESSAGE_COUNT", user.getMessageCount());
        // Stores false under IS_THIRD_LOGIN for every login made on this screen.
        PreferenceUtils.putBooleanPreference(this, "USER_INFO", "IS_THIRD_LOGIN", false);

        MyApplication.getInstance().currentUser = user;
        MyApplication.getInstance().token = user.getToken();
        MyApplication.getInstance().mobile = phone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_left_btn:
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            break;
        case R.id.top_right_btn:
            startActivity(new Intent(this, RegisterActivity.class));
            break;
        case R.id.tv_login_forget_pwd:
            startActivity(new Intent(this, ForgetPwdActivity.class));
            break;
        case R.id.btn_login:
            // Both inputs are trimmed, so leading or trailing spaces neither count toward the
            // length nor reach the server.
            String phone = et_login_phone.getText().toString().trim();
            String pwd = et_login_pwd.getText().toString().trim();
            // The checks run in order and stop at the first failure: empty phone, phone format,
            // empty password, then length.
            if (TextUtils.isEmpty(phone)) {
                AppUtils.showToast(this, getString(R.string.login_phone_is_null));
            } else if (!AppUtils.isPhoneNumber(phone)) {
                AppUtils.showToast(this, getString(R.string.login_phone_illegal));
            } else if (TextUtils.isEmpty(pwd)) {
                AppUtils.showToast(this, getString(R.string.user_tips_psw_empty));
            } else if (pwd.length() < 6 || pwd.length() > 16) {
                AppUtils.showToast(this, getString(R.string.user_tips_psw_invalid));
            } else {
                requestLogin(phone, pwd);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called in onCreate, this replaces the opening transition with the push animations.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        setContentView(R.layout.login_activity);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the screen with the same animation as the top-left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
