/*
 * Drives the joined-activities screen under Robolectric against TestBackend, after logging in with
 * a seeded account or registering a fresh one. Rows are found by laying the window out at a fixed
 * size and scanning the list's shown children by project name. Asynchronous loads and countdown
 * ticks are awaited by polling through TestBackend.waitFor. The tests cover a running row whose
 * countdown keeps ticking, an ended row that reads zero, a running row that still ticks as the
 * list's topmost child, and the retry view for a user with no joined activities.
 */
package com.obladex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.MyActivityListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyActivityListTest {

    /**
     * Returns the shown list row whose project name equals name, or null when no laid-out child
     * matches. The decor view is measured and laid out at exactly 480 by 1600 first because the
     * list only creates child views for rows that fit after layout, so a row below that height is
     * never found.
     */
    static View row(Activity a, String name) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        ListView lv = (ListView) a.findViewById(android.R.id.list);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = (TextView) lv.getChildAt(i).findViewById(R.id.projectname);
            if (t != null && name.equals(t.getText().toString())) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads the text of the TextView with the given id inside a row; it throws if row is null or
     * lacks that view, so callers look the row up first.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsJoinedActivitiesWithCountdown() throws Exception {
        TestBackend.start();
        assertTrue(Accounts.login("13900000003", "123456"));
        Activity a = Robolectric.buildActivity(MyActivityListActivity.class).setup().get();
        // Both rows must be on screen before any assertion, since the list fills in only after the
        // backend answers.
        TestBackend.waitFor(() -> row(a, "粉丝见面会抽奖") != null && row(a, "音乐节早鸟票") != null);
        assertEquals("我的活动", ((TextView) a.findViewById(R.id.title)).getText().toString());

        View running = row(a, "粉丝见面会抽奖");
        assertTrue(text(running, R.id.participantsnum).endsWith("人参与"));
        assertEquals(View.VISIBLE, running.findViewById(R.id.ll_time_countdown).getVisibility());
        // about five days left, counted down by the second on the shown row
        TestBackend.waitFor(() -> text(running, R.id.day_countdown).matches("0[45]"));
        String second = text(running, R.id.second_countdown);
        // Waiting for the seconds text to differ from the value read just before proves the timer
        // keeps running, not only that it was drawn once.
        TestBackend.waitFor(() -> !second.equals(text(running, R.id.second_countdown)));

        View ended = row(a, "音乐节早鸟票");
        // The ended activity reads 00 in both its day and second fields.
        assertEquals("00", text(ended, R.id.day_countdown));
        assertEquals("00", text(ended, R.id.second_countdown));
        TestBackend.dump(a, "my-activities");
    }

    /** Scrolled so that the running activity is the topmost row (its pull header off screen), it keeps counting. */
    @Test
    public void topRowKeepsCountingWhenScrolled() {
        TestBackend.start();
        assertTrue(Accounts.login("13900000003", "123456"));
        Activity a = Robolectric.buildActivity(MyActivityListActivity.class).setup().get();
        TestBackend.waitFor(() -> row(a, "粉丝见面会抽奖") != null);
        ListView lv = (ListView) a.findViewById(android.R.id.list);
        int height = row(a, "粉丝见面会抽奖").getHeight() / 2; // the list made shorter than a row
        lv.getLayoutParams().height = height;
        lv.requestLayout();
        // The new height only takes effect after a layout pass, so the test waits for it before
        // selecting.
        TestBackend.waitFor(() -> lv.getHeight() == height);
        // Selecting position 1 puts the running row at child index 0 with nothing above it, which
        // is the case under test.
        lv.setSelection(1);
        TestBackend.waitFor(() -> lv.getFirstVisiblePosition() == 1);
        View top = lv.getChildAt(0);
        assertEquals("粉丝见面会抽奖", text(top, R.id.projectname));
        String second = text(top, R.id.second_countdown);
        TestBackend.waitFor(() -> !second.equals(text(top, R.id.second_countdown)));
    }

    @Test
    public void noJoinedActivitiesShowsRetry() {
        TestBackend.start();
        Accounts.register("13700000073", "无活动", "act731");
        Activity a = Robolectric.buildActivity(MyActivityListActivity.class).setup().get();
        TestBackend.waitFor(() -> a.findViewById(R.id.load_state_retry).isShown());
        a.findViewById(R.id.load_state_retry).performClick();
        // Clicking retry reloads the still-empty list, so the retry view is expected again once
        // that load ends.
        TestBackend.waitFor(() -> a.findViewById(R.id.load_state_retry).isShown());
    }
}
