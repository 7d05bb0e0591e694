/*
 * Hosts AddressDetailFragment in address_detail_act_layout and tells the push agent that the app
 * has started. Both the fragment's creation and the back-key slide animation are handled here.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.AddressDetailFragment;
import com.umeng.message.PushAgent;

/**
 * One delivery address. Hosts AddressDetailFragment, which needs addressModel in the Intent.
 */
public class AddressDetailActivity extends BaseFragmentActivity {

    /**
     * This is set only by initFragment, so it stays null after the activity is recreated from
     * saved state.
     */
    private AddressDetailFragment mAddressDetailFragment;

    /**
     * Adds the fragment to address_detail_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mAddressDetailFragment = new AddressDetailFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.address_detail_act_layout, mAddressDetailFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.address_detail_activity);
        // onAppStart runs on every creation, including recreation.
        PushAgent.getInstance(this).onAppStart();
        // A restored FragmentManager already holds the fragment; adding it again would show it
        // twice.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Setting the transition after finish gives the closing slide animation.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
