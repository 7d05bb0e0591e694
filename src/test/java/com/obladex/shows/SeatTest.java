/*
 * Walks the seat-selection module from the stand list to the order screen. RegionActivity loads
 * the stands of session 201, and a tap on the first starts SeatActivity with stand id 11. Taps on
 * the SeatView grid then choose and release seats, and the total and ticket count follow.
 * gotoOrder starts NewCreateOrderActivity for a result with the chosen ticket ids joined by '-',
 * and a result code of 1000 from it closes the seat screen and passes that code on. tap turns grid
 * positions into touch coordinates, and seatView finds the custom view by walking the window's
 * view tree.
 */
package com.obladex.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.selseat.activity.RegionActivity;
import com.example.selseat.activity.SeatActivity;
import com.example.selseat.model.Seat;
import com.example.selseat.tools.ChooseSeatImageTools;
import com.example.selseat.view.SeatView;
import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.NewCreateOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeatTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Taps the seat at grid position (x, y) of the stand's seat map. */
    static void tap(SeatActivity a, SeatView view, int x, int y) {
        // A grid cell is taken as the seat image size plus a quarter, in integer arithmetic: a
        // size of 40 gives 50. The taps rely on SeatView spacing seats by this amount.
        int cell = ChooseSeatImageTools.getInstance(a).getSeatSize() * 5 / 4;
        // Positions are 1-based, and adding 0.5 aims at the cell centre. With a 50-pixel cell, x =
        // 2 gives px = 75.
        float px = (x - 1 + 0.5f) * cell;
        float py = (y - 1 + 0.5f) * cell;
        long t = SystemClock.uptimeMillis();
        // A down event followed by an up at the same point 50 ms later is dispatched as one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
    }

    @Test
    public void choosesStandThenSeatsAndGoesToOrder() throws Exception {
        // "Choose seat" on an open-seating session.
        RegionActivity region = Robolectric.buildActivity(RegionActivity.class,
                new Intent().putExtra("perform_id", "201")).setup().get();
        ListView stands = region.findViewById(R.id.lv_region_stand);
        // The stand list fills from the backend, and session 201 is expected to have exactly two
        // stands.
        TestBackend.waitFor(() -> stands.getAdapter().getCount() == 2);
        assertEquals("A区", stands.getAdapter().getItem(0));
        assertTrue(((TextView) region.findViewById(R.id.tv_region_prices)).getText().toString().contains("看台 420.0元"));
        TestBackend.dump(region, "region-201");
        // performItemClick with a null view still reaches the list's item click listener for
        // position 0.
        stands.performItemClick(null, 0, 0);
        Intent toSeat = shadowOf(region).getNextStartedActivity();
        assertEquals(SeatActivity.class.getName(), toSeat.getComponent().getClassName());
        // stand_id is read as a float extra; the 0 default would only show if the extra were
        // missing.
        assertEquals(11f, toSeat.getFloatExtra("stand_id", 0), 0);

        SeatActivity seat = Robolectric.buildActivity(SeatActivity.class, toSeat).setup().get();
        // The SeatView is looked up repeatedly until it is attached to the window.
        TestBackend.waitFor(() -> seatView(seat) != null);
        SeatView view = seatView(seat);
        // Nothing chosen yet.
        seat.findViewById(R.id.gotoOrder).performClick();
        assertEquals("请选择座位!", ShadowToast.getTextOfLatestToast());
        // Row 4 seat 5 has no ticket on sale: a tap leaves it out.
        tap(seat, view, 1, 2);
        assertEquals(0, seat.getSelectedSeatCount());
        // (1, 1) and (2, 1) become tickets 1011 and 1012, and together they cost 840.00.
        tap(seat, view, 1, 1);
        tap(seat, view, 2, 1);
        assertEquals("￥840.00", ((TextView) seat.findViewById(R.id.total_price)).getText().toString());
        assertEquals("(2张)", ((TextView) seat.findViewById(R.id.total_ticket_number)).getText().toString());
        // A second tap gives a seat back.
        tap(seat, view, 2, 1);
        assertEquals("(1张)", ((TextView) seat.findViewById(R.id.total_ticket_number)).getText().toString());
        // Tapping (2, 1) once more brings the selection back to two seats before going to the
        // order screen.
        tap(seat, view, 2, 1);
        TestBackend.dump(seat, "seat-11");
        seat.findViewById(R.id.gotoOrder).performClick();
        Intent order = shadowOf(seat).getNextStartedActivity();
        assertEquals(NewCreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("isChooseSeat", false));
        assertEquals("1011-1012", order.getStringExtra("ticket_id"));
        assertEquals(2, order.getIntExtra("ticket_number", 0));
        // The order screen's result 1000 closes the seats too, and is handed on to the stands.
        assertTrue(shadowOf(seat).getNextStartedActivityForResult().requestCode >= 0);
        shadowOf(seat).receiveResult(order, 1000, null);
        assertTrue(seat.isFinishing());
        assertEquals(1000, shadowOf(seat).getResultCode());
    }

    /**
     * Returns the first SeatView found depth-first, or null while none is attached.
     */
    static SeatView seatView(SeatActivity a) {
        List<View> found = new java.util.ArrayList<>();
        find(a.getWindow().getDecorView(), found);
        return found.isEmpty() ? null : (SeatView) found.get(0);
    }

    /**
     * Adds v itself when it is a SeatView and then recurses into every child of a ViewGroup, so
     * nested SeatViews are collected as well.
     */
    private static void find(View v, List<View> out) {
        if (v instanceof SeatView) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                find(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void regionWithoutSessionCloses() {
        // With no perform_id extra, the region screen finishes at once and starts nothing.
        RegionActivity region = Robolectric.buildActivity(RegionActivity.class).setup().get();
        assertTrue(region.isFinishing());
        assertNull(shadowOf(region).getNextStartedActivity());
    }
}
