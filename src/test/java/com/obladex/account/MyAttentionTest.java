/*
 * Exercises the follow screen, which has a show tab and a seller tab, each with its own list and
 * its own load-state cover. The main test registers a fresh user and follows two shows and two
 * sellers through the app's own request manager, waiting until all four callbacks have fired so
 * the screen finds them on its first load. It then checks that tapping rows opens the right detail
 * screen with the right model, that unfollowing a show asks first, and that a newly built screen
 * reads the reduced list back from the server. The second test checks that both tabs settle empty
 * for a user with no follows.
 */
package com.obladex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.MyAttentionActivity;
import com.obladex.activity.SellerDetailActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.callback.FeeStringCallback;
import com.obladex.callback.ItemStringCallback;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.model.TicketModel;
import com.obladex.model.UserModel;
import com.obladex.net.api.AppContext;
import com.obladex.net.manager.JsonRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MyAttentionTest {

    /** The shown row of the list whose text view textId reads text, after laying the screen out. */
    static View row(Activity a, int listId, int textId, String text) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        ListView lv = (ListView) a.findViewById(listId);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = (TextView) lv.getChildAt(i).findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    static int count(Activity a, int listId) {
        ListView lv = (ListView) a.findViewById(listId);
        // A list with no adapter yet counts as empty, so waits can poll this before the first load
        // sets one.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    @Test
    public void listsFollowedShowsAndSellersAndUnfollows() {
        TestBackend.start();
        Accounts.register("13700000071", "关注者", "follow1");
        JsonRequestManager requests = AppContext.getInstance().jsonRequestManager;
        // The callbacks run only after the backend answers, so completion is tallied in an atomic
        // counter that the wait below can read.
        AtomicInteger done = new AtomicInteger();
        for (String project : new String[] { "101", "102" }) {
            requests.requestFeeString(1072, true, new FeeStringCallback() {
                public void getJsonData(int type, String data, String statusMsg) {
                    done.incrementAndGet();
                }
            }, project);
        }
        for (String seller : new String[] { "2", "3" }) {
            requests.requestMerchantAttention(1076, true, new ItemStringCallback() {
                public void getJsonData(int type, String data, String statusMsg) {
                    done.incrementAndGet();
                }
            }, seller);
        }
        // Two shows plus two sellers give four callbacks; building the screen before all of them
        // land could show a partial list.
        TestBackend.waitFor(() -> done.get() == 4);

        Activity a = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        assertEquals("我的关注", ((TextView) a.findViewById(R.id.top_title_tv)).getText().toString());
        // the show tab is selected and its list shows first; then the sellers
        assertTrue(a.findViewById(R.id.attentionListListView).isShown());
        a.findViewById(R.id.tv_seller).performClick();
        // The seller list fills in asynchronously, so the count is polled until both followed
        // sellers are there.
        TestBackend.waitFor(() -> count(a, R.id.lv_listView) == 2);
        assertTrue(a.findViewById(R.id.lv_listView).isShown());
        View seller = row(a, R.id.lv_listView, R.id.tv_seller_name, "票务小王");
        assertNotNull(seller);
        seller.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SellerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The seller row passes its UserModel in the intent; its id must be seller 2, followed
        // above.
        assertEquals("2", ((UserModel) detail.getSerializableExtra("userModel")).getId());

        a.findViewById(R.id.tv_show).performClick();
        TestBackend.waitFor(() -> count(a, R.id.attentionListListView) == 2);
        assertTrue(a.findViewById(R.id.attentionListListView).isShown());
        row(a, R.id.attentionListListView, R.id.ticketName, "新年交响音乐会").performClick();
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowInfoActivity.class.getName(), show.getComponent().getClassName());
        // The tapped show's TicketModel carries id 102, one of the two projects followed at the
        // start.
        assertEquals("102", ((TicketModel) show.getSerializableExtra("ticketModel")).getId());

        // unfollow asks first; "back" keeps the show
        row(a, R.id.attentionListListView, R.id.ticketName, "新年交响音乐会").findViewById(R.id.cancelAttention).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Backing out of the confirmation leaves both rows in place.
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertEquals(2, count(a, R.id.attentionListListView));
        row(a, R.id.attentionListListView, R.id.ticketName, "新年交响音乐会").findViewById(R.id.cancelAttention).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestBackend.waitFor(() -> "取消关注成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The count is checked right after the success toast, so the list must already have
        // dropped the row by then, without a new screen.
        assertEquals(1, count(a, R.id.attentionListListView));

        // the server holds one followed show now
        Activity again = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        again.findViewById(R.id.tv_show).performClick();
        // A fresh screen holds no local state, so a single remaining row shows the unfollow
        // reached the server and the other followed show is kept.
        TestBackend.waitFor(() -> count(again, R.id.attentionListListView) == 1);
        assertNotNull(row(again, R.id.attentionListListView, R.id.ticketName, "群星演唱会"));
    }

    @Test
    public void nothingFollowedShowsEmptyLists() {
        TestBackend.start();
        Accounts.register("13700000072", "无关注", "follow2");
        Activity a = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        for (int tab : new int[] { R.id.my_attention_attention_fragment, R.id.my_attention_list_fragment }) {
            // Each tab's fragment keeps its load-state cover as the last child of its main layout;
            // the cover must end up GONE even when there is nothing to list.
            ViewGroup main = (ViewGroup) a.findViewById(tab).findViewById(R.id.mainLayout);
            View cover = main.getChildAt(main.getChildCount() - 1);
            assertTrue(cover instanceof LoadStateLayout);
            TestBackend.waitFor(() -> cover.getVisibility() == View.GONE);
        }
        assertEquals(0, count(a, R.id.lv_listView));
        assertEquals(0, count(a, R.id.attentionListListView));
    }
}
