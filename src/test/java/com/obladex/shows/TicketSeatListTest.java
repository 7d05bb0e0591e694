/*
 * Opens the seat list of one seller for one show session, built from the two models passed as
 * extras. It waits for the asynchronously loaded rows, then checks prices, seat texts and the
 * seller name. It then checks the seller icon link and a count purchase. The second session sells
 * by count: the quantity is capped at the seller's stock, priced, and handed to the order screen
 * with the ticket id. The row texts are read through BusinessListTest's helpers, and the backend
 * is started before each test.
 */
package com.obladex.shows;

import static com.obladex.shows.BusinessListTest.all;
import static com.obladex.shows.BusinessListTest.root;
import static com.obladex.shows.BusinessListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.SellerDetailActivity;
import com.obladex.activity.TicketSeatListActivity;
import com.obladex.model.TicketModel;
import com.obladex.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TicketSeatListTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** As the seller list's "more tickets" link starts it: the seller and the session. */
    static TicketSeatListActivity open(String sellerId, String sellerName, String performId, String show) {
        // The seller and session models carry only the fields set here. The seller is given a
        // fixed grade.
        UserModel seller = new UserModel();
        seller.setId(sellerId);
        seller.setName(sellerName);
        seller.setGrade("4.5");
        TicketModel session = new TicketModel();
        session.setId(performId);
        session.setTicketname(show);
        // Both models go in as extras of one intent, and setup() runs the activity through create,
        // start and resume with it.
        Intent intent = new Intent().putExtra("userModel", seller).putExtra("ticketModel", session);
        return Robolectric.buildActivity(TicketSeatListActivity.class, intent).setup().get();
    }

    @Test
    public void listsSellerTicketsOfSessionAndBuysACount() throws Exception {
        TicketSeatListActivity a = open("2", "票务小王", "201", "群星演唱会");
        // The row texts are joined with "|" after each value, so "a|b|" splits into two parts,
        // because split drops the trailing empty string. The wait ends once both rows of seller 2
        // are shown.
        TestBackend.waitFor(() -> texts(root(a), R.id.tv_item_price).split("\\|").length == 2);
        assertEquals("¥ 420元|¥ 700元|", texts(root(a), R.id.tv_item_price));
        assertEquals("座位: 看台A区 3排 5-6座|座位: 内场B区 8排 12座|", texts(root(a), R.id.tv_item_ticket_no));
        assertEquals("票务小王", ((TextView) a.findViewById(R.id.tv_ticketseatlist_username)).getText().toString());
        TestBackend.dump(a, "ticketseatlist-2-201");
        // The seller's icon opens the seller detail screen.
        a.findViewById(R.id.iv_ticketseatlist_icon).performClick();
        assertEquals(SellerDetailActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Seller 3 in session 204 has one row, sold by count: "5张" in its ticket text is the stock
        // the plus button stops at.
        TicketSeatListActivity b = open("3", "票务老李", "204", "篮球联赛总决赛");
        TestBackend.waitFor(() -> texts(root(b), R.id.tv_item_price).equals("¥ 240元|"));
        assertEquals("数量: 5张|", texts(root(b), R.id.tv_item_ticket_no));
        // Buying before any row is chosen only shows a toast and starts no screen.
        b.findViewById(R.id.tv_go_bug).performClick();
        assertEquals("请选择座位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());
        // Choosing the first row's ticket icon selects it, so the quantity buttons act on it.
        all(root(b), R.id.iv_item_ticket).get(0).performClick();
        for (int i = 0; i < 6; i++) { // stops at the seller's 5
            all(root(b), R.id.bt_goto_buy_add).get(0).performClick();
        }
        assertEquals("5", texts(root(b), R.id.et_seat_qtty).replace("|", ""));
        // Two taps on minus take the capped 5 down to 3.
        all(root(b), R.id.bt_goto_buy_less).get(0).performClick();
        all(root(b), R.id.bt_goto_buy_less).get(0).performClick();
        assertEquals("3", texts(root(b), R.id.et_seat_qtty).replace("|", ""));
        // Three tickets at 240 each give 720, shown with two decimals.
        assertEquals("￥ 720.00", ((TextView) b.findViewById(R.id.tv_totle_price)).getText().toString());
        b.findViewById(R.id.tv_go_bug).performClick();
        Intent buy = shadowOf(b).getNextStartedActivity();
        assertEquals(NewCreateOrderActivity.class.getName(), buy.getComponent().getClassName());
        // The order intent carries the chosen row's ticket id as a string and the count as an int
        // extra.
        assertEquals("1013", buy.getStringExtra("ticket_id"));
        assertEquals(3, buy.getIntExtra("ticket_number", 0));
    }
}
