/*
 * Robolectric test of the user's auction list and the order it leads to. After signing in as a
 * user who has bid, the test waits for at least three rows and lays out the list so rows exist as
 * views. It finds the row by show name and the user's own bid, and checks the bid count. The row's
 * click opens the order screen with the ticket id, and on that screen it picks the delivery option
 * and submits, then checks that the next screen is told the ticket type is the auction type.
 */
package com.obladex.auction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.MyAuctionListActivity;
import com.obladex.activity.NewCreateOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** My auctions; an ended auction the user won and has not paid leads to the order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAuctionListTest {

    @Test
    public void listsTheAuctionsBidOnAndAWonOneLeadsToTheOrder() throws Exception {
        TestBackend.signIn("13900000003");
        MyAuctionListActivity screen = Robolectric.buildActivity(MyAuctionListActivity.class).setup().get();
        // The ListView sits inside the refresh widget under the platform's list id, so it is
        // looked up in two steps.
        ListView list = (ListView) screen.findViewById(R.id.refreshlistview).findViewById(android.R.id.list);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        TestBackend.dump(screen, "my-auctions");
        View row = null;
        // Scans every laid-out row; if several match, the last one wins, and if none matches the
        // row stays null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.item_tv_name);
            TextView mine = (TextView) list.getChildAt(i).findViewById(R.id.item_tv_cur_buy);
            if (name != null && "群星演唱会".equals(name.getText().toString()) && "￥360".equals(mine.getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        assertEquals("(2次出价)", ((TextView) row.findViewById(R.id.item_tv_citycurrent)).getText().toString());
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewCreateOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2003", next.getStringExtra("ticket_id"));
        // its order offers the auction's delivery, and pays as an auction (ticket type 2)
        NewCreateOrderActivity order = Robolectric.buildActivity(NewCreateOrderActivity.class, next).setup().get();
        // The delivery option appears only once the order data has loaded.
        TestBackend.waitFor(() -> order.findViewById(R.id.tv_seller_scene_goods) != null);
        order.findViewById(R.id.tv_seller_scene_goods).performClick();
        TestBackend.dump(order, "50-auction-order");
        order.findViewById(R.id.tv_go_bug).performClick();
        // peek leaves the Intent in the queue, so the get on the next line still returns it.
        TestBackend.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals("2", shadowOf(order).getNextStartedActivity().getStringExtra("ticket_type"));
    }
}
