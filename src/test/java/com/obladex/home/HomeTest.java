/*
 * Checks the home tab of the main screen against the test backend's feed for Shenzhen: the texts
 * of its header blocks, and which screen and extras each tap starts. Each tap is followed by
 * getNextStartedActivity, which takes the next started intent off Robolectric's queue, so taps and
 * checks must stay in the same order. The second test clears the session token first and expects
 * every activity entry to lead to the login screen.
 */
package com.obladex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.MainActivity;
import com.obladex.activity.NiceTicketListActivity;
import com.obladex.activity.SellerTicketListActivity;
import com.obladex.activity.ShakeTicketActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.activity.TurnTicketDetailActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.model.NewItemsModel;
import com.obladex.model.ProjectModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    @Before
    public void setUp() {
        Home.start();
    }

    @After
    public void tearDown() {
        Home.stop();
    }

    /** The home tab shows the feed; a hot show, a transfer ticket, a seller and the shortcuts open their screens. */
    @Test
    public void homeFeedOpensWhatIsTapped() throws Exception {
        // Home.main returns only after the hot shows block has children, so the feed is in place
        // before any view is read.
        MainActivity main = Home.main(0);
        TestBackend.dump(main, "home-main");
        assertEquals("搜索演出、场馆", ((TextView) main.findViewById(R.id.tv_main_search_text)).getHint().toString());
        assertEquals("新入驻商家", ((TextView) main.findViewById(R.id.tv_header_new_titile)).getText().toString());
        assertEquals("粉丝见面会抽奖", ((TextView) main.findViewById(R.id.tv_activitylist_name)).getText().toString());

        ViewGroup hot = (ViewGroup) main.findViewById(R.id.ll_header_hotprojects_list);
        // The first hot show of the Shenzhen feed is project 101, passed as a ProjectModel under
        // the key ticketModel.
        hot.getChildAt(0).performClick();
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowInfoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("101", ((ProjectModel) show.getSerializableExtra("ticketModel")).getProject_id());

        ViewGroup sellers = (ViewGroup) main.findViewById(R.id.ll_header_new_list);
        assertEquals("票务小王", ((TextView) sellers.getChildAt(0).findViewById(R.id.tv_item_seller_list_name)).getText().toString());
        // The second seller row carries seller id 3; the first row's name is read above from the
        // same list.
        sellers.getChildAt(1).performClick();
        Intent seller = shadowOf(main).getNextStartedActivity();
        assertEquals(SellerTicketListActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals("3", ((NewItemsModel) seller.getSerializableExtra("sellerModel")).getSeller_id());

        ViewGroup transfers = (ViewGroup) main.findViewById(R.id.ll_header_transfer_ticket);
        // A transfer ticket passes only its id, as a string extra, not a model.
        transfers.getChildAt(0).performClick();
        Intent transfer = shadowOf(main).getNextStartedActivity();
        assertEquals(TurnTicketDetailActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("1009", transfer.getStringExtra("ticket_id"));

        // The grab and shake shortcuts are checked only for the screen they start, with no extras.
        main.findViewById(R.id.iv_header_robticket).performClick();
        assertEquals(NiceTicketListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_header_shaketicket).performClick();
        assertEquals(ShakeTicketActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The activity entries need a signed-in user; without one the login screen opens. */
    @Test
    public void activityEntriesAskForLogin() {
        // Cleared on the application instance before the main screen is built, so the screen
        // starts signed out.
        MyApplication.getInstance().token = null;
        MainActivity main = Home.main(0);
        main.findViewById(R.id.tv_more).performClick();
        // Only the first tap's toast is checked; the later taps are checked by the screen they
        // start.
        assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_activitylist_header).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The header's activity and auction pictures ask too.
        main.findViewById(R.id.iv_listheader_activity_img).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_listheader_auction_img).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No screen beyond the four login intents taken above was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
