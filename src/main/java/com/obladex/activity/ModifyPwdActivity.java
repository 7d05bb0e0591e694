/*
 * Places ModifyPwdFragment on a fresh start, and that fragment does the password change. This
 * screen only closes with a push animation on back.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.ModifyPwdFragment;
import com.umeng.message.PushAgent;

/**
 * Changes the login password. Hosts ModifyPwdFragment.
 */
public class ModifyPwdActivity extends BaseFragmentActivity {

    private ModifyPwdFragment mModifyPwdFragment;

    /**
     * Adds the fragment to modify_pwd_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mModifyPwdFragment = new ModifyPwdFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.modify_pwd_act_layout, mModifyPwdFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android rejects them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_pwd_activity);
        PushAgent.getInstance(this).onAppStart();
        // This is skipped after a recreation, when the manager has already restored the fragment;
        // adding it again would stack a copy.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling from running after this finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
