package com.obladex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.TurnTicketEditActivity;
import com.obladex.activity.TurnTicketListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Transfer tickets for sale (seed: 群星演唱会 negotiable, 新年交响音乐会 2 at 180). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TurnTicketListTest {

    static View row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) v.findViewById(R.id.tv_ticket_title)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void browseAndBuy() throws Exception {
        TestBackend.start();
        Activity a = Robolectric.buildActivity(TurnTicketListActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listView);
        TestBackend.waitFor(() -> row(list, "新年交响音乐会") != null && row(list, "群星演唱会") != null);
        TestBackend.dump(a, "list");
        assertEquals("面议", ((TextView) row(list, "群星演唱会").findViewById(R.id.tv_price_ticket)).getText().toString());
        assertTrue(row(list, "群星演唱会").findViewById(R.id.rl_select_order).getVisibility() != View.VISIBLE);

        // buy 2 of the fixed-price one: one more than the seller has is refused
        View priced = row(list, "新年交响音乐会");
        assertEquals("￥180", ((TextView) priced.findViewById(R.id.tv_price_ticket)).getText().toString());
        priced.findViewById(R.id.rl_select_order).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("余2张", ((TextView) pop.findViewById(R.id.tv_remain_number)).getText().toString());
        pop.findViewById(R.id.iv_ticket_add).performClick();
        pop.findViewById(R.id.iv_ticket_add).performClick();
        assertEquals("票品数量需要小于卖家票品数量!", ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.rl_immediate_pay).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(NewCreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1009", order.getStringExtra("ticket_id"));
        assertEquals(2, order.getIntExtra("ticket_number", 0));

        // calling the seller, and the way to publish
        row(list, "群星演唱会").findViewById(R.id.iv_call).performClick();
        assertEquals("tel:13900000001", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.tv_turnticketlist_publish).performClick();
        assertEquals(TurnTicketEditActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
