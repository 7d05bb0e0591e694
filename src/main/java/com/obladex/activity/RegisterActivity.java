/*
 * Shows a title-less screen that holds one fragment in its layout container, adding it only on
 * first creation, reports the start to the push agent and slides out when Back is pressed.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.RegisterFragment;
import com.umeng.message.PushAgent;

/**
 * Registration. Hosts RegisterFragment.
 */
public class RegisterActivity extends BaseFragmentActivity {

    /**
     * Stays null after a recreation, because only initFragment assigns it and initFragment is
     * skipped when a saved state exists.
     */
    private RegisterFragment mRegisterFragment;

    /**
     * Adds the fragment to register_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mRegisterFragment = new RegisterFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.register_act_layout, mRegisterFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register_activity);
        PushAgent.getInstance(this).onAppStart();
        // Skipping the add when state is restored leaves the framework's restored fragment as the
        // only one in the container.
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
