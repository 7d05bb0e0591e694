/*
 * Robolectric tests that drive three screens against TestBackend: the payment-method screen, the
 * WeChat pay-result screen and the payment-finished page. They mostly click views, then read the
 * next started intent or the latest toast through PayFlows. The pay-result screen decides where to
 * go from the "paylog" preferences, which the screens that start a payment write before launching
 * it. The third test writes those values itself before building WXPayEntryActivity. selectPayWay
 * and payResp build inputs that would otherwise come from the order screen and the WeChat SDK.
 */
package com.obladex.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.BusinessListActivity;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.OrderinfoManageActivity;
import com.obladex.activity.PayActivity;
import com.obladex.activity.PayFinishActivity;
import com.obladex.activity.SelectPayWayActivity;
import com.obladex.util.PreferenceUtils;
import com.obladex.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a payment method, the WeChat pay result, the payment-finished page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayWayTest {

    /**
     * Builds SelectPayWayActivity straight from an intent with the order extras. order_ids may
     * join several ids with '-', as the second test does, and order_num, ticket_type and
     * is_turn_ticket are always "1". setup() runs create, start and resume, so the views are ready
     * when the activity is returned.
     */
    private static Activity selectPayWay(String orderIds, String price) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectPayWayActivity.class);
        i.putExtra("order_ids", orderIds);
        i.putExtra("order_price", price);
        i.putExtra("order_num", "1");
        i.putExtra("ticket_type", "1");
        i.putExtra("is_turn_ticket", "1");
        return Robolectric.buildActivity(SelectPayWayActivity.class, i).setup().get();
    }

    /** A pay response of WeChat, built here: the stand-in itself never answers paid. */
    private static BaseResp payResp(final int errCode) {
        // An anonymous subclass lets the test hand onResp any errCode; getType returns 5 for every
        // instance. The third test shows 0 leading to the success paths and -2 to the
        // aborted-payment toast.
        BaseResp r = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        r.errCode = errCode;
        return r;
    }

    /**
     * Follows the buyer's path from NewCreateOrderActivity, ticket 1004 with one ticket, and
     * submits without changing the method. Alipay is the method chosen at start, which the second
     * test shows by tapping it off. The attempt ends in a cancel toast and a dialog whose two
     * buttons lead to different screens.
     */
    @Test
    public void alipayAnswersUnpaidAndOffersToPayLater() throws Exception {
        TestBackend.signIn();
        // Reached as a buyer reaches it: the order screen, buyer fetches, "go pay".
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), NewCreateOrderActivity.class);
        buy.putExtra("ticket_id", "1004");
        buy.putExtra("ticket_number", 1);
        Activity create = Robolectric.buildActivity(NewCreateOrderActivity.class, buy).setup().get();
        // The buyer-fetch option exists only after the order screen has loaded, so the test waits
        // for the view before clicking it.
        TestBackend.waitFor(() -> create.findViewById(R.id.tv_buyer_fetch_goods) != null);
        create.findViewById(R.id.tv_buyer_fetch_goods).performClick();
        create.findViewById(R.id.tv_go_bug).performClick();
        // The go-pay tap starts the next screen only after a backend round trip, so the test polls
        // until the order screen has recorded a started activity.
        TestBackend.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        // PayFlows.next takes the intent the order screen started, and PayFlows.open builds that
        // activity, which must be the payment-method screen.
        Activity a = PayFlows.open(PayFlows.next(create));
        assertTrue(a instanceof SelectPayWayActivity);
        // The total is shown with two decimals between a currency sign and a suffix.
        assertEquals("￥200.00元", ((TextView) a.findViewById(R.id.tv_selectpayway_totalmoney)).getText().toString());
        a.findViewById(R.id.btn_selectpayway_submit).performClick();
        // The dialog is awaited by its go-pay button, and this one dialog instance serves both
        // button checks below.
        Dialog d = PayFlows.waitDialog(R.id.btn_dialog_go_pay);
        TestBackend.dump(a, "28-paywayfail");
        assertEquals("用户取消", PayFlows.toast());
        // The order-detail button is pressed first and leads to BusinessListActivity; the go-pay
        // button then leads to OrderinfoManageActivity.
        d.findViewById(R.id.btn_dialog_order_detail).performClick();
        assertEquals(BusinessListActivity.class.getName(), PayFlows.next(a).getComponent().getClassName());
        d.findViewById(R.id.btn_dialog_go_pay).performClick();
        assertEquals(OrderinfoManageActivity.class.getName(), PayFlows.next(a).getComponent().getClassName());
    }

    /**
     * Two orders created through PayFlows are paid together, their ids joined with '-' and a total
     * of 360. This checks the WeChat path for a payment of several orders.
     */
    @Test
    public void wechatNeedsItsAppAndAnswersUnpaid() throws Exception {
        TestBackend.signIn();
        String first = PayFlows.createOrder("1004");
        String second = PayFlows.createOrder("1006");
        Activity a = selectPayWay(first + "-" + second, "360");
        // Alipay tapped off: nothing is chosen and submit does nothing.
        int toasts = ShadowToast.shownToastCount();
        // The count is taken before the taps so the test can prove that no toast appeared at all,
        // which reading the latest toast text could not show.
        a.findViewById(R.id.rl_selectpayway_alipay).performClick();
        a.findViewById(R.id.btn_selectpayway_submit).performClick();
        TestBackend.waitFor(() -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // No activity was started either, so with nothing chosen submit is ignored rather than
        // rejected.
        assertNull(PayFlows.next(a));
        // WeChat chosen but not installed.
        a.findViewById(R.id.rl_selectpayway_weixin).performClick();
        a.findViewById(R.id.btn_selectpayway_submit).performClick();
        assertEquals("微信客户端未安装，请确认!", PayFlows.toast());
        // Installed: the stand-in hands the app's pay-result screen a cancelled payment.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm with the shadow package manager is enough for
        // the same submit to pass the install check.
        shadowOf(a.getPackageManager()).installPackage(wechat);
        a.findViewById(R.id.btn_selectpayway_submit).performClick();
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = PayFlows.next(a);
        assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
        // Before leaving, the payment screen stores where the payment came from and the total, 360
        // becoming "360.00". The result screen reads these back, as the third test relies on.
        assertEquals("create_order", PreferenceUtils.getStringPreference(a, "paylog", "pay_from", ""));
        assertEquals("360.00", PreferenceUtils.getStringPreference(a, "paylog", "totalmoney", ""));
        Activity entry = PayFlows.open(result);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("支付未完成", ((TextView) d.findViewById(R.id.tv_dialog_success)).getText().toString());
        // The dialog cannot be cancelled, so only its buttons lead away from it.
        assertFalse(shadowOf(d).isCancelable());
        d.findViewById(R.id.btn_dialog_go_pay).performClick();
        assertEquals(OrderinfoManageActivity.class.getName(), PayFlows.next(entry).getComponent().getClassName());
        // After starting the order management screen, the result screen finishes itself.
        assertTrue(entry.isFinishing());
    }

    /**
     * Builds WXPayEntryActivity with no intent and calls onResp directly. Mostly pay_from changes
     * between rounds: create_order with 0 opens the finish page, order_detail with -2 gives a
     * toast, and recharge with 0 closes the open recharge screen.
     */
    @Test
    public void wechatResultLeadsByWhereThePaymentStarted() throws Exception {
        TestBackend.start();
        Context c = RuntimeEnvironment.getApplication();
        // The total and the finish time written here appear unchanged on the finish page below.
        PreferenceUtils.putStringPreference(c, "paylog", "pay_from", "create_order");
        PreferenceUtils.putStringPreference(c, "paylog", "totalmoney", "420.00");
        PreferenceUtils.putStringPreference(c, "paylog", "payfinishtime", "2026-12-17 18:00");
        PreferenceUtils.putStringPreference(c, "paylog", "order_type", "1");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(payResp(0));
        // With pay_from create_order, errCode 0 starts PayFinishActivity and finishes the result
        // screen.
        Intent finish = PayFlows.next(entry);
        assertEquals(PayFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        Activity page = PayFlows.open(finish);
        TestBackend.dump(page, "30-payfinish");
        // The stored "420.00" is shown after a currency sign, without the suffix the
        // payment-method screen adds.
        assertEquals("￥420.00", ((TextView) page.findViewById(R.id.tv_payfinish_money)).getText().toString());
        assertEquals("2026-12-17 18:00", ((TextView) page.findViewById(R.id.tv_payfinish_time)).getText().toString());
        page.findViewById(R.id.btn_payfinish_order).performClick();
        assertEquals(OrderinfoManageActivity.class.getName(), PayFlows.next(page).getComponent().getClassName());

        // Only pay_from is rewritten, so the other paylog values remain from the first round.
        PreferenceUtils.putStringPreference(c, "paylog", "pay_from", "order_detail");
        entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(payResp(-2));
        assertEquals("支付中止", PayFlows.toast());
        assertTrue(entry.isFinishing());

        PreferenceUtils.putStringPreference(c, "paylog", "pay_from", "recharge");
        // PayActivity is built before the response because a successful recharge must finish the
        // open recharge screen, not only the result screen.
        PayActivity recharge = Robolectric.buildActivity(PayActivity.class).setup().get();
        entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(payResp(0));
        assertEquals("充值成功", PayFlows.toast());
        assertTrue(recharge.isFinishing());
    }
}
