/*
 * Tests the show detail screen, which accepts either a ProjectModel or a TicketModel under the
 * ticketModel key, plus an optional seller UserModel. The first test opens show 101 from a project
 * id and buys through to BusinessListActivity. It then follows and unfollows the show, counting
 * rows on My follows, and opens the first show of the hot list. The second test opens show 102 for
 * seller 2 and shows that seller's name; because that seller has no tickets for the show, the buy
 * button only raises a toast. hotTicket and followedShows read backend state outside the screen
 * under test.
 */
package com.obladex.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.BusinessListActivity;
import com.obladex.activity.MyAttentionActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.model.ProjectModel;
import com.obladex.model.TicketModel;
import com.obladex.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ShowInfoTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** The hot list's first show, parsed the way the app parses it. */
    static TicketModel hotTicket() throws Exception {
        // Fetched without credentials from the obladex.server base. Only the first element of data
        // is used, so an empty hot list makes getJSONObject throw.
        try (InputStream in = new URL(System.getProperty("obladex.server") + "/api/hot/tickets?page=1&page_size=10")
                .openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JSON.parseObject(body).getJSONArray("data").getJSONObject(0).toJavaObject(TicketModel.class);
        }
    }

    /**
     * Takes a Serializable because the screen is started with either model type under the one key.
     */
    static ShowInfoActivity open(java.io.Serializable ticketModel) {
        Intent intent = new Intent();
        intent.putExtra("ticketModel", ticketModel);
        return Robolectric.buildActivity(ShowInfoActivity.class, intent).setup().get();
    }

    /**
     * Builds My follows, switches it to its show tab and waits until the list holds exactly n
     * rows.
     */
    static void followedShows(int n) {
        Activity follows = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        follows.findViewById(R.id.tv_show).performClick();
        ListView shows = follows.findViewById(R.id.attentionListListView);
        TestBackend.waitFor(() -> shows.getAdapter().getCount() == n);
    }

    @Test
    public void showsDetailFromHomeAndHotListAndBuys() throws Exception {
        TestBackend.signIn();
        // Home: a ProjectModel holding only the project id.
        ProjectModel pm = new ProjectModel();
        pm.setProject_id("101");
        ShowInfoActivity a = open(pm);
        TextView name = a.findViewById(R.id.tv_showinfo_ticket_name);
        TestBackend.waitFor(() -> "群星演唱会".equals(name.getText().toString()));
        assertEquals("海湾体育中心", ((TextView) a.findViewById(R.id.show_venue)).getText().toString());
        TestBackend.dump(a, "showinfo-101");
        a.findViewById(R.id.btn_showinfo_buy).performClick();
        // The next screen is read only once it has been started, so the test waits rather than
        // reading at once.
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BusinessListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", ((ProjectModel) next.getSerializableExtra("ticketModel")).getProject_id());

        // The heart follows the show (My follows lists it beside the seeded 102); a second tap unfollows.
        View heart = a.findViewById(R.id.iv_showinfo_islike);
        heart.performClick();
        TestBackend.waitFor(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The heart's selected state follows the follow, so it is checked right after the toast.
        assertTrue(heart.isSelected());
        followedShows(2);
        heart.performClick();
        TestBackend.waitFor(() -> "取消关注成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(heart.isSelected());
        followedShows(1);

        // Hot list: the TicketModel itself.
        TicketModel hot = hotTicket();
        ShowInfoActivity b = open(hot);
        TextView name2 = b.findViewById(R.id.tv_showinfo_ticket_name);
        // The name is compared with the model's own, whichever show heads the hot list.
        TestBackend.waitFor(() -> hot.getProject_name().equals(name2.getText().toString()));
    }

    @Test
    public void sellerWithoutTicketsOfTheShowSaysSo() {
        // A seller's shop opens the show with the seller: seller 2 sells nothing of show 102.
        ProjectModel pm = new ProjectModel();
        pm.setProject_id("102");
        UserModel seller = new UserModel();
        seller.setId("2");
        seller.setName("票务小王");
        seller.setGrade("4.8");
        Intent intent = new Intent();
        intent.putExtra("ticketModel", pm);
        intent.putExtra("userModel", seller);
        ShowInfoActivity a = Robolectric.buildActivity(ShowInfoActivity.class, intent).setup().get();
        TextView name = a.findViewById(R.id.tv_showinfo_ticket_name);
        // Any name text means the show has loaded, so the seller's name can be checked.
        TestBackend.waitFor(() -> name.getText().length() > 0);
        assertEquals("票务小王", ((TextView) a.findViewById(R.id.tv_showinfo_username)).getText().toString());
        a.findViewById(R.id.btn_showinfo_buy).performClick();
        // With no tickets from this seller, the buy tap only shows a toast and starts nothing.
        TestBackend.waitFor(() -> "暂无票品出售".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
