/*
 * Presents a title-less screen, puts one fragment into its layout container on a fresh start,
 * tells the push agent about the launch and closes with a slide animation when Back is pressed.
 * onCreate must request the window feature, then set the content view, and only then add the
 * fragment, since the container it targets comes from that view.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.OpenWalletFragment;
import com.umeng.message.PushAgent;

/**
 * Opens the e-wallet. Hosts OpenWalletFragment, which returns 153 with open once the wallet is open.
 */
public class OpenWalletActivity extends BaseFragmentActivity {

    /**
     * Assigned only by initFragment, so it stays null when the activity is recreated and the
     * fragment manager restores the old fragment instead.
     */
    private OpenWalletFragment mOpenWalletFragment;

    /**
     * Adds the fragment to open_wallet_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mOpenWalletFragment = new OpenWalletFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.open_wallet_act_layout, mOpenWalletFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.open_wallet_activity);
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
