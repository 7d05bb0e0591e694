package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.ReportTickerFragment;
import com.umeng.message.PushAgent;

/**
 * Refund (flag 1) or complaint (flag 2) for an order. Hosts ReportTickerFragment, which reads flag and order from the Intent.
 */
public class ReportTicketActivity extends BaseFragmentActivity {

    private ReportTickerFragment mReportTickerFragment;

    /**
     * Adds the fragment to report_ticket_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mReportTickerFragment = new ReportTickerFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.report_ticket_act_layout, mReportTickerFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.report_ticket_activity);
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
