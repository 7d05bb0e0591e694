/*
 * Drives the app's two city pickers under Robolectric and reads the city database directly. Each
 * test starts from Home.start, which starts the test backend and sets Shenzhen as the device id
 * and location fix. Home.stop clears the location properties afterwards. The picker tests build
 * the main screen and tap a city button, then build the requested picker from the captured intent
 * and tap a city there. They then hand the picker's result code and intent back to the main screen
 * with receiveResult and check what it shows; the home picker answers with result 3 and the
 * discover picker with result 1.
 */
package com.obladex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.AreaSearchActivity;
import com.obladex.activity.IndexAreaSearchActivity;
import com.obladex.activity.MainActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.db.CityDatabase;
import com.obladex.fragment.NewDiscoverFragment;
import com.obladex.model.CityModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityTest {

    @Before
    public void setUp() {
        Home.start();
    }

    @After
    public void tearDown() {
        Home.stop();
    }

    /** The home city label opens the hot cities; a tapped city comes back as result 3 and the feed reloads for it. */
    @Test
    public void homeCitySwitchReloadsFeed() throws Exception {
        MainActivity main = Home.main(0);
        main.findViewById(R.id.tv_main_left).performClick();
        // The tap must use startActivityForResult; the same intent is later passed to
        // receiveResult so the main screen can match the result to its request.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(IndexAreaSearchActivity.class.getName(), pick.getComponent().getClassName());

        Activity cities = Robolectric.buildActivity(IndexAreaSearchActivity.class, pick).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.list_remencity);
        // The hot-city adapter is filled from the backend, so the condition given to waitFor is
        // its count of four cities.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 4);
        TestBackend.dump(cities, "city-home");
        // Robolectric lays out no row views until populateItems runs, and getChildAt returns null
        // before that.
        shadowOf(list).populateItems();
        TextView beijing = null;
        // Rows are matched by their displayed name, not by position; if no row reads 北京, beijing
        // stays null and the click below fails with a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_cityName);
            if ("北京".equals(t.getText().toString())) {
                beijing = t;
            }
        }
        ((android.view.View) beijing.getParent()).performClick();
        assertTrue(cities.isFinishing());
        assertEquals(3, shadowOf(cities).getResultCode());
        Intent data = shadowOf(cities).getResultIntent();
        assertEquals("10", data.getStringExtra("cityid"));

        // Handing the result back under the original request intent makes the home screen reload
        // its feed for city id 10.
        shadowOf(main).receiveResult(pick, 3, data);
        ViewGroup hot = (ViewGroup) main.findViewById(R.id.ll_header_hotprojects_list);
        // The Beijing feed holds a single hot show, so one child in the hot list marks the reload
        // as done; that show is project 103, against 101 for the Shenzhen feed in HomeTest.
        TestBackend.waitFor(() -> hot.getChildCount() == 1);
        assertEquals("北京", ((TextView) main.findViewById(R.id.tv_main_left)).getText().toString());
        hot.getChildAt(0).performClick();
        assertEquals("103", ((com.obladex.model.ProjectModel) shadowOf(main).getNextStartedActivity()
                .getSerializableExtra("ticketModel")).getProject_id());
    }

    /** The discover city list: a hot city and an A-Z entry come back as result 1; a hot city the database lacks gives none. */
    @Test
    public void discoverCityPicker() throws Exception {
        MainActivity main = Home.main(1);
        main.findViewById(R.id.bt_discover_left).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AreaSearchActivity.class.getName(), pick.getComponent().getClassName());

        // Cleared first, so the later assertTrue proves that choosing a city sets the flag.
        MyApplication.isNetworkReady = false;
        Activity a = Robolectric.buildActivity(AreaSearchActivity.class, pick).setup().get();
        TestBackend.dump(a, "city-discover-hot");
        a.findViewById(R.id.tv_areasearch_area_shanghai).performClick();
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("21", shadowOf(a).getResultIntent().getStringExtra("cityid"));
        assertEquals("上海市", shadowOf(a).getResultIntent().getStringExtra("cityname"));
        assertTrue(MyApplication.isNetworkReady);
        // The same result intent goes to the main screen; its discover button and the static
        // NewDiscoverFragment.cityId then follow the pick.
        shadowOf(main).receiveResult(pick, 1, shadowOf(a).getResultIntent());
        assertEquals("上海市", ((TextView) main.findViewById(R.id.bt_discover_left)).getText().toString());
        assertEquals("21", NewDiscoverFragment.cityId);

        // Each scenario builds a fresh picker from the same request intent, so the result of one
        // run cannot leak into the next.
        Activity b = Robolectric.buildActivity(AreaSearchActivity.class, pick).setup().get();
        // This button brings up the alphabetical city list.
        b.findViewById(R.id.tv_areasearch_list).performClick();
        ListView list = (ListView) b.findViewById(R.id.list_view);
        TestBackend.dump(b, "city-discover-list");
        assertEquals(4, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals(1, shadowOf(b).getResultCode());
        // The result carries whatever city id sits at adapter position 1, so the check holds in
        // any order the database returns.
        assertEquals(((CityModel) list.getAdapter().getItem(1)).getCityId(),
                shadowOf(b).getResultIntent().getStringExtra("cityid"));

        Activity c = Robolectric.buildActivity(AreaSearchActivity.class, pick).setup().get();
        // 杭州 is not in the city database (see cityDatabase below), so the picker finishes without
        // setting a result intent.
        c.findViewById(R.id.tv_areasearch_area_hangzhou).performClick();
        assertTrue(c.isFinishing());
        assertNull(shadowOf(c).getResultIntent());
    }

    /** The city database copied from raw: cities by type, by name prefix, by id, children of a province. */
    @Test
    public void cityDatabase() {
        // Built on the Robolectric application; open must come before the queries, and close ends
        // the test.
        CityDatabase db = new CityDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        db.open();
        List<CityModel> cities = db.getCities();
        assertEquals(4, cities.size());
        // Of the four cities returned, the first has the sort key "B".
        assertEquals("B", cities.get(0).getNameSort());
        assertEquals("852", db.findCityByName("深圳").getCityId());
        assertNull(db.findCityByName("杭州"));
        assertEquals("上海市", db.findCityById("21").getCityName());
        List<CityModel> guangdong = db.getChildCities("440000");
        // Of the three entries under province 440000, the first carries the id "-1".
        assertEquals("-1", guangdong.get(0).getCityId());
        assertEquals(3, guangdong.size());
        db.close();
    }
}
