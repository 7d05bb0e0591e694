/*
 * Signs in as the seller of transfer ticket 1101 and checks its orders list and the seller's
 * actions on single orders. The list filters by payment state through the dropdown behind
 * ll_right. detail opens an order screen from an id alone and waits for the loaded code. The
 * refund and shipping popups are checked for missing fields before they submit. The list is then
 * reopened to see the statuses the server now reports. Each step that reaches the backend is
 * awaited with TestBackend.waitFor.
 */
package com.obladex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.TransferTicketOrderActivity;
import com.obladex.activity.TurnTicketOrderDetailActivity;
import com.obladex.model.TurnTicketOrderDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The orders on my transfer ticket 室内乐之夜 (seed ticket 1101: T20240061 paid with a refund asked,
 * T20240062 paid, T20240063 unpaid) and handling them as its seller.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferOrderTest {

    /**
     * Builds each row with getView and matches the order code with endsWith, so any text before
     * the code is ignored. Returns null when no row has that code.
     */
    private static String status(ListView list, String code) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (((TextView) v.findViewById(R.id.tv_item_code)).getText().toString().endsWith(code)) {
                return ((TextView) v.findViewById(R.id.tv_item_status)).getText().toString();
            }
        }
        return null;
    }

    private static Activity detail(String orderId) {
        // Only the order id is set; the screen fetches the rest of the order.
        TurnTicketOrderDetailModel model = new TurnTicketOrderDetailModel();
        model.setOrder_id(orderId);
        Activity a = Robolectric.buildActivity(TurnTicketOrderDetailActivity.class,
                new Intent().putExtra(TurnTicketOrderDetailModel.class.getName(), model)).setup().get();
        TextView code = (TextView) a.findViewById(R.id.tv_turnticket_orderdetail_code);
        // The code field fills only after the fetch, so the wait ensures the screen has loaded.
        TestBackend.waitFor(() -> code.getText().length() > 0);
        return a;
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * The success toasts follow a backend reply, so the latest toast is polled until it matches.
     */
    private static void awaitToast(String text) {
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ordersOfMyTicket() throws Exception {
        TestBackend.signIn();
        Activity a = Robolectric.buildActivity(TransferTicketOrderActivity.class,
                new Intent().putExtra("Ticket_id", "1101")).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv);
        // The three seed orders of ticket 1101 must all be listed.
        TestBackend.waitFor(() -> list.getAdapter().getCount() >= 3);
        TestBackend.dump(a, "orders");
        assertEquals("等待付款", status(list, "T20240063"));

        // ll_right opens the filter panel, and each filter reloads the list.
        a.findViewById(R.id.ll_right).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_order_type).getVisibility());
        a.findViewById(R.id.tv_no_pay).performClick();
        // The unpaid filter leaves only T20240063, and the header shows the filter's name.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("等待付款", status(list, "T20240063"));
        assertEquals("未付款", ((TextView) a.findViewById(R.id.tv_right)).getText().toString());
        a.findViewById(R.id.ll_right).performClick();
        a.findViewById(R.id.tv_cancel).performClick();
        // The cancelled filter gives an empty list.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 0);
        a.findViewById(R.id.ll_right).performClick();
        a.findViewById(R.id.tv_pay).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getCount() >= 1);
        // The paid filter lists at least one order and excludes the unpaid T20240063.
        assertTrue(status(list, "T20240063") == null);

        // Clicking a paid row opens its detail with the row's model as a Serializable extra. Its
        // id is 861 or 862, the paid orders.
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TurnTicketOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        TurnTicketOrderDetailModel model = (TurnTicketOrderDetailModel) next
                .getSerializableExtra(TurnTicketOrderDetailModel.class.getName());
        assertTrue(model.getOrder_id().matches("86[12]"));
    }

    @Test
    public void refundAndShip() throws Exception {
        TestBackend.signIn();
        // T20240061: the buyer asked for a refund; refusing without a reason is caught, then the refund is agreed
        Activity refund = detail("861");
        TestBackend.dump(refund, "order-refund");
        assertEquals("T20240061", ((TextView) refund.findViewById(R.id.tv_turnticket_orderdetail_code)).getText().toString());
        // btn_contral1 is selected while the refund awaits an answer, and it clears once the
        // refund is agreed.
        assertTrue(refund.findViewById(R.id.btn_contral1).isSelected());
        refund.findViewById(R.id.btn_contral2).performClick();
        // btn_contral2 opens the refusal popup. Confirming it with no reason is refused with a
        // toast.
        popup().findViewById(R.id.order_detail_popup_btn).performClick();
        assertEquals("请填写退款理由！", ShadowToast.getTextOfLatestToast());
        refund.findViewById(R.id.btn_contral1).performClick();
        View pop = popup();
        // The agree popup needs both an amount and a ticket count. With only 300 typed, it asks
        // for the count.
        type(pop, R.id.order_popup_rejest_price_edittext, "300");
        pop.findViewById(R.id.order_detail_popup_btn).performClick();
        assertEquals("请填写退款票品数量！", ShadowToast.getTextOfLatestToast());
        type(pop, R.id.et_order_popup_rejest_num, "1");
        pop.findViewById(R.id.order_detail_popup_btn).performClick();
        awaitToast("同意退款提交成功！");
        TestBackend.waitFor(() -> !refund.findViewById(R.id.btn_contral1).isSelected());

        // T20240062: paid, no refund; shipping needs company and waybill number
        Activity ship = detail("862");
        // Order 862 has no refund pending, and its send button is selected.
        assertFalse(ship.findViewById(R.id.btn_contral1).isSelected());
        assertTrue(ship.findViewById(R.id.btn_contral_send).isSelected());
        ship.findViewById(R.id.btn_contral_send).performClick();
        pop = popup();
        type(pop, R.id.order_popup_express_company_edittext, "顺丰速运");
        // With only the company filled, shipping is refused until a waybill number is typed.
        pop.findViewById(R.id.order_detail_popup_btn).performClick();
        assertEquals("请填写运单号！", ShadowToast.getTextOfLatestToast());
        type(pop, R.id.et_order_express_no, "SF1234567890");
        pop.findViewById(R.id.order_detail_popup_btn).performClick();
        awaitToast("订单发货成功！");
        // After the success toast, the send button is no longer selected.
        assertFalse(ship.findViewById(R.id.btn_contral_send).isSelected());

        // the list now shows the refund done and the order shipped
        Activity orders = Robolectric.buildActivity(TransferTicketOrderActivity.class,
                new Intent().putExtra("Ticket_id", "1101")).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.lv);
        TestBackend.waitFor(() -> list.getAdapter().getCount() >= 3);
        // The reopened list shows the refund finished for T20240061 and T20240062 as shipped.
        assertEquals("买家退款订单结束", status(list, "T20240061"));
        assertEquals("已发货", status(list, "T20240062"));
    }
}
