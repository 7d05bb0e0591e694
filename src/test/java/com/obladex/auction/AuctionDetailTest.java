/*
 * Robolectric tests of the auction detail screen and of bidding, plus static helpers that
 * AuctionBondTest also uses. detailIntent reaches the detail the way a user does, through the seat
 * list's auction button; open builds the screen and waits for its data; text reads a TextView's
 * content. The bid test checks that one bid raises the current price by the step times the
 * multiple. The other test checks the multiple bounds, the maximum-price check, and the backend
 * refusing a bid made from a screen that shows an outdated price.
 */
package com.obladex.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.AuctionDetailActivity;
import com.obladex.activity.AuctionTicketSeatListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Auction detail and bidding, opened from a ticket's seat list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuctionDetailTest {


    /** The Intent the seat list's "auction" button gives for the first auction of the perform. */
    static Intent detailIntent(String performId, String name, String venue) {
        // The seat list is built from the ticket Intent that AuctionSeatListTest.seatsOf makes.
        AuctionTicketSeatListActivity seats = Robolectric.buildActivity(AuctionTicketSeatListActivity.class,
                AuctionSeatListTest.seatsOf(performId, name, venue)).setup().get();
        AuctionSeatListTest.firstRow(seats).findViewById(R.id.ib_auctionticketseat_auction).performClick();
        // Returns the Intent the row's button started, which carries the seat and ticket extras
        // that the detail reads.
        return shadowOf(seats).getNextStartedActivity();
    }

    static AuctionDetailActivity open(Intent intent) {
        AuctionDetailActivity detail = Robolectric.buildActivity(AuctionDetailActivity.class, intent).setup().get();
        // Both the current price and the bid record list load asynchronously, and callers read
        // both, so the wait covers the two of them.
        TestBackend.waitFor(() -> !text(detail, R.id.tv_auctiondetail_currentprice).isEmpty()
                && ((ListView) detail.findViewById(R.id.lv_auctiondetail_record)).getAdapter().getCount() > 0);
        return detail;
    }

    /**
     * Works for any TextView id, including the ids with an iv_ prefix that these tests read.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bidAddsStepTimesMultipleAndBecomesHighest() throws Exception {
        TestBackend.signIn("13900000003");
        AuctionDetailActivity detail = open(detailIntent("201", "群星演唱会", "海湾体育中心"));
        TestBackend.dump(detail, "detail");
        assertEquals("出价", text(detail, R.id.btn_auctiondetail_bid));
        assertEquals("群星演唱会", text(detail, R.id.iv_auctiondetail_proname));
        // Worked example: with a current price of 300 and a step of 50, one tap on add makes the
        // multiple 2, so the expected text is "400.00".
        double before = Double.parseDouble(text(detail, R.id.tv_auctiondetail_currentprice));
        detail.findViewById(R.id.tv_auctiondetail_add).performClick();
        assertEquals("2", text(detail, R.id.tv_auctiondetail_multiple));
        detail.findViewById(R.id.btn_auctiondetail_bid).performClick();
        String expected = String.format("%.2f", before + 2 * 50);
        // The expected text is formatted to two decimals because that is how the screen shows the
        // price.
        TestBackend.waitFor(() -> expected.equals(text(detail, R.id.tv_auctiondetail_currentprice)));
        assertEquals("出价成功！", ShadowToast.getTextOfLatestToast());
        ListView bids = (ListView) detail.findViewById(R.id.lv_auctiondetail_record);
        TestBackend.waitFor(() -> bids.getAdapter().getCount() > 0
                && "竞拍达人".equals(((com.obladex.model.AuctionBidListModel) bids.getAdapter().getItem(0)).getName()));
        com.obladex.model.AuctionBidListModel top = (com.obladex.model.AuctionBidListModel) bids.getAdapter().getItem(0);
        assertEquals(before + 100, Double.parseDouble(top.getCurrent_price()), 0.001);
        assertTrue(top.getIsHighest());
    }

    @Test
    public void multipleAndMaxPriceChecksAndAStaleBidIsRefused() {
        TestBackend.signIn("13900000003");
        Intent intent = detailIntent("203", "新年交响音乐会", "城市音乐厅");
        AuctionDetailActivity first = open(intent);
        // Both screens are opened from the same Intent, so they start with the same price; only
        // the first one bids, which leaves the second one outdated.
        AuctionDetailActivity stale = open(intent);
        first.findViewById(R.id.tv_auctiondetail_minus).performClick();
        assertEquals("当前已是最小倍数!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(first, R.id.tv_auctiondetail_multiple));
        // Sixty taps push the multiple far enough that the bid exceeds the maximum price, so the
        // bid is refused locally with a toast.
        for (int i = 0; i < 60; i++) {
            first.findViewById(R.id.tv_auctiondetail_add).performClick();
        }
        first.findViewById(R.id.btn_auctiondetail_bid).performClick();
        assertEquals("出价金额不可大于最高价格", ShadowToast.getTextOfLatestToast());
        // Sixty taps on minus bring the multiple back to 1, because minus stops at 1, as checked
        // above.
        for (int i = 0; i < 60; i++) {
            first.findViewById(R.id.tv_auctiondetail_minus).performClick();
        }
        String price = text(first, R.id.tv_auctiondetail_currentprice);
        first.findViewById(R.id.btn_auctiondetail_bid).performClick();
        TestBackend.waitFor(() -> !price.equals(text(first, R.id.tv_auctiondetail_currentprice)));

        assertEquals(price, text(stale, R.id.tv_auctiondetail_currentprice));
        stale.findViewById(R.id.btn_auctiondetail_bid).performClick();
        // Expected refusal: the first screen's new price plus 20, for example 190.00 + 20 =
        // 210.00, which stripTrailingZeros and toPlainString print as "210".
        String refused = "出价失败！出价不能低于" + new java.math.BigDecimal(text(first, R.id.tv_auctiondetail_currentprice))
                .add(new java.math.BigDecimal(20)).stripTrailingZeros().toPlainString() + "元";
        TestBackend.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
    }
}
