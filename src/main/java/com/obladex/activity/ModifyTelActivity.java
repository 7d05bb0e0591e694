/*
 * Places ModifyTelFragment on a fresh start, and that fragment edits the number and sets the
 * result. This screen itself only closes with a push animation on back.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.ModifyTelFragment;
import com.umeng.message.PushAgent;

/**
 * Changes or binds the phone number. Hosts ModifyTelFragment, which returns 155 with tel and transfer_ticket_type.
 */
public class ModifyTelActivity extends BaseFragmentActivity {

    private ModifyTelFragment mModifyTelFragment;

    /**
     * Adds the fragment to modify_tel_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mModifyTelFragment = new ModifyTelFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.modify_tel_act_layout, mModifyTelFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, as Android accepts window features only before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_tel_activity);
        PushAgent.getInstance(this).onAppStart();
        // On recreation the manager restores the existing fragment, so adding it here again would
        // show two.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the default handling does not run after the animated finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
