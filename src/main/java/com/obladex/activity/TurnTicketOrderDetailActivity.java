/*
 * Shows a title-less screen whose layout container gets one fragment on a fresh start, reports the
 * launch to the push agent and closes with a slide animation on Back. onCreate keeps a fixed
 * order: window feature first, since it must precede content, then the content view that supplies
 * the container, then the fragment.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.TurnTicketOrderDetailFragment;
import com.umeng.message.PushAgent;

/**
 * One order on my transfer ticket. Hosts TurnTicketOrderDetailFragment, which reads the order keyed by TurnTicketOrderDetailModel's class name.
 */
public class TurnTicketOrderDetailActivity extends BaseFragmentActivity {

    /**
     * Null after the activity is recreated, because initFragment is skipped and the restored
     * fragment is not assigned here.
     */
    private TurnTicketOrderDetailFragment mTurnTicketOrderDetailFragment;

    /**
     * Adds the fragment to turnticket_order_detail_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mTurnTicketOrderDetailFragment = new TurnTicketOrderDetailFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.turnticket_order_detail_act_layout, mTurnTicketOrderDetailFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.turnticket_order_detail_activity);
        PushAgent.getInstance(this).onAppStart();
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Set immediately after finish(), so the push_left_in and push_right_out pair animates
            // the return to the previous screen.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
