package com.obladex.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.callback.CreateOrderMoreCallback;
import com.obladex.model.result.CreateOrderMoreModel;
import com.obladex.net.api.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the pay tests share: an unpaid order made through the app's own request, and sign-in as another user. */
final class PayFlows {
    private PayFlows() {
    }

    /** Orders one ticket (buyer fetches it) through request 1552 and returns the new order's id. */
    static String createOrder(String ticketId) {
        final String[] id = new String[1];
        AppContext.getInstance().jsonRequestManager.requestCreateOrders(1552, true,
                "[{\"ticket_id\":\"" + ticketId + "\",\"delivery_mode\":\"2\",\"address_id\":\"\",\"quantity\":\"1\",\"comment\":\"\"}]",
                new CreateOrderMoreCallback() {
                    @Override
                    public void getJsonData(int type, List<CreateOrderMoreModel> data, String statusMsg) {
                        id[0] = data != null && "1".equals(data.get(0).create_status) ? data.get(0).order_id : "failed " + statusMsg;
                    }
                });
        TestBackend.waitFor(() -> id[0] != null);
        if (id[0].startsWith("failed")) {
            throw new AssertionError(id[0]);
        }
        return id[0];
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast whose text contains the given words. */
    static void waitToast(String words) {
        TestBackend.waitFor(() -> toast() != null && toast().contains(words));
    }

    /** Waits for a shown dialog (other than a loading one) and returns it. */
    static Dialog waitDialog(int viewId) {
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The activity this one started last, or null. */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(c, intent).setup().get();
    }
}
