/*
 * Shows the amount and time of a finished payment from Intent extras and offers three exits: the
 * top-left back button, a follow-up list chosen by order type, or the home tab. Both forward
 * buttons start their target and then finish, so this screen is not left on the back stack beneath
 * it.
 */
package com.obladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obladex.R;

/**
 * Payment finished. Shows totalmoney and payfinishtime from the Intent; order_type "2" (auction)
 * leads on to my auctions, any other to my orders.
 */
public class PayFinishActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Kept from the Intent in initView because onClick needs it later; it is null when the extra
     * is absent.
     */
    private String order_type;

    private void initView() {
        findViewById(R.id.top_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.payfinish_title);

        Intent intent = getIntent();
        // A missing extra gives null, which the text view shows as empty; for "120.00" the money
        // view shows "￥120.00".
        String totalmoney = intent.getStringExtra("totalmoney");
        String payfinishtime = intent.getStringExtra("payfinishtime");
        order_type = intent.getStringExtra("order_type");

        ((TextView) findViewById(R.id.tv_payfinish_money)).setText(
                totalmoney == null ? "" : "￥" + totalmoney);
        ((TextView) findViewById(R.id.tv_payfinish_time)).setText(
                payfinishtime == null ? "" : payfinishtime);
        findViewById(R.id.btn_payfinish_order).setOnClickListener(this);
        findViewById(R.id.btn_payfinish_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_left_btn:
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            break;
        case R.id.btn_payfinish_order:
            // Comparing from the literal side means a null order_type takes the else branch
            // instead of throwing, so "2" opens the auction list while null, "1" or anything else
            // opens the order list.
            if ("2".equals(order_type)) {
                startActivity(new Intent(this, MyAuctionListActivity.class));
            } else {
                startActivity(new Intent(this, OrderinfoManageActivity.class));
            }
            finish();
            break;
        case R.id.btn_payfinish_home:
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("page_index", 0);
            startActivity(intent);
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called before the content view exists, this sets the animation used while this screen
        // comes in.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        setContentView(R.layout.pay_finish_activity);
        initView();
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
