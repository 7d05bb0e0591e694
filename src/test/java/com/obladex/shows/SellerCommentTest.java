/*
 * Checks the seller ratings screen, which takes a UserModel extra and lists ratings in tabs of a
 * ViewPager headed by a TabPageIndicator. The first test reads seller 3's ratings and waits for
 * the middle tab's count. It then switches to that tab and opens an order from a rating, and
 * afterwards checks seller 2's ratings and the title of the first tab. The second test recreates
 * the activity and expects the same ratings to load again.
 */
package com.obladex.shows;

import static com.obladex.shows.BusinessListTest.all;
import static com.obladex.shows.BusinessListTest.root;
import static com.obladex.shows.BusinessListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.OrderDetailActivity;
import com.obladex.activity.SellerCommentActivity;
import com.obladex.custom.viewpagerindicator.TabPageIndicator;
import com.obladex.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SellerCommentTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * The indicator's first child holds one TextView per tab, so i picks a tab by index and 1 is
     * the middle-rating tab.
     */
    static String tab(SellerCommentActivity a, int i) {
        TabPageIndicator tabs = a.findViewById(R.id.sellerCommentIndicator);
        return ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(i)).getText().toString();
    }

    @Test
    public void readsRatingsPerTabAndOpensTheOrder() throws Exception {
        // As the seller page starts it: the seller's model.
        UserModel seller = new UserModel();
        seller.setId("3");
        SellerCommentActivity a = Robolectric.buildActivity(SellerCommentActivity.class,
                new Intent().putExtra("userModel", seller)).setup().get();
        ViewPager pager = a.findViewById(R.id.sellerComment_pager);
        // Seller 3 has one middle rating and no good one.
        TestBackend.waitFor(() -> texts(root(a), R.id.tv_pinglun_neirong).contains("还可以。|"));
        // Tab titles show their count in brackets once loaded, so seller 3's middle tab reads 1.
        TestBackend.waitFor(() -> tab(a, 1).equals("中评(1)"));
        pager.setCurrentItem(1);
        TestBackend.dump(a, "sellercomment-3");
        // Seller 3 has no good rating, so the first order-detail button found belongs to its
        // middle rating.
        View row = all(root(a), R.id.btn_ping_order_detail).get(0);
        row.performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());

        UserModel seller2 = new UserModel();
        seller2.setId("2");
        SellerCommentActivity b = Robolectric.buildActivity(SellerCommentActivity.class,
                new Intent().putExtra("userModel", seller2)).setup().get();
        TestBackend.waitFor(() -> texts(root(b), R.id.tv_pinglun_neirong).contains("出票快，座位好。|"));
        TestBackend.waitFor(() -> tab(b, 0).startsWith("好评("));
    }

    /** Rotated, the tabs come back from their saved state and list the same seller's ratings. */
    @Test
    public void recreatedTabsListTheSellersRatingsAgain() {
        UserModel seller = new UserModel();
        seller.setId("3");
        ActivityController<SellerCommentActivity> c = Robolectric.buildActivity(SellerCommentActivity.class,
                new Intent().putExtra("userModel", seller)).setup();
        TestBackend.waitFor(() -> texts(root(c.get()), R.id.tv_pinglun_neirong).contains("还可以。|"));
        // recreate destroys the activity and rebuilds it from saved state, and the list must fill
        // again for the same seller.
        c.recreate();
        TestBackend.waitFor(() -> texts(root(c.get()), R.id.tv_pinglun_neirong).contains("还可以。|"));
    }
}
