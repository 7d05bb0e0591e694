/*
 * Robolectric tests of paying an auction's bond, run across three screens. The detail screen and
 * its Intent come from the helpers in AuctionDetailTest. The bid button's Intent is captured as a
 * request for a result. A PaymentActivity is built from that same Intent, and its result is handed
 * back to the detail by hand, since Robolectric does not deliver results between activities on its
 * own.
 */
package com.obladex.auction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.AuctionDetailActivity;
import com.obladex.activity.OpenWalletActivity;
import com.obladex.activity.PaymentActivity;
import com.obladex.model.SeatModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Paying an auction's bond from its detail screen; without a wallet the detail opens the wallet first.
 * The pay screen's empty and wrong password checks are in pay.WalletTest. */
@RunWith(RobolectricTestRunner.class)
public class AuctionBondTest {

    @Test
    public void bondPaidWithPayPasswordLetsTheDetailBid() {
        TestBackend.signIn();
        AuctionDetailActivity detail = AuctionDetailTest.open(AuctionDetailTest.detailIntent("203", "新年交响音乐会", "城市音乐厅"));
        assertEquals("提交保证金", AuctionDetailTest.text(detail, R.id.btn_auctiondetail_bid));
        detail.findViewById(R.id.btn_auctiondetail_bid).performClick();
        // The detail starts the payment for a result, so the started Intent is read from the
        // for-result queue; the same Intent is needed again when the result is returned.
        ShadowActivity.IntentForResult sent = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals("2002", ((SeatModel) sent.intent.getSerializableExtra("seatModel")).getAuction_ticket_id());

        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, sent.intent).setup().get();
        // The pay value and the submit depend on the wallet data the screen loads, so the test
        // waits until the balance text is filled.
        TestBackend.waitFor(() -> !AuctionDetailTest.text(pay, R.id.tv_payment_balance).isEmpty());
        assertEquals("50", AuctionDetailTest.text(pay, R.id.tv_payment_payvalue));
        ((TextView) pay.findViewById(R.id.et_payment_pwd)).setText("123456");
        pay.findViewById(R.id.btn_payment_submit).performClick();
        TestBackend.waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // Without this call the detail never hears of the payment, and its button keeps the bond
        // label.
        shadowOf(detail).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        // The label changes only after the detail has handled the result, which may involve the
        // backend, so the test polls rather than asserting at once.
        TestBackend.waitFor(() -> "出价".equals(AuctionDetailTest.text(detail, R.id.btn_auctiondetail_bid)));
    }

    @Test
    public void noWalletOpensTheWalletFirst() {
        TestBackend.signIn("13900000004");
        AuctionDetailActivity detail = AuctionDetailTest.open(AuctionDetailTest.detailIntent("201", "群星演唱会", "海湾体育中心"));
        assertEquals("开通电子钱包", AuctionDetailTest.text(detail, R.id.btn_auctiondetail_bid));
        detail.findViewById(R.id.btn_auctiondetail_bid).performClick();
        assertEquals(OpenWalletActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
