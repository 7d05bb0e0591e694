/*
 * Robolectric tests of the activities list and the activity detail page, each run between
 * Home.start and Home.stop. filter opens the title bar's popup and taps an option in the newest
 * popup window; open makes the ListView create its rows and clicks one. The main test follows home
 * to list, through three filters, to the detail page, and then to the WebView's link handling. Two
 * short tests cover recreation leaving one list in the layout, and the login prompt when there is
 * no token.
 */
package com.obladex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.ActivityDetailActivity;
import com.obladex.activity.ActivityListActivity;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.MainActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.model.ActivityModel;
import com.obladex.model.ProjectModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitiesTest {

    @Before
    public void setUp() {
        Home.start();
    }

    @After
    public void tearDown() {
        Home.stop();
    }

    private static void filter(Activity a, int option) {
        a.findViewById(R.id.tv_right).performClick();
        // The popup is not part of the activity's views, so it is found through the application
        // shadow's latest popup window.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        w.getContentView().findViewById(option).performClick();
    }

    private static void open(ListView list, int position) {
        // populateItems creates child views for the adapter's items; without it getChildAt returns
        // null.
        shadowOf(list).populateItems();
        list.getChildAt(position).performClick();
    }

    /** "more activities" lists the activities; the filter narrows them; an item opens its page, whose show links open the show. */
    @Test
    public void listFilterAndOpenActivities() throws Exception {
        TestBackend.signIn();
        MainActivity main = Home.main(0);
        main.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityListActivity.class.getName(), more.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(ActivityListActivity.class, more).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_list);
        // Before any filter, the list is expected to hold both activities.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        TestBackend.dump(a, "activities");

        filter(a, R.id.future_select); // 已结束
        // the option tapped reads the title the bar then shows
        TextView option = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.future_select);
        assertEquals(((TextView) a.findViewById(R.id.tv_right)).getText().toString(), option.getText().toString());
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        open(list, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("音乐节早鸟票", detail.getStringExtra("activity_name"));
        String url = detail.getStringExtra("activity_url");
        // The detail URL carries the activity id both in the path and as a query, along with the
        // signed-in user's id and the app source marker.
        assertTrue(url, url.endsWith("/web/activity/4002?activity_id=4002&user_id=1&target_source=app"));

        filter(a, R.id.history_select); // 进行中: the row counts down to its end
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1
                && "粉丝见面会抽奖".equals(((ActivityModel) list.getAdapter().getItem(0)).getActivity_name()));
        shadowOf(list).populateItems();
        // An ongoing activity shows its countdown row, so the row must be visible.
        assertTrue(list.getChildAt(0).findViewById(R.id.ll_activTime).isShown());
        filter(a, R.id.nowadays_select); // 未开始
        // A filter with no matches shows the no-more-data toast; the test polls for it because the
        // request answers asynchronously.
        TestBackend.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        // The detail is built from the Intent captured earlier, so its URL must equal the one the
        // list sent.
        Activity d = Robolectric.buildActivity(ActivityDetailActivity.class, detail).setup().get();
        TestBackend.dump(d, "activity-detail");
        assertEquals("活动详情", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        WebView web = (WebView) d.findViewById(R.id.wv_activitydetail_content);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A project link opens the show and the page stays; a link without a query is followed in the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://host/show?project_id=102&from=activity"));
        Intent show = shadowOf(d).getNextStartedActivity();
        assertEquals(ShowInfoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("102", ((ProjectModel) show.getSerializableExtra("ticketModel")).getProject_id());
        // Extra query parameters are not required: a project_id alone is enough to open the show.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://host/show?project_id=103");
        assertEquals("103", ((ProjectModel) shadowOf(d).getNextStartedActivity().getSerializableExtra("ticketModel")).getProject_id());
        // false lets the WebView load the link itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://host/rules"));
    }

    /** Recreated (as on rotation), the screen holds one list, not a new one beside the restored one. */
    @Test
    public void recreatedListHoldsOneList() {
        TestBackend.signIn();
        ActivityController<ActivityListActivity> c = Robolectric.buildActivity(ActivityListActivity.class).setup();
        // recreate runs the destroy and create cycle with saved state, as a rotation does.
        c.recreate();
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.activity_list_act_layout)).getChildCount());
    }

    /** Without a login an activity opens the login screen instead. */
    @Test
    public void openingNeedsLogin() {
        // Clearing the token before the screen is built makes it act signed out.
        MyApplication.getInstance().token = null;
        Activity a = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_list);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        open(list, 0);
        assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
