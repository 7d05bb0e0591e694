/*
 * Tests the seller shop screen, opened from a NewItemsModel that holds only a seller id. For
 * seller 2 it checks the name and the list of shows, that ratings need a login, and that the phone
 * icon starts a CALL Intent. For seller 3 it opens a show row, the avatar and, once signed in, the
 * ratings. An unknown seller id is loaded while signed in, and after its dialog closes none of
 * those controls starts anything.
 */
package com.obladex.shows;

import static com.obladex.shows.BusinessListTest.all;
import static com.obladex.shows.BusinessListTest.root;
import static com.obladex.shows.BusinessListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.SellerCommentActivity;
import com.obladex.activity.SellerDetailActivity;
import com.obladex.activity.SellerTicketListActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.model.NewItemsModel;
import com.obladex.model.ProjectModel;
import com.obladex.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SellerTicketListTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** As the home page's new-sellers block starts it. */
    static SellerTicketListActivity open(String sellerId) {
        NewItemsModel seller = new NewItemsModel();
        seller.setSeller_id(sellerId);
        SellerTicketListActivity a = Robolectric.buildActivity(SellerTicketListActivity.class,
                new Intent().putExtra("sellerModel", seller)).setup().get();
        // A filled nickname marks the seller as loaded. An unknown id never fills it, so that test
        // builds the activity itself.
        TestBackend.waitFor(() -> ((TextView) a.findViewById(R.id.tv_nickname)).getText().length() > 0);
        return a;
    }

    @Test
    public void showsSellerShopAndOpensShowsSellerAndRatings() throws Exception {
        SellerTicketListActivity a = open("2");
        assertEquals("票务小王", ((TextView) a.findViewById(R.id.tv_nickname)).getText().toString());
        String shows = texts(root(a), R.id.tv_project_name);
        // shows is the assertion message, so a failure prints the whole list.
        assertTrue(shows, shows.contains("群星演唱会|") && shows.contains("篮球联赛总决赛|"));
        TestBackend.dump(a, "sellerticketlist-2");
        // Guests are sent to log in before reading ratings.
        a.findViewById(R.id.tv_comment).performClick();
        // A guest's ratings tap shows a login prompt and starts LoginActivity.
        assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.iv_phone).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        // ACTION_CALL places the call directly, where the seller detail screen uses ACTION_DIAL.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        SellerTicketListActivity b = open("3");
        String shows3 = texts(root(b), R.id.tv_project_name);
        assertTrue(shows3, shows3.contains("新年交响音乐会|"));
        // The row index comes from the show's place among the joined names, which relies on texts
        // and all listing views in the same order.
        int row = java.util.Arrays.asList(shows3.split("\\|")).indexOf("新年交响音乐会");
        ((android.view.View) all(root(b), R.id.tv_project_name).get(row).getParent()).performClick();
        Intent show = shadowOf(b).getNextStartedActivity();
        assertEquals(ShowInfoActivity.class.getName(), show.getComponent().getClassName());
        // The show is passed on as a ProjectModel under ticketModel, with the seller as a
        // UserModel beside it, the same pair ShowInfoTest builds by hand.
        assertEquals("102", ((ProjectModel) show.getSerializableExtra("ticketModel")).getProject_id());
        assertEquals("3", ((UserModel) show.getSerializableExtra("userModel")).getId());
        b.findViewById(R.id.iv_icon).performClick();
        assertEquals(SellerDetailActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        // Sign-in is checked when the ratings control is tapped, so the same screen now opens the
        // ratings without a reload.
        TestBackend.signIn();
        b.findViewById(R.id.tv_comment).performClick();
        assertEquals(SellerCommentActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownSellerLeavesTheScreenQuiet() {
        TestBackend.signIn();
        NewItemsModel seller = new NewItemsModel();
        seller.setSeller_id("999");
        SellerTicketListActivity a = Robolectric.buildActivity(SellerTicketListActivity.class,
                new Intent().putExtra("sellerModel", seller)).setup().get();
        // Waits for the dialog shown during loading to close, which marks the failed load as
        // finished.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.iv_phone).performClick();
        a.findViewById(R.id.iv_icon).performClick();
        a.findViewById(R.id.tv_comment).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
