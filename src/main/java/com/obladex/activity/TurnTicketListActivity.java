/*
 * Shows a title-less screen holding one fragment, added to its layout container only on first
 * creation, reports the launch to the push agent and slides out on Back.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.TurnTicketListFragment;
import com.umeng.message.PushAgent;

/**
 * Transfer tickets for sale. Hosts TurnTicketListFragment, which reads createTicketSuc and the share extras from the Intent.
 */
public class TurnTicketListActivity extends BaseFragmentActivity {

    /**
     * Assigned only inside initFragment; after recreation from saved state it stays null while the
     * restored fragment keeps running.
     */
    private TurnTicketListFragment mTurnTicketListFragment;

    /**
     * Adds the fragment to turnticketlist_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mTurnTicketListFragment = new TurnTicketListFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.turnticketlist_act_layout, mTurnTicketListFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.turnticketlist_activity);
        PushAgent.getInstance(this).onAppStart();
        // The check keeps a recreated activity from adding a second fragment on top of the one the
        // framework restores.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            // Returning true stops the default Back handling from also running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
