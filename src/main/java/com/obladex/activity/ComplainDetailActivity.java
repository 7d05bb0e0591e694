/*
 * Hosts the complaint outcome fragment in a title-less window and reports the app start to the
 * push agent on every creation. The fragment is added only on a fresh start, since after
 * recreation the fragment manager restores the one it held. The back key finishes with the
 * push_left_in / push_right_out transition and consumes the key.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.ComplainDetailFragment;
import com.umeng.message.PushAgent;

/**
 * Outcome of a complaint. Hosts ComplainDetailFragment, which reads system_mesage_id from the Intent.
 */
public class ComplainDetailActivity extends BaseFragmentActivity {

    /**
     * Only initFragment sets this, so after recreation it stays null while the restored fragment
     * shows.
     */
    private ComplainDetailFragment mComplainDetailFragment;

    /**
     * Adds the fragment to complaindetail_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mComplainDetailFragment = new ComplainDetailFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.complaindetail_act_layout, mComplainDetailFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before the transaction, which targets a container inside it.
        setContentView(R.layout.complaindetail_activity);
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
