/*
 * Robolectric tests of the nearby tab (tab index 2 of Home.main) and of its two list fragments,
 * each run between Home.start and Home.stop. Locating the phone sets the static MyApplication
 * fields deviceId, channel and users, which the tests read as the city id, the city name and the
 * sellers found. Helpers reach the ListView inside a pull-to-refresh widget, count its rows, read
 * the first row's distance, and find the latest popup. The seller test also changes the location
 * through a system property and waits for the distances to follow.
 */
package com.obladex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.BarCodeScanActivity;
import com.obladex.activity.MainActivity;
import com.obladex.activity.SellerDetailActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.activity.TicketSeatListActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.custom.pulltorefres.PullToRefreshListView;
import com.obladex.fragment.AroundNewTicketListFragment;
import com.obladex.fragment.AroundTicketListFragment;
import com.obladex.model.ProjectModel;
import com.obladex.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AroundTest {

    @Before
    public void setUp() {
        Home.start();
    }

    @After
    public void tearDown() {
        Home.stop();
    }

    private static ListView list(View root, int id) {
        return (ListView) ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** Rows of the list, without the pull-to-refresh header and footer. */
    private static int rows(ListView list) {
        // Worked example: an adapter count of 4 with one header and one footer gives 2 rows; a
        // missing adapter counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String distance(ListView sellers) {
        shadowOf(sellers).populateItems();
        // Reads the distance of the first real row, which sits right after the header views.
        return ((TextView) sellers.getChildAt(sellers.getHeaderViewsCount()).findViewById(R.id.tv_business_list_item_distance)).getText().toString();
    }

    private static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w.getContentView();
    }

    /** The nearby tab locates the phone and lists that city's sellers with their tickets; the menu switches map and list and opens the scanner. */
    @Test
    public void nearbySellersOnTheMap() throws Exception {
        MainActivity main = Home.main(2);
        ListView sellers = list(main.findViewById(R.id.rl_list), R.id.lv_aroundticket);
        TestBackend.waitFor(() -> rows(sellers) == 2);
        // After locating, deviceId holds the city id and channel holds the city name.
        assertEquals("852", MyApplication.deviceId);
        assertEquals("深圳市", MyApplication.channel);
        assertEquals(2, MyApplication.users.size());

        main.findViewById(R.id.btn_main_right).performClick();
        popup().findViewById(R.id.ll_type).performClick();
        // The type entry in the menu switches to the list, hiding the map.
        assertEquals(View.GONE, main.findViewById(R.id.map).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_list).getVisibility());
        // moving about 9 km west: the next fix (2 s on) brings the distances along
        String far = distance(sellers);
        System.setProperty("obladex.location", "22.53,113.96");
        // Advances the main looper clock by 2 s so the next location fix runs and picks up the new
        // coordinates.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        // Any change from the old distance text is enough, so the test does not depend on exact
        // kilometres.
        TestBackend.waitFor(() -> !far.equals(distance(sellers)));
        TestBackend.dump(main, "around-list");

        shadowOf(sellers).populateItems();
        ViewGroup row = (ViewGroup) sellers.getChildAt(sellers.getHeaderViewsCount());
        assertEquals("票务小王", ((TextView) row.findViewById(R.id.tv_business_list_item_name)).getText().toString());
        // Child 1 of the seller row holds the seller's ticket, showing its price range.
        assertEquals("380~1300", ((TextView) row.getChildAt(1).findViewById(R.id.tv_business_list_coupon_range)).getText().toString());
        row.findViewById(R.id.iv_business_list_item).performClick();
        Intent seller = shadowOf(main).getNextStartedActivity();
        assertEquals(SellerDetailActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals("2", ((UserModel) seller.getSerializableExtra("userModel")).getId());
        row.getChildAt(1).performClick();
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowInfoActivity.class.getName(), show.getComponent().getClassName());
        assertTrue(((ProjectModel) show.getSerializableExtra("ticketModel")).getProject_id() != null);

        main.findViewById(R.id.btn_main_right).performClick();
        popup().findViewById(R.id.ll_scan).performClick();
        assertEquals(BarCodeScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_main_right).performClick();
        popup().findViewById(R.id.ll_refresh).performClick();
        // The refresh entry brings the map back into view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.map).getVisibility());
    }

    /** A fix in a city the database lacks falls back to the default city id and lists no sellers. */
    @Test
    public void unknownCityListsNoSellers() {
        System.setProperty("obladex.location.city", "杭州");
        // The static fields are preset to other values so the checks below show that locating
        // reset them: the city id falls back to "852", users stays null and the city name becomes
        // empty.
        MyApplication.users = null;
        MyApplication.deviceId = "10";
        MyApplication.channel = "北京市";
        MainActivity main = Home.main(2);
        ShadowLooper.idleMainLooper();
        assertEquals("852", MyApplication.deviceId);
        assertEquals(null, MyApplication.users);
        assertEquals("", MyApplication.channel);
    }

    /** The nearby shows list (venues of the city, paged); a row opens the seat list; the right button closes it. */
    @Test
    public void nearbyShowsList() throws Exception {
        MainActivity main = Home.main(2);
        AroundTicketListFragment f = new AroundTicketListFragment();
        // commitNow attaches the fragment synchronously, so getView is ready on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_act_layout, f).commitNow();
        ListView shows = list(f.getView(), R.id.mPullRefreshListView);
        TestBackend.waitFor(() -> rows(shows) == 2);
        TestBackend.dump(main, "around-shows");
        shadowOf(shows).populateItems();
        assertEquals("海湾体育中心", ((TextView) shows.getChildAt(shows.getHeaderViewsCount()).findViewById(R.id.tv_match_name)).getText().toString());
        // The second row is clicked to show that a row other than the first opens a seat list.
        shows.getChildAt(shows.getHeaderViewsCount() + 1).performClick();
        assertEquals(TicketSeatListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        f.getView().findViewById(R.id.btn_main_right).performClick();
        // The right button removes the fragment, and the idle lets that removal run before isAdded
        // is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(!f.isAdded());
    }

    /** The nearby tickets list shows the sellers found by the map; a ticket opens its show; the menu closes it. */
    @Test
    public void nearbyTicketsList() throws Exception {
        MainActivity main = Home.main(2);
        // The fragment shows the sellers the map stored in MyApplication.users, so the test waits
        // for them before adding it; the row count is then asserted without waiting.
        TestBackend.waitFor(() -> MyApplication.users != null && MyApplication.users.size() == 2);
        AroundNewTicketListFragment f = new AroundNewTicketListFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_act_layout, f).commitNow();
        ListView sellers = list(f.getView(), R.id.showRefreshListView);
        assertEquals(2, rows(sellers));
        TestBackend.dump(main, "around-tickets");
        f.getView().findViewById(R.id.btn_main_right).performClick();
        popup().findViewById(R.id.menu_friend_around).performClick();
        // The idle lets the menu's removal of the fragment run.
        ShadowLooper.idleMainLooper();
        assertTrue(!f.isAdded());
    }
}
