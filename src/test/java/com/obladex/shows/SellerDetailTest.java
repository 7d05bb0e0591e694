/*
 * Covers the seller detail screen, opened with a UserModel that holds only an id. For a guest, the
 * follow control starts the login screen. Once signed in, following and then unfollowing on a
 * freshly opened screen each end in a toast. The phone, ratings and record controls then start a
 * dial Intent, SellerCommentActivity for the same seller, and OrderinfoManageActivity. An unknown
 * seller id shows the server's message and leaves the name blank, and the follow and ratings
 * controls then ask the server again instead of opening anything.
 */
package com.obladex.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.OrderinfoManageActivity;
import com.obladex.activity.SellerCommentActivity;
import com.obladex.activity.SellerDetailActivity;
import com.obladex.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SellerDetailTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** As the show page starts it: the seller's UserModel. */
    static SellerDetailActivity open(String id) {
        UserModel seller = new UserModel();
        seller.setId(id);
        SellerDetailActivity a = Robolectric.buildActivity(SellerDetailActivity.class,
                new Intent().putExtra("userModel", seller)).setup().get();
        TextView name = a.findViewById(R.id.tv_userinfo_username);
        TestBackend.waitFor(() -> name.getText().length() > 0);
        return a;
    }

    @Test
    public void followsUnfollowsCallsAndOpensRatings() throws Exception {
        SellerDetailActivity guest = open("3");
        // For a guest, the follow tap starts LoginActivity.
        guest.findViewById(R.id.ll_sellerdetail_attention).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        TestBackend.signIn();
        // The screen is opened again after signing in, so it loads as the signed-in user.
        SellerDetailActivity a = open("3");
        assertEquals("票务老李", ((TextView) a.findViewById(R.id.tv_userinfo_username)).getText().toString());
        TestBackend.dump(a, "sellerdetail-3");
        a.findViewById(R.id.ll_sellerdetail_attention).performClick();
        TestBackend.waitFor(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Opened again, the seller shows as followed: a tap now unfollows.
        SellerDetailActivity again = open("3");
        again.findViewById(R.id.ll_sellerdetail_attention).performClick();
        TestBackend.waitFor(() -> "取消关注成功！".equals(ShadowToast.getTextOfLatestToast()));

        again.findViewById(R.id.iv_newsell_tel).performClick();
        Intent dial = shadowOf(again).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer, unlike the ACTION_CALL that the seller shop screen
        // starts.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
        again.findViewById(R.id.ll_sellerdetail_comment).performClick();
        Intent ratings = shadowOf(again).getNextStartedActivity();
        assertEquals(SellerCommentActivity.class.getName(), ratings.getComponent().getClassName());
        // The seller is handed on as a serializable UserModel under the same userModel key.
        assertEquals("3", ((UserModel) ratings.getSerializableExtra("userModel")).getId());
        again.findViewById(R.id.ll_sellerdetail_record).performClick();
        assertEquals(OrderinfoManageActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownSellerShowsServerMessage() {
        UserModel seller = new UserModel();
        seller.setId("999");
        SellerDetailActivity a = Robolectric.buildActivity(SellerDetailActivity.class,
                new Intent().putExtra("userModel", seller)).setup().get();
        TestBackend.waitFor(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) a.findViewById(R.id.tv_userinfo_username)).getText().toString());
    }

    @Test
    public void unknownSellerRowsAskAgainInsteadOfCrashing() {
        TestBackend.signIn();
        UserModel seller = new UserModel();
        seller.setId("999");
        SellerDetailActivity a = Robolectric.buildActivity(SellerDetailActivity.class,
                new Intent().putExtra("userModel", seller)).setup().get();
        TestBackend.waitFor(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The reset clears the first toast, so the next wait passes only on a new toast raised by
        // the tap.
        ShadowToast.reset();
        a.findViewById(R.id.ll_sellerdetail_attention).performClick();
        TestBackend.waitFor(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        a.findViewById(R.id.ll_sellerdetail_comment).performClick();
        // With no seller loaded, the ratings tap opens nothing and only asks the server again.
        assertNull(shadowOf(a).getNextStartedActivity());
        TestBackend.waitFor(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
