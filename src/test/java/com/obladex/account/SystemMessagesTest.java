/*
 * Tests the system messages screen, whose list sits in a pull-to-refresh view that adds header and
 * footer rows around the messages. Helpers lay the window out to find rows by content text, count
 * only message rows, and fake a finger drag to pull the list. One test reads an unread message,
 * follows the upgrade message to its download and opens a complaint. The other uses a seeded
 * account with two messages to check loading more, deleting one after confirmation, and clearing
 * all.
 */
package com.obladex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.ComplainDetailActivity;
import com.obladex.activity.MySystemInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemMessagesTest {

    static ListView list(Activity a) {
        return (ListView) a.findViewById(android.R.id.list);
    }

    /** The shown row whose content line reads text, after laying the screen out. */
    static View row(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        ListView lv = list(a);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView content = (TextView) lv.getChildAt(i).findViewById(R.id.tv_msg_item_content);
            if (content != null && text.equals(content.getText().toString())) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    /** Drags a finger dy pixels over the pull-to-refresh list and lifts it. */
    static void pull(Activity a, int dy) {
        // Called only for its layout side effect, so the list has a width and height before touch
        // points are taken from it; the returned row is ignored.
        row(a, "");
        View list = a.findViewById(R.id.msg_list_view);
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        // One down, ten moves of a tenth each and one up: with dy of -600 the moves step 60 pixels
        // at a time to 600 above the centre, and the up lands at that full distance.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling the main looper lets the refresh or load started by the release begin.
        ShadowLooper.idleMainLooper();
    }

    static int rows(Activity a) {
        // The adapter count includes the pull list's header and footer views; they are subtracted
        // so only messages count, and no adapter counts as zero.
        return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount() - list(a).getHeaderViewsCount()
                - list(a).getFooterViewsCount();
    }

    @Test
    public void readsMessagesOpensUpgradeAndComplaint() throws Exception {
        TestBackend.signIn();
        Activity a = Robolectric.buildActivity(MySystemInfoActivity.class).setup().get();
        TestBackend.waitFor(() -> row(a, "欢迎") != null);
        // The signed-in test user has at least four messages, among them a welcome, an upgrade and
        // a complaint message.
        assertTrue(rows(a) >= 4);
        TestBackend.dump(a, "system-messages");
        View welcome = row(a, "欢迎");
        // The title text ends with a space.
        assertEquals("推送消息 ", ((TextView) welcome.findViewById(R.id.tv_msg_item_title)).getText().toString());
        // The bottom marker is visible while the message is unread.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.iv_msg_item_bottom).getVisibility());

        // an unread plain message: read on the server, shown in full in a dialog
        welcome.performClick();
        ShadowLooper.idleMainLooper();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("欢迎使用本应用。", ((TextView) shown.findViewById(R.id.tv_tease_dialog)).getText().toString());
        // Opening the message marks it read on the server; the marker turns invisible once that
        // answer arrives.
        TestBackend.waitFor(() -> row(a, "欢迎").findViewById(R.id.iv_msg_item_bottom).getVisibility() == View.INVISIBLE);
        shown.findViewById(R.id.btn_confirm).performClick();

        // the upgrade message: OK asks for the update address and opens it
        View upgrade = row(a, "新版本");
        assertEquals("版本升级 ", ((TextView) upgrade.findViewById(R.id.tv_msg_item_title)).getText().toString());
        upgrade.performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The address is fetched only after OK, so the test peeks without consuming until a view
        // intent appears, then takes it on the next line.
        TestBackend.waitFor(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        assertTrue(shadowOf(a).getNextStartedActivity().getData().toString().endsWith("/download/app.apk"));

        // a complaint message opens the complaint detail with its id
        row(a, "投诉已受理").performClick();
        Intent complaint = shadowOf(a).getNextStartedActivity();
        assertEquals(ComplainDetailActivity.class.getName(), complaint.getComponent().getClassName());
        // The complaint detail is opened with the message's id, 704 here.
        assertEquals("704", complaint.getStringExtra("system_mesage_id"));
    }

    @Test
    public void deletesOneAfterConfirmThenClearsAll() {
        TestBackend.start();
        assertTrue(Accounts.login("13900000003", "123456"));

        Activity a = Robolectric.buildActivity(MySystemInfoActivity.class).setup().get();
        TestBackend.waitFor(() -> row(a, "出价提醒") != null);
        // This account has exactly two messages.
        assertEquals(2, rows(a));
        // pulling up on a short last page loads nothing more
        pull(a, -600);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        // long-press asks first; cancel keeps the row
        row(a, "出价提醒").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除此条？", ((TextView) confirm.findViewById(R.id.tv_tease_dialog)).getText().toString());
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertEquals(2, rows(a));
        row(a, "出价提醒").performLongClick();
        // The dialog captured above is clicked again, so the test relies on the screen reusing one
        // confirmation dialog for every long-press and for clear-all.
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Deletion waits for the server, and afterwards only the other message remains.
        TestBackend.waitFor(() -> rows(a) == 1);
        assertNotNull(row(a, "保证金退回"));

        a.findViewById(R.id.title_right).performClick();
        // The title bar's right button shows clear-all in that same dialog, with its own message.
        assertEquals("清空所有消息？", ((TextView) confirm.findViewById(R.id.tv_tease_dialog)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        TestBackend.waitFor(() -> rows(a) == 0);
        // pulling down asks the server again and finds nothing
        pull(a, 600);
        // Pulling down reloads from the server; with no messages left, the retry view is shown.
        TestBackend.waitFor(() -> a.findViewById(R.id.load_state_retry).isShown());
    }
}
