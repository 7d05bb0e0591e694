/*
 * Shows the stored nickname for editing and posts a trimmed, non-empty new name to the nickname
 * address through the shared JSON helper. On code "0" the name is written to preferences and to
 * the current user object, if there is one, before the screen closes. Any other reply shows a
 * message and keeps the screen open. The save control is disabled while a request is pending.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.ResultCodeCallback;
import com.obladex.model.ResultCodeModel;
import com.obladex.net.api.ApiConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.PreferenceUtils;

/**
 * Changes the nickname, opened from the profile page. The saved name goes into prefs
 * USER_INFO/NICKNAME, which the profile page shows.
 */
public class ModifyNicknameActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText et_nickname;
    private TextView tv_nickname_save;

    private void initView() {
        findViewById(R.id.top_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.nickname_title);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        // The field is prefilled from preferences with "" as the fallback, so a missing name shows
        // an empty field.
        et_nickname.setText(PreferenceUtils.getStringPreference(this, "USER_INFO", "NICKNAME", ""));
        tv_nickname_save = (TextView) findViewById(R.id.tv_nickname_save);
        tv_nickname_save.setOnClickListener(this);
    }

    private void requestModifyNickname(final String nickname) {
        // This blocks a second save while one is pending; the callback re-enables it unless the
        // screen is already closing.
        tv_nickname_save.setEnabled(false);
        ResultCodeCallback callback = new ResultCodeCallback() {
            @Override
            public void getJsonData(int requestCode, ResultCodeModel data, String message) {
                if (isFinishing()) {
                    return;
                }
                tv_nickname_save.setEnabled(true);
                // A null model means no usable reply came back; the helper's message is preferred
                // over the general failure text.
                if (data == null) {
                    AppUtils.showToast(ModifyNicknameActivity.this, message == null
                            ? getString(R.string.screens_b_request_failed) : message);
                } else if (!"0".equals(data.getCode())) {
                    AppUtils.showToast(ModifyNicknameActivity.this, data.getMsg());
                } else {
                    PreferenceUtils.putStringPreference(ModifyNicknameActivity.this,
                            "USER_INFO", "NICKNAME", nickname);
                    // currentUser can be null here, and then only the stored name is updated.
                    if (MyApplication.getInstance().currentUser != null) {
                        MyApplication.getInstance().currentUser.setName(nickname);
                    }
                    AppUtils.showToast(ModifyNicknameActivity.this, getString(R.string.nickname_success));
                    finish();
                }
            }
        };
        // The single key and value arrays pair "nickname" with the trimmed name.
        jsonHelpManager.jsonHelper.requestJson(true, ApiConstants.MODIFY_NICKNAME_URL,
                new String[] { "nickname" }, new String[] { nickname }, "post", callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_left_btn:
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            break;
        case R.id.tv_nickname_save:
            // Trimming turns a name of only spaces into "", so the empty check refuses it.
            String nickname = et_nickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                AppUtils.showToast(this, getString(R.string.nickname_empty));
            } else {
                requestModifyNickname(nickname);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Applies the push animation to this screen's opening.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        setContentView(R.layout.modify_nickname_activity);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and gets the same finish and animation as the top-left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
