/*
 * Exercises the discover tab of the main screen, which lists the current city's shows, filters
 * them by type, venue and time, pages them and searches them by name. The setup clears the
 * fragment's static city id and venue list and the application's network flag, so each test begins
 * as a fresh launch. In that state the Shenzhen location fix from Home.start picks the city. A
 * filter is applied by opening the panel with the right-hand button, tapping a type, venue or
 * time, and pressing confirm, after which the show list reloads. The tests reach nested fragments
 * through the fragment managers, taking the discover tab as the second fragment and its show list
 * as that tab's first child.
 */
package com.obladex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.MainActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.fragment.DiscoverItemFragment;
import com.obladex.fragment.NewDiscoverFragment;
import com.obladex.model.ProjectModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverTest {

    @Before
    public void setUp() {
        Home.start();
        // A fresh process: no discover city chosen yet.
        NewDiscoverFragment.cityId = null;
        // The venue list is static too; emptying it keeps venues loaded by an earlier test from
        // showing.
        NewDiscoverFragment.venueList = new ArrayList<>();
        // Reset so that the location fix, not a previous test, drives the first load.
        MyApplication.isNetworkReady = false;
    }

    @After
    public void tearDown() {
        Home.stop();
    }

    private static ListView shows(MainActivity main) {
        return (ListView) main.findViewById(R.id.lv_show);
    }

    /**
     * Lays the list out and clicks the child view itself, so the row's own click listeners run;
     * position is a child index, not an adapter position.
     */
    private static void click(android.widget.AbsListView list, int position) {
        shadowOf(list).populateItems();
        list.getChildAt(position).performClick();
    }

    /**
     * The discover tab lists the city's shows; the first location fix names the city and reloads its
     * venues; type and venue filters narrow the list; a row opens the show; paging past a short page says so; a
     * time with no shows shows the retry view; a name search lists its matches.
     */
    @Test
    public void discoverByTypeVenueAndTime() throws Exception {
        MainActivity main = Home.main(1);
        // The show list has no adapter until the first load ends, hence the null check before
        // counting its two shows.
        TestBackend.waitFor(() -> shows(main).getAdapter() != null && shows(main).getAdapter().getCount() == 2);
        ListView venues = (ListView) main.findViewById(R.id.lv_discover_venue);
        TestBackend.waitFor(() -> venues.getAdapter().getCount() == 3);
        // The location fix in 深圳 sets both the button label and the static city id: the same 852
        // the city database gives for 深圳 and Home.start sets as device id.
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.bt_discover_left)).getText().toString());
        assertEquals("852", NewDiscoverFragment.cityId);
        TestBackend.dump(main, "discover");

        // Every filter change below takes effect only when the confirm button is pressed.
        main.findViewById(R.id.bt_discover_right).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_discover_filter).getVisibility());
        GridView types = (GridView) main.findViewById(R.id.gv_discover_type);
        TestBackend.waitFor(() -> types.getAdapter().getCount() == 4);
        click(types, 3); // 音乐会
        click(venues, 2); // 城市音乐厅
        TestBackend.dump(main, "discover-filter");
        main.findViewById(R.id.bt_discover_confirm).performClick();
        // Type 3 together with venue 2 leaves one show, project 102.
        TestBackend.waitFor(() -> shows(main).getAdapter().getCount() == 1);
        click(shows(main), 0);
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowInfoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("102", ((ProjectModel) show.getSerializableExtra("ticketModel")).getProject_id());

        // Index 1 of the main screen's fragments is the discover tab, and its first child fragment
        // is the show list now on screen.
        Fragment discover = main.getSupportFragmentManager().getFragments().get(1);
        DiscoverItemFragment item = (DiscoverItemFragment) discover.getChildFragmentManager().getFragments().get(0);
        // The narrowed list held a single show, less than a page, so asking for the next page only
        // gives the no-more-data toast.
        item.onLoad();
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // A second list of all types, as a pager would hold beside it, leaves this one's show alone.
        DiscoverItemFragment all = new DiscoverItemFragment().setParameter("852", "0", "0", "0", null);
        discover.getChildFragmentManager().beginTransaction().add(all, "all").commitNow();
        TestBackend.waitFor(() -> all.showList.size() == 2);
        // The new fragment's two shows do not end up in this list, which still holds its one
        // filtered show.
        assertEquals(1, item.showList.size());

        main.findViewById(R.id.bt_discover_right).performClick();
        main.findViewById(R.id.rb_discover_time_today).performClick();
        main.findViewById(R.id.bt_discover_confirm).performClick();
        // The retry view is looked up again on each check and may not exist at first, hence the
        // null test before isShown.
        TestBackend.waitFor(() -> main.findViewById(R.id.load_state_retry) != null
                && main.findViewById(R.id.load_state_retry).isShown());
        assertEquals(0, shows(main).getAdapter().getCount());
        main.findViewById(R.id.bt_discover_right).performClick();
        main.findViewById(R.id.rb_discover_time_month).performClick();
        main.findViewById(R.id.bt_discover_confirm).performClick();
        // Widening the time to the month brings the one filtered show back.
        TestBackend.waitFor(() -> shows(main).getAdapter().getCount() == 1);

        // Time, type and venue are set back to their first choices before the name search.
        main.findViewById(R.id.rb_discover_time_all).performClick();
        click(types, 0); // 演唱会
        click(venues, 0);
        ((TextView) main.findViewById(R.id.et_discover_search)).setText("群星");
        main.findViewById(R.id.bt_discover_search).performClick();
        ListView found = (ListView) main.findViewById(R.id.lv_discover_search);
        TestBackend.waitFor(() -> found.getAdapter().getCount() == 1);
        // The matches appear in a list of their own, which must be visible.
        assertEquals(View.VISIBLE, found.getVisibility());
    }

    /** Of the venues tapped in turn, only the last one reads as chosen. */
    @Test
    public void onlyTheTappedVenueIsHighlighted() {
        MainActivity main = Home.main(1);
        ListView venues = (ListView) main.findViewById(R.id.lv_discover_venue);
        TestBackend.waitFor(() -> venues.getAdapter() != null && venues.getAdapter().getCount() == 3);
        main.findViewById(R.id.bt_discover_right).performClick();
        click(venues, 2);
        // Venue 2 is tapped first and then venue 1, so a highlight not cleared by the next tap
        // would leave both rows selected.
        click(venues, 1);
        // Laid out again so the rows reflect the selection after the second tap.
        shadowOf(venues).populateItems();
        assertTrue(venues.getChildAt(1).findViewById(R.id.rl_item).isSelected());
        assertFalse(venues.getChildAt(2).findViewById(R.id.rl_item).isSelected());
    }

    /** Recreated (as on rotation) on the discover tab, the main screen holds each tab once and lists the city's shows again. */
    @Test
    public void recreatedMainScreenListsTheShowsAgain() throws Exception {
        // Built directly instead of through Home.main, so nothing waits on the home tab's hot
        // list.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("page_index", 1)).setup();
        TestBackend.waitFor(() -> shows(c.get()).getAdapter() != null && shows(c.get()).getAdapter().getCount() == 2);
        // recreate replaces the activity with a new instance that restores its fragments, and
        // c.get then returns the new one.
        c.recreate();
        MainActivity main = c.get();
        // A count above three would mean restored tab fragments were added beside newly created
        // ones.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.main_act_layout)).getChildCount());
        // The list is looked up on the new activity and must be shown and refilled with the city's
        // two shows.
        TestBackend.waitFor(() -> shows(main) != null && shows(main).isShown() && shows(main).getAdapter() != null
                && shows(main).getAdapter().getCount() == 2);
        TestBackend.dump(main, "discover-recreated");
    }
}
