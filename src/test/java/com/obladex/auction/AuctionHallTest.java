/*
 * Robolectric tests of the auction hall. The first test goes from the home shortcut to the hall,
 * picks a ticket in the gallery, presses the hammer, and polls the main looper until the seat list
 * is started with that ticket. The second test leaves the hall twice, once before its data arrives
 * and once on the hammer's last animation frame. It then idles long enough that any late callback
 * would have fired, and checks that no activity was started.
 */
package com.obladex.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.AuctionActivity;
import com.obladex.activity.AuctionTicketSeatListActivity;
import com.obladex.activity.MainActivity;
import com.obladex.model.TicketModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The auction hall, reached from the home page's auction shortcut; the hammer opens the seats of the ticket shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuctionHallTest {

    @Test
    public void homeEntryOpensHallAndHammerOpensSeatsOfTicket() throws Exception {
        TestBackend.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_header_auction).performClick();
        Intent toHall = shadowOf(main).getNextStartedActivity();
        assertEquals(AuctionActivity.class.getName(), toHall.getComponent().getClassName());

        AuctionActivity hall = Robolectric.buildActivity(AuctionActivity.class, toHall).setup().get();
        AdapterView<?> gallery = (AdapterView<?>) hall.findViewById(R.id.auction_show);
        TestBackend.waitFor(() -> gallery.getCount() > 1);
        // Selects a ticket other than the first, so the later checks show that the ticket passed
        // on is the one on display, not a default.
        gallery.setSelection(2);
        TestBackend.dump(hall, "hall");
        TicketModel shown = (TicketModel) gallery.getSelectedItem();
        hall.findViewById(R.id.iv_auction_submit).performClick();
        // The seat list opens only after the hammer animation, so the loop idles the main looper
        // in 200 ms steps for up to 5 s of real time.
        long end = System.currentTimeMillis() + 5000;
        Intent toSeats = null;
        while (toSeats == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            toSeats = shadowOf(hall).getNextStartedActivity();
        }
        assertNotNull(toSeats);
        assertEquals(AuctionTicketSeatListActivity.class.getName(), toSeats.getComponent().getClassName());
        TicketModel ticket = (TicketModel) toSeats.getSerializableExtra("ticketModel");
        assertEquals(shown.getId(), ticket.getId());
        assertEquals(shown.getTicketname(), ticket.getTicketname());
    }

    /** Left before its tickets come, or while the hammer turns, the hall takes no late answer and opens nothing. */
    @Test
    public void leftHallOpensNothingLater() {
        TestBackend.signIn();
        // This first hall is created and started, then finished and destroyed before its ticket
        // request can answer, which covers leaving before the tickets come.
        ActivityController<AuctionActivity> early = Robolectric.buildActivity(AuctionActivity.class).create().start();
        early.get().finish();
        early.stop().destroy();
        ActivityController<AuctionActivity> c = Robolectric.buildActivity(AuctionActivity.class).setup();
        AdapterView<?> gallery = (AdapterView<?>) c.get().findViewById(R.id.auction_show);
        TestBackend.waitFor(() -> gallery.getCount() > 1);
        c.get().findViewById(R.id.iv_auction_submit).performClick();
        // Back just as the hammer shows its last frame.
        AnimationDrawable hammer = (AnimationDrawable) ((ImageView) c.get().findViewById(R.id.iv_auction_submit)).getDrawable();
        Drawable last = hammer.getFrame(hammer.getNumberOfFrames() - 1);
        // The loop idles in 10 ms steps, at most 500 times (5 s), until the animation shows its
        // last frame, so the hall is left at the latest point before it would navigate.
        for (int i = 0; i < 500 && hammer.getCurrent() != last; i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertSame(last, hammer.getCurrent());
        c.get().finish();
        c.pause().stop().destroy();
        // Five idle seconds give any pending callback or delayed navigation time to run, so the
        // null below shows that none started an activity.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
