package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.PayFragment;
import com.umeng.message.PushAgent;

/**
 * Wallet recharge. Hosts PayFragment.
 */
public class PayActivity extends BaseFragmentActivity {

    /**
     * The screen created last. WXPayEntryActivity finishes it once a WeChat recharge answers.
     */
    public static PayActivity instance;

    private PayFragment mPayFragment;

    /**
     * Adds the fragment to pay_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mPayFragment = new PayFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.pay_act_layout, mPayFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_activity);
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
