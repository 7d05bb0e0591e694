/*
 * Shows a title-less screen whose layout container receives one fragment on a fresh start,
 * registers the launch with the push agent and closes with a slide animation on Back. The steps in
 * onCreate run in a fixed order: window feature, content view, then fragment.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.RetrieveEwalletPasswordFragment;
import com.umeng.message.PushAgent;

/**
 * Resets the e-wallet pay password. Hosts RetrieveEwalletPasswordFragment.
 */
public class RetrieveEwalletPasswordActivity extends BaseFragmentActivity {

    private RetrieveEwalletPasswordFragment mRetrieveEwalletPasswordFragment;

    /**
     * Adds the fragment to retrieveewallet_password_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        // A new instance each time; its state across recreation is kept by the fragment manager,
        // not by this field.
        mRetrieveEwalletPasswordFragment = new RetrieveEwalletPasswordFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.retrieveewallet_password_act_layout, mRetrieveEwalletPasswordFragment);
        // commit() is asynchronous, so the fragment's views exist only after the queued
        // transaction runs.
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.retrieveewallet_password_activity);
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
