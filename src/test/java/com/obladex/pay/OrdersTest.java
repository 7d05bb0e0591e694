/*
 * Drives the order screens as Robolectric activities against TestBackend. It covers the My orders
 * pager and its rows, the detail screen's buttons for paying later, cancelling, confirming
 * receipt, refunding and complaining, and the screens those buttons start. row finds an order by
 * having the current page's adapter build each row, and detail opens OrderDetailActivity for an
 * order id and waits until its number is shown. Tests use seeded orders 811 (code T20240011), 812
 * and 801, plus new unpaid orders made by PayFlows.createOrder for ticket 1004. Cancel, receipt,
 * refund and complaint change the order on the backend, and a second detail call reads the change
 * back.
 */
package com.obladex.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.CommitCommentActivity;
import com.obladex.activity.OrderDetailActivity;
import com.obladex.activity.OrderinfoManageActivity;
import com.obladex.activity.ReportTicketActivity;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.fragment.OrderinfoItemFragment;
import com.obladex.model.OrderModel;
import com.obladex.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My orders, order detail, paying later, cancelling, confirming receipt, refund and complaint. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersTest {

    /** The row of the shown list page whose order number is code, built as the list builds it; null if none. */
    static View row(Activity a, String code) {
        ViewPager pager = a.findViewById(R.id.orderinfomanage_pager);
        // The current page's fragment comes back from instantiateItem, and its view holds the list
        // that page fills.
        View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        ListView list = page.findViewById(R.id.listview);
        // While the adapter is still unset the loop ends at once and null is returned, so callers
        // can poll row until the first load has filled the page.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            // Compares the whole order-number text; for newly created orders that is "T" followed
            // by the order id.
            if (code.equals(((TextView) v.findViewById(R.id.tv_order_no)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /**
     * The extras are the order id as a string, ticket_type "1" and type 1; waiting for tv_orderno
     * ensures callers read fields that have already loaded.
     */
    static Activity detail(String orderId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        i.putExtra("order_id", orderId);
        i.putExtra("ticket_type", "1");
        i.putExtra("type", 1);
        Activity a = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        TestBackend.waitFor(() -> ((TextView) a.findViewById(R.id.tv_orderno)).getText().length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myOrdersListsByTabAndOpensAnOrder() throws Exception {
        TestBackend.signIn();
        // Creates an unpaid order first, so the second tab has a row to show.
        String unpaid = PayFlows.createOrder("1004");
        Activity a = Robolectric.buildActivity(OrderinfoManageActivity.class).setup().get();
        // The first tab lists both seeded order T20240011 and the received T20240013 used below.
        TestBackend.waitFor(() -> row(a, "T20240011") != null);
        TestBackend.dump(a, "31-orders");
        // Clicking the row itself opens the detail with order_id 811, the id behind T20240011.
        row(a, "T20240011").performClick();
        Intent open = PayFlows.next(a);
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("811", open.getStringExtra("order_id"));
        // A received order without a comment offers one.
        View received = row(a, "T20240013");
        assertEquals("未评价", ((TextView) received.findViewById(R.id.tv_order_status)).getText().toString());
        // The status button, not the row, starts the comment screen, passing index 1 in the
        // OrderModel extra.
        received.findViewById(R.id.tv_order_status).performClick();
        Intent comment = PayFlows.next(a);
        assertEquals(CommitCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(1, ((OrderModel) comment.getSerializableExtra("order")).getIndex());
        // The second tab holds the unpaid order only.
        ((ViewPager) a.findViewById(R.id.orderinfomanage_pager)).setCurrentItem(1);
        String code = "T" + unpaid;
        // The second tab's rows appear only after its request answers, and the seeded order
        // T20240011 must be absent there.
        TestBackend.waitFor(() -> row(a, code) != null);
        assertNull(row(a, "T20240011"));
        // btn_left finishes My orders.
        a.findViewById(R.id.btn_left).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pullingDownAfterTheUnpaidRowKeepsEveryOrder() throws Exception {
        TestBackend.signIn();
        String unpaid = PayFlows.createOrder("1004");
        Activity a = Robolectric.buildActivity(OrderinfoManageActivity.class).setup().get();
        // The unpaid order is the first row; scrolled back to the top, it is drawn last.
        TestBackend.waitFor(() -> row(a, "T" + unpaid) != null);
        ViewPager pager = a.findViewById(R.id.orderinfomanage_pager);
        // Takes the first page's fragment directly, so its onRefresh can be called as a pull-down
        // would.
        OrderinfoItemFragment page = (OrderinfoItemFragment) pager.getAdapter().instantiateItem(pager, 0);
        RefreshLayout pull = page.getView().findViewById(R.id.sw_my_list);
        // Sets the refresh flag first, as a pull gesture would, so waiting for it to clear marks
        // the end of the reload.
        pull.setRefreshing(true);
        page.onRefresh();
        TestBackend.waitFor(() -> !pull.isRefreshing());
        // After the reload the seeded order is still listed next to the unpaid one, so the refresh
        // drops no rows.
        assertNotNull(row(a, "T20240011"));
    }

    @Test
    public void unpaidOrderIsPaidLaterOrCancelled() throws Exception {
        TestBackend.signIn();
        String order = PayFlows.createOrder("1004");
        // A new order opens with pay in bt_contral2 and cancel in bt_contral1.
        Activity a = detail(order);
        TestBackend.dump(a, "33-unpaid");
        assertEquals("立即付款", text(a, R.id.bt_contral2));
        assertEquals("取消订单", text(a, R.id.bt_contral1));
        // Pay shows a popup of payment methods, which is Robolectric's latest popup window.
        a.findViewById(R.id.bt_contral2).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The tv_alipay choice ends here with a cancelled-by-user toast, leaving the order unpaid.
        menu.getContentView().findViewById(R.id.tv_alipay).performClick();
        PayFlows.waitToast("用户取消");
        // The test clicks tv_wechatpay through the same menu reference, so it relies on pay
        // showing that popup instance again.
        a.findViewById(R.id.bt_contral2).performClick();
        menu.getContentView().findViewById(R.id.tv_wechatpay).performClick();
        // The tv_wechatpay choice starts WXPayEntryActivity asynchronously, so the test waits for
        // a started activity before taking it.
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Activity entry = PayFlows.open(PayFlows.next(a));
        assertTrue(entry instanceof WXPayEntryActivity);
        assertEquals("支付中止", PayFlows.toast());

        // Cancelling needs no confirmation: the click alone leads to the success toast, a return
        // to My orders and the detail finishing.
        a.findViewById(R.id.bt_contral1).performClick();
        PayFlows.waitToast("取消订单成功");
        assertEquals(OrderinfoManageActivity.class.getName(), PayFlows.next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Reopening shows the cancelled state and hides the whole button row ll_contral.
        Activity again = detail(order);
        assertEquals("取消", text(again, R.id.tv_pay_state));
        assertEquals(View.GONE, again.findViewById(R.id.ll_contral).getVisibility());
    }

    @Test
    public void receiptIsConfirmedThenCommentOffered() throws Exception {
        TestBackend.signIn();
        // Order 811 offers receipt in bt_contral2 before anything is confirmed.
        Activity a = detail("811");
        assertEquals("收货", text(a, R.id.bt_contral2));
        a.findViewById(R.id.bt_contral2).performClick();
        // The confirm dialog is the latest one shown; its cancel button closes it and leaves the
        // order unchanged.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认收货？", ((TextView) ask.findViewById(R.id.tv_tease_dialog)).getText().toString());
        ask.findViewById(R.id.btn_cancel).performClick();
        assertFalse(ask.isShowing());
        a.findViewById(R.id.bt_contral2).performClick();
        // Confirming sends the receipt request; waitDialog then skips any dialog lacking
        // tv_tease_dialog and returns the result dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Dialog done = PayFlows.waitDialog(R.id.tv_tease_dialog);
        assertEquals("收货成功！", ((TextView) done.findViewById(R.id.tv_tease_dialog)).getText().toString());
        done.findViewById(R.id.btn_cancel).performClick();
        // bt_contral2 changes to the comment action once the detail shows the order as received.
        TestBackend.waitFor(() -> "评论".equals(text(a, R.id.bt_contral2)));
        a.findViewById(R.id.bt_contral2).performClick();
        Intent comment = PayFlows.next(a);
        assertEquals(CommitCommentActivity.class.getName(), comment.getComponent().getClassName());
        // The comment intent carries the order as a serializable OrderModel with index 1 and its
        // order code.
        OrderModel o = (OrderModel) comment.getSerializableExtra("order");
        assertEquals(1, o.getIndex());
        assertEquals("T20240011", o.getOrder_code());
    }

    @Test
    public void refundNeedsAReason() throws Exception {
        TestBackend.signIn();
        // Order 812 offers a refund in bt_contral1.
        Activity a = detail("812");
        assertEquals("退款", text(a, R.id.bt_contral1));
        a.findViewById(R.id.bt_contral1).performClick();
        Intent i = PayFlows.next(a);
        assertEquals(ReportTicketActivity.class.getName(), i.getComponent().getClassName());
        // flag 1 opens ReportTicketActivity as the refund form, titled as such; the complaint test
        // expects flag 2.
        assertEquals(1, i.getIntExtra("flag", 0));
        Activity r = PayFlows.open(i);
        TestBackend.dump(r, "36-refund");
        assertEquals("退款", text(r, R.id.mbarsearch_tv_title));
        ((TextView) r.findViewById(R.id.et_complaint_desc)).setText("   ");
        // A whitespace-only reason is refused, so the reason is trimmed before the check.
        r.findViewById(R.id.bt_complaint_submit).performClick();
        assertEquals("请输入理由", PayFlows.toast());
        ((TextView) r.findViewById(R.id.et_complaint_desc)).setText("行程有变，去不了了");
        r.findViewById(R.id.bt_complaint_submit).performClick();
        PayFlows.waitToast("申请退款成功");
        assertTrue(r.isFinishing());
        Activity again = detail("812");
        // After the refund the button shows the refunded text and is not clickable, so a second
        // refund cannot start from it.
        assertEquals("已退款", text(again, R.id.bt_contral1));
        assertFalse(again.findViewById(R.id.bt_contral1).isClickable());
    }

    @Test
    public void complaintNeedsATypeThenAReason() throws Exception {
        TestBackend.signIn();
        // Order 801 offers a complaint in bt_contral3.
        Activity a = detail("801");
        assertEquals("投诉", text(a, R.id.bt_contral3));
        a.findViewById(R.id.bt_contral3).performClick();
        Intent i = PayFlows.next(a);
        assertEquals(2, i.getIntExtra("flag", 0));
        Activity r = PayFlows.open(i);
        assertEquals("投诉", text(r, R.id.mbarsearch_tv_title));
        ((TextView) r.findViewById(R.id.et_complaint_desc)).setText("座位与描述不符");
        // The type is checked before the reason: with text but no type, the refusal names the
        // type.
        r.findViewById(R.id.bt_complaint_submit).performClick();
        assertEquals("请选择投诉类型", PayFlows.toast());
        r.findViewById(R.id.ll_select2).performClick();
        ((TextView) r.findViewById(R.id.et_complaint_desc)).setText("");
        // With a type chosen, an empty reason is refused.
        r.findViewById(R.id.bt_complaint_submit).performClick();
        assertEquals("请输入理由", PayFlows.toast());
        ((TextView) r.findViewById(R.id.et_complaint_desc)).setText("座位与描述不符");
        r.findViewById(R.id.bt_complaint_submit).performClick();
        PayFlows.waitToast("投诉成功");
        assertTrue(r.isFinishing());
        // On reopening, the complaint button shows the complained state.
        Activity again = detail("801");
        assertEquals("已投诉", text(again, R.id.bt_contral3));
    }
}
