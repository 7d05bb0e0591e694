/*
 * Robolectric tests of the e-wallet screens against TestBackend: opening a wallet, recharging it,
 * paying an auction bond from the balance, resetting the pay password and browsing transactions.
 * Each test signs in, builds one activity, types into fields with type, taps buttons and checks
 * toasts, started intents and result codes through PayFlows and the shadows. Validation is walked
 * in the order each screen applies it, so each step fixes one field and shows the next complaint.
 * SMS codes are read back with Backend.lastSmsCode after a send, and has looks for rows in the
 * transaction list by serial number.
 */
package com.obladex.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.DealRecordActivity;
import com.obladex.activity.OpenWalletActivity;
import com.obladex.activity.PayActivity;
import com.obladex.activity.PayPwdForgetActivity;
import com.obladex.activity.PaymentActivity;
import com.obladex.activity.ProtocolActivity;
import com.obladex.activity.RetrieveEwalletPasswordActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.backend.Backend;
import com.obladex.callback.SeatCallback2;
import com.obladex.fragment.DealRecordFragment;
import com.obladex.model.SeatModel;
import com.obladex.net.api.AppContext;
import com.obladex.util.PreferenceUtils;
import com.obladex.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Opening the e-wallet, recharging it, paying an auction bond, the pay password, transactions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Both helpers cast to TextView, so the id must name a TextView or a subclass such as
     * EditText, otherwise a ClassCastException follows; an id missing from the layout gives a
     * NullPointerException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Signs in as 13900000005 and types that same number. Each tap fixes one complaint, in this
     * order: empty phone, a ten-digit phone, missing SMS code, a five-character password, a
     * mismatched confirmation and the unticked agreement.
     */
    @Test
    public void walletIsOpenedAfterEveryCheck() throws Exception {
        TestBackend.signIn("13900000005");
        Activity a = Robolectric.buildActivity(OpenWalletActivity.class).setup().get();
        TestBackend.dump(a, "42-openwallet");
        a.findViewById(R.id.btn_openwallet_open).performClick();
        assertEquals("手机号不能为空！", PayFlows.toast());
        // Ten digits fail the phone check on the get-code tap, and the screen clears the field, as
        // the next assertion shows.
        type(a, R.id.et_openwallet_tel, "1390000000");
        a.findViewById(R.id.tv_openwallet_getqrcode).performClick();
        assertEquals("手机号码有误，请检查!", PayFlows.toast());
        assertEquals("", text(a, R.id.et_openwallet_tel));
        type(a, R.id.et_openwallet_tel, "13900000005");
        a.findViewById(R.id.tv_openwallet_getqrcode).performClick();
        // The code is sent through the backend, so the test waits for the toast instead of reading
        // it at once.
        PayFlows.waitToast("短信验证码已发送");
        a.findViewById(R.id.btn_openwallet_open).performClick();
        assertEquals("验证码不能为空!", PayFlows.toast());
        type(a, R.id.et_openwallet_qrcode, Backend.lastSmsCode("13900000005"));
        // A five-character password is refused; six characters pass this check in the following
        // steps.
        type(a, R.id.et_openwallet_paypwd, "12345");
        a.findViewById(R.id.btn_openwallet_open).performClick();
        assertEquals("请输入8-16位密码!", PayFlows.toast());
        type(a, R.id.et_openwallet_paypwd, "246810");
        type(a, R.id.et_openwallet_againpaypwd, "246811");
        a.findViewById(R.id.btn_openwallet_open).performClick();
        assertEquals("两次输入的支付密码不一致!", PayFlows.toast());
        type(a, R.id.et_openwallet_againpaypwd, "246810");
        a.findViewById(R.id.btn_openwallet_open).performClick();
        assertEquals("请选择同意电子钱包协议!", PayFlows.toast());
        // Viewing the agreement only starts ProtocolActivity; the box must still be ticked.
        a.findViewById(R.id.tv_openwallet_lookdeal).performClick();
        assertEquals(ProtocolActivity.class.getName(), PayFlows.next(a).getComponent().getClassName());
        ((CheckBox) a.findViewById(R.id.cb_openwallet_deal)).setChecked(true);
        a.findViewById(R.id.btn_openwallet_open).performClick();
        // Opening calls the backend, so the test waits for the screen to finish before it reads
        // the toast and the result.
        TestBackend.waitFor(a::isFinishing);
        assertEquals("开通电子钱包成功！", PayFlows.toast());
        // On success the screen returns result code 153 with extra open set to "1". It also
        // updates the wallet status in the USER_INFO preferences and on MyApplication.currentUser.
        assertEquals(153, shadowOf(a).getResultCode());
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("open"));
        assertEquals("1", PreferenceUtils.getStringPreference(a, "USER_INFO", "EWALLET_STATUS", ""));
        assertEquals("1", MyApplication.currentUser.getEwallet_status());
    }

    /**
     * Recharge checks the amount first and then the payment method. Alipay answers with a cancel
     * toast and the screen stays open. WeChat first needs com.tencent.mm installed, and then its
     * result screen reports a failed recharge.
     */
    @Test
    public void rechargeNeedsAmountAndMethodAndIsNeverPaidByTheStandIns() throws Exception {
        TestBackend.signIn();
        Activity a = Robolectric.buildActivity(PayActivity.class).setup().get();
        // PayActivity keeps the live instance in a static field, which is already set once setup
        // returns.
        assertSame(a, PayActivity.instance);
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入充值金额！", PayFlows.toast());
        type(a, R.id.btn_recharge_ammout, "100");
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择支付方式！", PayFlows.toast());
        // Tapping a pay-type icon chooses that method; the later WeChat tap replaces this choice,
        // as the not-installed toast shows.
        a.findViewById(R.id.iv_alipay_paytype).performClick();
        a.findViewById(R.id.btn_commit).performClick();
        PayFlows.waitToast("用户取消");
        assertFalse(a.isFinishing());
        a.findViewById(R.id.iv_weixin_paytype).performClick();
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("微信客户端未安装，请确认!", PayFlows.toast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(wechat);
        a.findViewById(R.id.btn_commit).performClick();
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The recharge screen writes pay_from "recharge" before it starts the result screen, and
        // that is the value the result screen branches on.
        assertEquals("recharge", PreferenceUtils.getStringPreference(a, "paylog", "pay_from", ""));
        Activity entry = PayFlows.open(PayFlows.next(a));
        assertTrue(entry instanceof WXPayEntryActivity);
        assertEquals("充值失败", PayFlows.toast());
        assertTrue(entry.isFinishing());
    }

    /**
     * Fetches the seat model of auction 1092 for 2002 and opens PaymentActivity with it. The
     * balance shown first is kept, so the test can check that a bond of 50 is taken off it.
     */
    @Test
    public void bondIsPaidFromTheWalletWithThePayPassword() throws Exception {
        TestBackend.signIn("13900000001");
        // A one-element array lets the anonymous callback hand the model back, because inner
        // classes may capture only effectively final locals.
        final SeatModel[] seat = new SeatModel[1];
        AppContext.getInstance().jsonRequestManager.getAuctionDetail(1092, true, "2002", new SeatCallback2() {
            @Override
            public void getJsonData(int type, SeatModel data, String statusMsg) {
                seat[0] = data;
            }
        });
        // The callback fires once the backend answers, so the test polls until a model is stored.
        TestBackend.waitFor(() -> seat[0] != null);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        i.putExtra("seatModel", seat[0]);
        Activity a = Robolectric.buildActivity(PaymentActivity.class, i).setup().get();
        // The balance arrives from the backend after setup; an empty field means it has not loaded
        // yet.
        TestBackend.waitFor(() -> text(a, R.id.tv_payment_balance).length() > 0);
        TestBackend.dump(a, "49-bond");
        double before = Double.parseDouble(text(a, R.id.tv_payment_balance));
        assertEquals("50", text(a, R.id.tv_payment_payvalue));
        // The right title button starts recharging and the forgot-password link starts
        // RetrieveEwalletPasswordActivity; neither closes this screen.
        a.findViewById(R.id.btn_right).performClick();
        assertEquals(PayActivity.class.getName(), PayFlows.next(a).getComponent().getClassName());
        a.findViewById(R.id.tv_payment_forgetpwd).performClick();
        assertEquals(RetrieveEwalletPasswordActivity.class.getName(), PayFlows.next(a).getComponent().getClassName());
        a.findViewById(R.id.btn_payment_submit).performClick();
        assertEquals("", PayFlows.toast());
        type(a, R.id.et_payment_pwd, "111111");
        a.findViewById(R.id.btn_payment_submit).performClick();
        // The wrong password is judged by the backend, so the toast is awaited, and the screen
        // stays open.
        PayFlows.waitToast("支付密码错误");
        assertFalse(a.isFinishing());
        type(a, R.id.et_payment_pwd, "123456");
        a.findViewById(R.id.btn_payment_submit).performClick();
        TestBackend.waitFor(a::isFinishing);
        assertEquals("提交保证金成功！", PayFlows.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // A fresh screen built from the same intent reloads the balance, which must be exactly 50
        // lower within a 0.001 tolerance for the parsed doubles. Example: 1000 before gives 950
        // after.
        Activity again = Robolectric.buildActivity(PaymentActivity.class, i).setup().get();
        TestBackend.waitFor(() -> text(again, R.id.tv_payment_balance).length() > 0);
        assertEquals(before - 50, Double.parseDouble(text(again, R.id.tv_payment_balance)), 0.001);
    }

    /**
     * Covers two reset forms. RetrieveEwalletPasswordActivity checks the phone and the matching
     * passwords, and the backend checks the SMS code. PayPwdForgetActivity checks a length of 6 to
     * 16 before it submits.
     */
    @Test
    public void payPasswordIsResetWithAnSmsCode() throws Exception {
        TestBackend.signIn();
        Activity a = Robolectric.buildActivity(RetrieveEwalletPasswordActivity.class).setup().get();
        TestBackend.dump(a, "44-resetpaypwd");
        a.findViewById(R.id.bt_submit).performClick();
        assertEquals("手机号码不能为空", PayFlows.toast());
        type(a, R.id.et_tel, "13800000000");
        a.findViewById(R.id.tv_getcode).performClick();
        PayFlows.waitToast("验证码发送成功");
        type(a, R.id.et_vcode, "000000");
        type(a, R.id.et_pwd, "123456");
        type(a, R.id.et_pwd2, "654321");
        a.findViewById(R.id.bt_submit).performClick();
        assertEquals("两次输入的密码不一致", PayFlows.toast());
        // A mismatch clears only the confirmation field, so it is typed again before the next
        // submit.
        assertEquals("", text(a, R.id.et_pwd2));
        type(a, R.id.et_pwd2, "123456");
        // The wrong code must differ from the one actually sent. If the backend happened to send
        // 000000, 000001 is typed instead, so this submit always fails.
        if ("000000".equals(Backend.lastSmsCode("13800000000"))) {
            type(a, R.id.et_vcode, "000001");
        }
        a.findViewById(R.id.bt_submit).performClick();
        PayFlows.waitToast("找回密码失败,原因:验证码错误");
        // The real code from Backend.lastSmsCode makes the same submit succeed.
        type(a, R.id.et_vcode, Backend.lastSmsCode("13800000000"));
        a.findViewById(R.id.bt_submit).performClick();
        TestBackend.waitFor(a::isFinishing);
        assertEquals("找回密码成功！", PayFlows.toast());

        // The other form sends the phone, its code and the new password.
        Activity f = Robolectric.buildActivity(PayPwdForgetActivity.class).setup().get();
        type(f, R.id.et_tel, "13800000000");
        f.findViewById(R.id.tv_getcode).performClick();
        PayFlows.waitToast("验证码已发送");
        type(f, R.id.et_vcode, Backend.lastSmsCode("13800000000"));
        // Five characters give the length toast, although the confirmation field is still empty at
        // this tap.
        type(f, R.id.et_pwd, "12345");
        f.findViewById(R.id.bt_submit).performClick();
        assertEquals("密码长度为6-16位", PayFlows.toast());
        type(f, R.id.et_pwd, "654321");
        type(f, R.id.et_pwd2, "654321");
        f.findViewById(R.id.bt_submit).performClick();
        TestBackend.waitFor(f::isFinishing);
        assertEquals("修改成功！", PayFlows.toast());
    }

    /**
     * The income tab shows first, so only receipts such as R20240001 are listed. The expense tab
     * swaps in payments such as P20240001.
     */
    @Test
    public void transactionsAreSplitIntoIncomeAndExpense() throws Exception {
        TestBackend.signIn();
        Activity a = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        ListView list = a.findViewById(R.id.id_dealrecord_lvlist);
        // Rows come from the backend later; has returns false while no adapter is set.
        TestBackend.waitFor(() -> has(list, "R20240001"));
        TestBackend.dump(a, "45-deals");
        assertFalse(has(list, "P20240001"));
        a.findViewById(R.id.id_dealrecord_tv_expend).performClick();
        TestBackend.waitFor(() -> has(list, "P20240001"));
        assertFalse(has(list, "R20240001"));
        // A session the server no longer knows brings no records, and the screen stays.
        MyApplication.getInstance().token = "gone";
        // A failed next page leaves the loaded rows in view.
        ((DealRecordFragment) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0)).onLoad();
        // The failed page is shown by the retry view's container becoming hidden while the list
        // stays visible with its expense rows.
        TestBackend.waitFor(() -> !((View) a.findViewById(R.id.load_state_retry).getParent()).isShown());
        assertTrue(list.isShown() && has(list, "P20240001"));
        // Switching tabs with the unknown token ends with the retry view shown. A failed first
        // load shows the error state where a failed next page does not.
        a.findViewById(R.id.id_dealrecord_tv_income).performClick();
        TestBackend.waitFor(() -> a.findViewById(R.id.load_state_retry).isShown());
    }

    /**
     * Inflates each row through the adapter's getView with no recycled view and compares its
     * number field exactly. Every row is built, so the cost grows with the list; returns false
     * when the adapter is missing or no row matches.
     */
    static boolean has(ListView list, String sn) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView v = list.getAdapter().getView(i, null, list).findViewById(R.id.id_dealrecord_list_item_number);
            if (sn.equals(v.getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
