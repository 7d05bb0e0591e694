/*
 * Drives the old order screen in Robolectric against the test backend, with a user signed in
 * before each test. One test opens it with no extras and checks that submitting without a delivery
 * type only raises a prompt. The other builds a SeatModel and TicketModel by hand and passes both
 * as extras. It toggles the delivery-type control, chooses Alipay and follows the
 * payment-incomplete dialog to the order detail screen. orderOfUser then looks up the order id
 * from that Intent straight on the backend, so the final check does not depend on what the detail
 * screen shows.
 */
package com.obladex.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.CreateOrderActivity;
import com.obladex.activity.OrderDetailActivity;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderTest {

    @Before
    public void setUp() {
        TestBackend.signIn();
    }

    /** The test user's order as the backend holds it (envelope text). */
    static String orderOfUser(String orderId) throws Exception {
        // The base URL comes from the obladex.server system property, and orderId is appended
        // without encoding, so it must already be URL-safe.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("obladex.server")
                + "/api/order/detail?order_id=" + orderId).openConnection();
        // Credentials ride in the User-Agent header as a JSON object naming user 1 and its token.
        // A non-success HTTP status makes getInputStream throw, which fails the test instead of
        // returning an error body.
        c.setRequestProperty("User-Agent", "{\"user_id\":\"1\",\"token\":\"token-test-user-1\"}");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void fromTheOldScreensWithoutATicketItAsksForADeliveryType() {
        // The legacy ticket detail and the seller's seat list start it without extras.
        CreateOrderActivity a = Robolectric.buildActivity(CreateOrderActivity.class).setup().get();
        a.findViewById(R.id.tv_face_type).performClick();
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择配送类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createsTheOrderAndLeavesItUnpaidWhenAlipayIsCancelled() throws Exception {
        SeatModel seat = new SeatModel();
        seat.setId("1013");
        seat.setQuantity("1");
        seat.setTransaction_price("240");
        seat.setProject_name("篮球联赛总决赛");
        seat.setSeat_desc("普通区 15排");
        TicketModel ticket = new TicketModel();
        ticket.setVenuename("工人体育馆");
        ticket.setSeatlist(Collections.singletonList(seat));
        ticket.setIs_seller_scene_goods(true);
        ticket.setIs_buyer_fetch_goods(true);
        CreateOrderActivity a = Robolectric.buildActivity(CreateOrderActivity.class,
                new Intent().putExtra("ticketmodel", ticket).putExtra("seatInfo", seat)).setup().get();
        // Waits until the total reads 240.00, the seat's transaction price for a quantity of 1,
        // before any control is clicked.
        TestBackend.waitFor(() -> "¥240.00元".equals(((TextView) a.findViewById(R.id.tv_createorder_money)).getText().toString()));
        // tv_face_type toggles. After one click a delivery type is set, so submit asks for a
        // payment method instead. A second click clears it, so submit falls back to the
        // delivery-type prompt.
        a.findViewById(R.id.tv_face_type).performClick();
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_face_type).performClick();
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择配送类型", ShadowToast.getTextOfLatestToast());
        // A third click sets the delivery type again before Alipay is chosen as the payment way.
        a.findViewById(R.id.tv_face_type).performClick();
        a.findViewById(R.id.tv_ali_pay).performClick();
        TestBackend.dump(a, "createorder-1013");
        a.findViewById(R.id.tv_submit).performClick();
        // The dialog is matched by its go-pay button and must be showing, which tells it apart
        // from any earlier dialog.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_go_pay) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("支付未完成", ((TextView) failed.findViewById(R.id.tv_dialog_success)).getText().toString());
        // The go-pay button starts the order detail screen, carrying the new order's id as
        // order_id.
        failed.findViewById(R.id.btn_dialog_go_pay).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        String order = orderOfUser(detail.getStringExtra("order_id"));
        // The order must exist (code 0) and still have order_status 1, the unpaid state the test
        // name expects. The whole body is the assertion message, so a failure prints it.
        assertTrue(order, order.contains("\"code\":\"0\"") && order.contains("\"order_status\":1"));
    }
}
