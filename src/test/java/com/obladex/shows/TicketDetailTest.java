/*
 * Checks that the ticket detail screen first shows two seat rows, unfolds to five with the "more"
 * toggle, folds back when a row is tapped, and starts the order screen from the buy button. The
 * test backend is started before each test.
 */
package com.obladex.shows;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.CreateOrderActivity;
import com.obladex.activity.TicketDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketDetailTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * Counts only the children whose visibility is VISIBLE, so folded rows that are hidden count
     * as none, and an empty layout gives 0.
     */
    static int shown(LinearLayout list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            n += list.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void foldsSeatListAndBuys() throws Exception {
        // Nothing in the app starts this screen: it opens from the plain intent.
        TicketDetailActivity a = Robolectric.buildActivity(TicketDetailActivity.class).setup().get();
        LinearLayout seats = a.findViewById(R.id.ll_ticketdetail_seat_list);
        assertEquals(2, shown(seats));
        // The toggle row unfolds the list. After that its label switches to the folding text that
        // the next assertion reads.
        a.findViewById(R.id.rl_ticketdetail_more).performClick();
        assertEquals(5, shown(seats));
        assertEquals("收起", ((TextView) a.findViewById(R.id.tv_ticketdetail_more)).getText().toString());
        // Tapping the fifth row (index 4) also folds the list back to two rows and restores the
        // "more" label.
        seats.getChildAt(4).performClick();
        assertEquals(2, shown(seats));
        assertEquals("展开更多", ((TextView) a.findViewById(R.id.tv_ticketdetail_more)).getText().toString());
        TestBackend.dump(a, "ticketdetail");
        a.findViewById(R.id.btn_buy_ticket).performClick();
        // getNextStartedActivity takes the intent that the buy click started off Robolectric's
        // queue of started activities.
        assertEquals(CreateOrderActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
