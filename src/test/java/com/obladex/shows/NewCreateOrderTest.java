/*
 * Exercises the newer order screen in the two ways it is started. From the seat map it gets ticket
 * ids joined by '-' with isChooseSeat set; from the seller list it gets a single ticket id and a
 * count. Each test checks the rows, counts and total the screen loads, checks that it insists on a
 * delivery type, then picks mail or pickup and follows the buy button to SelectPayWayActivity,
 * whose extras are checked. The seat-map test continues through a cancelled Alipay payment and
 * then reopens the same Intent to see that the seats can no longer be bought.
 */
package com.obladex.shows;

import static com.obladex.shows.BusinessListTest.root;
import static com.obladex.shows.BusinessListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.BusinessListActivity;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.SelectPayWayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewCreateOrderTest {

    @Before
    public void setUp() {
        TestBackend.signIn();
    }

    /**
     * setup runs onCreate, onStart and onResume before returning, but backend loading started
     * there may still be pending, so callers wait on the views.
     */
    static NewCreateOrderActivity open(Intent intent) {
        NewCreateOrderActivity a = Robolectric.buildActivity(NewCreateOrderActivity.class, intent).setup().get();
        return a;
    }

    @Test
    public void ordersChosenSeatsByMailThenTheyAreGone() throws Exception {
        // As the seat map sends it: two chosen seats of seller 3.
        Intent seats = new Intent().putExtra("isChooseSeat", true).putExtra("ticket_id", "1011-1012")
                .putExtra("ticket_number", 2);
        NewCreateOrderActivity a = open(seats);
        // Each row text is followed by '|', so two seats split into two parts. Waiting on that
        // count lets loading finish before the exact texts are compared.
        TestBackend.waitFor(() -> texts(root(a), R.id.tv_seat_information).split("\\|").length == 2);
        assertEquals("看台A区 3排 5座|看台A区 3排 6座|", texts(root(a), R.id.tv_seat_information));
        assertEquals("1|1|", texts(root(a), R.id.tv_order_number));
        // Two seats, each with a count of 1, make 840.00 in all.
        assertEquals("￥ 840.00", ((TextView) a.findViewById(R.id.tv_totle_price)).getText().toString());
        // Buying before any delivery type is chosen only shows the prompt and starts nothing.
        a.findViewById(R.id.tv_go_bug).performClick();
        assertEquals("请选择配送类型", ShadowToast.getTextOfLatestToast());
        // Mail: the default address shows.
        a.findViewById(R.id.tv_seller_send_goods).performClick();
        assertTrue(((TextView) a.findViewById(R.id.tv_order_address)).getText().toString().endsWith("科技园路1号"));
        TestBackend.dump(a, "neworder-seats");
        a.findViewById(R.id.tv_go_bug).performClick();
        // peekNextStartedActivity leaves the Intent in the queue, so the getNextStartedActivity
        // call that follows still reads it.
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectPayWayActivity.class.getName(), pay.getComponent().getClassName());
        // There is one order id per seat, joined by '-'. The price is passed as a plain float
        // string, not as the formatted total.
        assertEquals(2, pay.getStringExtra("order_ids").split("-").length);
        assertEquals("840.0", pay.getStringExtra("order_price"));
        // Alipay answers cancelled: "continue buying" opens the seller list.
        SelectPayWayActivity payWay = Robolectric.buildActivity(SelectPayWayActivity.class, pay).setup().get();
        // The dialog is found by its order-detail button id rather than by its text.
        payWay.findViewById(R.id.btn_selectpayway_submit).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_order_detail) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_order_detail).performClick();
        assertEquals(BusinessListActivity.class.getName(), shadowOf(payWay).getNextStartedActivity().getComponent().getClassName());

        // The seats are sold now: ordering them again finds nothing to buy.
        NewCreateOrderActivity again = open(seats);
        // With both seats gone, loading ends in the no_data_could_buy toast instead of rows.
        TestBackend.waitFor(() -> again.getString(R.string.no_data_could_buy).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ordersACountFromTheSellerListForPickup() throws Exception {
        // As the seller list's quantity popup sends it.
        NewCreateOrderActivity a = open(new Intent().putExtra("ticket_id", "1013").putExtra("ticket_number", 2));
        // Without isChooseSeat the id names one ticket and ticket_number becomes that row's count,
        // so a single row shows a count of 2 and the total is 2 × 240 = 480.00.
        TestBackend.waitFor(() -> texts(root(a), R.id.tv_seat_information).equals("普通区 15排|"));
        assertEquals("2|", texts(root(a), R.id.tv_order_number));
        assertEquals("￥ 480.00", ((TextView) a.findViewById(R.id.tv_totle_price)).getText().toString());
        a.findViewById(R.id.tv_buyer_fetch_goods).performClick();
        // Pickup fills the address field with the pickup point, where mail showed the default
        // address.
        assertEquals("罗湖区取票点5号", ((TextView) a.findViewById(R.id.tv_order_address)).getText().toString());
        a.findViewById(R.id.tv_go_bug).performClick();
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectPayWayActivity.class.getName(), pay.getComponent().getClassName());
        // The count goes on to the pay screen as the string order_num.
        assertEquals("2", pay.getStringExtra("order_num"));
    }
}
