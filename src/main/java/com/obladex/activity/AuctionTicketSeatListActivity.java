/*
 * Hosts the auction seat list fragment in a title-less window and reports the app start to the
 * push agent on every creation. The fragment is added only when there is no saved state, because
 * after recreation the fragment manager restores the one it held. The back key finishes with the
 * push_left_in / push_right_out transition and consumes the event.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.AuctionTicketSeatListFragment;
import com.umeng.message.PushAgent;

/**
 * Auction seats of one ticket. Hosts AuctionTicketSeatListFragment, which reads ticketModel from the Intent.
 */
public class AuctionTicketSeatListActivity extends BaseFragmentActivity {

    /**
     * Only initFragment sets this, so after recreation it is null even though the restored
     * fragment is on screen.
     */
    private AuctionTicketSeatListFragment mAuctionTicketSeatListFragment;

    /**
     * Adds the fragment to auctionticketseatlist_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mAuctionTicketSeatListFragment = new AuctionTicketSeatListFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.auctionticketseatlist_act_layout, mAuctionTicketSeatListFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.auctionticketseatlist_activity);
        // This runs on every onCreate, including recreation, and not only on a fresh start.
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
