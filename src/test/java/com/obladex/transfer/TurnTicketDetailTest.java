/*
 * Tests the transfer ticket detail screen end to end against the local backend. It signs in the
 * seeded user and opens the detail with a ticket_id extra. Because the detail arrives on a worker
 * thread, it waits for the title to fill before checking the shown fields. It then buys through
 * the quantity popup and follows the started Intent into the order screen, whose total must equal
 * quantity times price. Last, it opens an id the backend lacks and waits for the server's message
 * as a toast.
 */
package com.obladex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.TurnTicketDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A transfer ticket's detail, opened from the home block with its ticket_id, and buying it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TurnTicketDetailTest {

    /**
     * Builds the activity through its full lifecycle; its detail loads asynchronously, so callers
     * must wait on a view before asserting.
     */
    private static Activity open(String ticketId) {
        return Robolectric.buildActivity(TurnTicketDetailActivity.class,
                new Intent().putExtra("ticket_id", ticketId)).setup().get();
    }

    @Test
    public void showAndBuy() throws Exception {
        // signIn calls start(), which puts the store back as seeded, so ticket 1009 keeps its
        // seeded title, price and seller.
        TestBackend.signIn();
        Activity a = open("1009");
        TextView title = (TextView) a.findViewById(R.id.tv_ticket_title);
        TestBackend.waitFor(() -> title.getText().length() > 0);
        TestBackend.dump(a, "detail");
        assertEquals("新年交响音乐会", title.getText().toString());
        assertEquals("￥180", ((TextView) a.findViewById(R.id.tv_price_ticket)).getText().toString());
        assertEquals("票务老李", ((TextView) a.findViewById(R.id.tv_detail_name)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_small_ticket_image_two).getVisibility());

        a.findViewById(R.id.rl_select_order).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The quantity starts at 1, so decrementing shows the minimum toast; one add then makes it
        // 2, which the next Intent carries.
        pop.findViewById(R.id.iv_ticket_del).performClick();
        assertEquals("票品数量需要大于1张!", ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.iv_ticket_add).performClick();
        pop.findViewById(R.id.rl_immediate_pay).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("1009", next.getStringExtra("ticket_id"));
        assertEquals(2, next.getIntExtra("ticket_number", 0));

        // the order screen takes the transfer ticket: 2 at 180
        Activity order = Robolectric.buildActivity(NewCreateOrderActivity.class, next).setup().get();
        TextView total = (TextView) order.findViewById(R.id.tv_totle_price);
        // 2 tickets at 180 gives 360; the wait is needed because the order screen loads the ticket
        // on its own.
        TestBackend.waitFor(() -> total.getText().toString().contains("360"));

        // the negotiable one, and an unknown ticket: the server's message is shown
        Activity other = open("1008");
        TextView title2 = (TextView) other.findViewById(R.id.tv_ticket_title);
        TestBackend.waitFor(() -> title2.getText().length() > 0);
        assertEquals("群星演唱会", title2.getText().toString());
        // Without a detail the buy, share, call and message buttons wait.
        Activity unknown = open("999999");
        // Each button is clicked before any detail exists; the test passes only if none of them
        // crashes and the server's error toast appears.
        for (int id : new int[] {R.id.rl_select_order, R.id.iv_share, R.id.iv_call, R.id.iv_message}) {
            unknown.findViewById(id).performClick();
        }
        TestBackend.waitFor(() -> "转票不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
