package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.ForgetPwdFragment;
import com.obladex.fragment.ThiredSubLoginFragment;
import com.umeng.message.PushAgent;

/**
 * Forgotten login password. Hosts ForgetPwdFragment, or ThiredSubLoginFragment (binding a phone
 * after a third-party login) when started with isThirdLogin true.
 */
public class ForgetPwdActivity extends BaseFragmentActivity {

    private ForgetPwdFragment mForgetPwdFragment;

    /**
     * Adds the fragment to forget_pwd_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mForgetPwdFragment = getIntent().getBooleanExtra("isThirdLogin", false)
                ? new ThiredSubLoginFragment() : new ForgetPwdFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.forget_pwd_act_layout, mForgetPwdFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forget_pwd_activity);
        PushAgent.getInstance(this).onAppStart();
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
