/*
 * Robolectric tests of the auction seat list. The static helpers build the hall's Intent, a
 * TicketModel under the "ticketModel" extra, and lay the list out so its rows exist as views. The
 * tests check a row's seat text and price, that the auction button passes the seat and ticket on
 * to the detail, and that a signed-out user is sent to login. They also check that a rightward
 * swipe on a row closes the screen.
 */
package com.obladex.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.AuctionDetailActivity;
import com.obladex.activity.AuctionTicketSeatListActivity;
import com.obladex.activity.LoginActivity;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The auctioned seats of a ticket, opened by the hall with the ticket it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuctionSeatListTest {

    /** The Intent the hall gives: the ticket (a perform) as the auction ticket list returned it. */
    static Intent seatsOf(String performId, String name, String venue) {
        TicketModel ticket = new TicketModel();
        ticket.setId(performId);
        ticket.setTicketname(name);
        ticket.setVenuename(venue);
        Intent intent = new Intent();
        intent.putExtra("ticketModel", ticket);
        return intent;
    }

    /**
     * Returns the list child at index 1, which these tests use as the first seat row; it waits for
     * more than one adapter item so that index exists.
     */
    static View firstRow(AuctionTicketSeatListActivity seats) {
        ListView list = (ListView) seats.findViewById(R.id.lv_auctionticketseat_list);
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 1);
        // Without a measure and layout pass the ListView creates no child views, so getChildAt
        // would return null; 480 by 800 is a fixed test size.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(1);
    }

    @Test
    public void rowShowsCurrentPriceAndAuctionOpensDetail() throws Exception {
        TestBackend.signIn();
        AuctionTicketSeatListActivity seats = Robolectric.buildActivity(AuctionTicketSeatListActivity.class,
                seatsOf("203", "新年交响音乐会", "城市音乐厅")).setup().get();
        View row = firstRow(seats);
        TestBackend.dump(seats, "seats");
        assertEquals("池座 1排 8座", ((TextView) row.findViewById(R.id.tv_auctionticketseat_seat_desc)).getText().toString());
        assertEquals("170.00", ((TextView) row.findViewById(R.id.tv_auctionticketseat_transaction_price)).getText().toString());
        row.findViewById(R.id.ib_auctionticketseat_auction).performClick();
        Intent next = shadowOf(seats).getNextStartedActivity();
        assertEquals(AuctionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", ((SeatModel) next.getSerializableExtra("seatModel")).getAuction_ticket_id());
        assertEquals("203", ((TicketModel) next.getSerializableExtra("ticketModel")).getId());
    }

    @Test
    public void auctionWithoutLoginOpensLoginAndASwipeRightCloses() throws Exception {
        // Starts the backend without signing in, so the auction button follows the signed-out
        // path.
        TestBackend.start();
        AuctionTicketSeatListActivity seats = Robolectric.buildActivity(AuctionTicketSeatListActivity.class,
                seatsOf("201", "群星演唱会", "海湾体育中心")).setup().get();
        View row = firstRow(seats);
        row.findViewById(R.id.ib_auctionticketseat_auction).performClick();
        assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(seats).getNextStartedActivity().getComponent().getClassName());

        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 300, 0));
        // A move of 40 px right (from x 20 to 60) does not close the screen yet.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 310, 0));
        assertFalse(seats.isFinishing());
        // A move of 90 px right from the down point, with 50 px of vertical drift, does close it,
        // so the swipe threshold lies between those distances.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 110, 350, 0));
        assertTrue(seats.isFinishing());
    }
}
