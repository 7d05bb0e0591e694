/*
 * Robolectric test of the ticket list for one show: unfolding a seller, switching tiers and
 * sessions, opening seat choice and buying a quantity. List rows repeat ids, so all and collect
 * find views by walking the whole window. root measures and lays out the decor view at 480 by 1600
 * before each walk, and texts joins the text of every match. open builds the screen from a
 * ProjectModel with only id and name set, and AddressTest reuses root and texts.
 */
package com.obladex.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.selseat.activity.RegionActivity;
import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.BusinessListActivity;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.model.ProjectModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessListTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Every visible view with this id under root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    /**
     * Walks depth first and adds a view when its id matches, a parent before its children, so the
     * result follows layout order.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    static View root(Activity a) {
        // A fixed 480 by 1600 layout pass makes the list views create their row children; without
        // it a ListView has no rows to walk.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return root;
    }

    static BusinessListActivity open(String projectId, String name) {
        // Only the project id and name are set; every other field of the model keeps its default.
        ProjectModel pm = new ProjectModel();
        pm.setProject_id(projectId);
        pm.setProject_name(name);
        Intent intent = new Intent();
        intent.putExtra("ticketModel", pm);
        return Robolectric.buildActivity(BusinessListActivity.class, intent).setup().get();
    }

    static String texts(View root, int id) {
        StringBuilder sb = new StringBuilder();
        for (View v : all(root, id)) {
            // Each text is followed by '|', so two sellers give "a|b|" and no match gives ""; a
            // matching view that is not a TextView throws ClassCastException.
            sb.append(((TextView) v).getText()).append('|');
        }
        return sb.toString();
    }

    @Test
    public void picksSessionTierSellerAndQuantityThenBuys() throws Exception {
        BusinessListActivity a = open("101", "群星演唱会");
        // The seller names fill after the backend answers; comparing the joined string also checks
        // their order.
        TestBackend.waitFor(() -> texts(root(a), R.id.tv_use_item_name).equals("票务小王|票务老李|"));
        // Tapping the seller row unfolds the seller's tickets.
        all(root(a), R.id.ll_businesslist_item_main).get(0).performClick();
        // After unfolding, the first seller shows two sessions and three tiers.
        assertEquals(2, all(root(a), R.id.rl_session).size());
        assertEquals("看台|内场|VIP|", texts(root(a), R.id.bt_item_ti));
        TestBackend.dump(a, "businesslist-201");
        // First tier (看台) of session 201: seller 2's 1001, ¥420, 2 left. Open seating: seat choice shown.
        assertEquals("¥420|", texts(root(a), R.id.ticket_list_item_price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_choose_buy_ticket).getVisibility());
        a.findViewById(R.id.rl_choose_buy_ticket).performClick();
        Intent seat = shadowOf(a).getNextStartedActivity();
        assertEquals(RegionActivity.class.getName(), seat.getComponent().getClassName());
        assertEquals("201", seat.getStringExtra("perform_id"));

        // The minus icon opens a quantity popup, read back from the shadow application. At 1 its
        // minus is refused; plus gives 2, and a second plus is refused with 2 left, so 2 is kept.
        all(root(a), R.id.iv_ticket_item_reduce).get(0).performClick();
        android.widget.PopupWindow w = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        View content = w.getContentView();
        content.findViewById(R.id.iv_del).performClick();
        assertEquals("票品数量需要大于1张!", ShadowToast.getTextOfLatestToast());
        content.findViewById(R.id.iv_add).performClick();
        content.findViewById(R.id.iv_add).performClick();
        assertEquals("票品数量需要小于卖家票品数量!", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) content.findViewById(R.id.bt_pop_ticketnum)).getText().toString());
        content.findViewById(R.id.rl_pop_immediate_pay).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(NewCreateOrderActivity.class.getName(), buy.getComponent().getClassName());
        // Buying passes the ticket id as a string extra and the count as an int.
        assertEquals("1001", buy.getStringExtra("ticket_id"));
        assertEquals(2, buy.getIntExtra("ticket_number", 0));

        // Second tier (内场): the unfolded row now holds seller 2's 1002 at ¥700.
        ((View) all(root(a), R.id.bt_item_ti).get(1)).performClick();
        TestBackend.waitFor(() -> texts(root(a), R.id.ticket_list_item_price).equals("¥700|"));
        // Session 202: no open seating, one tier, seller 2's 1007 at ¥400.
        ((View) all(root(a), R.id.rl_session).get(1)).performClick();
        // A session without open seating hides the seat-choice row.
        TestBackend.waitFor(() -> texts(root(a), R.id.ticket_list_item_price).equals("¥400|"));
        assertEquals(View.GONE, a.findViewById(R.id.rl_choose_buy_ticket).getVisibility());
    }
}
