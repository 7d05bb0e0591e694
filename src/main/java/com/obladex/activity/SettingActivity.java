/*
 * Shows a title-less settings screen holding one fragment, added on first creation only, and
 * builds the progress dialog that the fragment asks for by id while the cache is cleared. Back
 * finishes the screen with a slide animation, and the launch is reported to the push agent.
 */
package com.obladex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.SettingFragment;
import com.umeng.message.PushAgent;

/**
 * Settings. Hosts SettingFragment.
 */
public class SettingActivity extends BaseFragmentActivity {

    /**
     * Null after a recreation, since the restored fragment is not assigned here.
     */
    private SettingFragment mSettingFragment;

    /**
     * Adds the fragment to setting_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mSettingFragment = new SettingFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.setting_act_layout, mSettingFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_activity);
        PushAgent.getInstance(this).onAppStart();
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    /**
     * SettingFragment shows dialog 0 while it clears the cache and never dismisses it, so the
     * dialog can be cancelled by the user.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 is the only one this class builds; the activity keeps the created dialog and reuses
        // it on later requests for the same id.
        if (id == 0) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.setting_clearing_cache));
            // Lets Back and a touch outside close the dialog.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
        return super.onCreateDialog(id);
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
