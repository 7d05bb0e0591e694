/*
 * Drives publishing a transfer ticket screen by screen under Robolectric with native graphics.
 * Because Robolectric does not chain activities, each test takes the intent a screen started and
 * builds the next screen from it. Results come back through deliverResult, and the photo screen is
 * paused and then resumed with newIntent around the chooser. Photos come from MediaStoreImages,
 * and the picked ones sit in the static PublishPhotoActivity.mDataList that the screens share. The
 * tests cover the priced and negotiable paths, form and description checks, the zoom screen's
 * removal, and the login, wallet and phone steps that come before the form.
 */
package com.obladex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.TurnTicketEditActivity;
import com.obladex.activity.TurnTicketListActivity;
import com.ralvotro.multiphotopicker.view.ImageBucketChooseActivity;
import com.ralvotro.multiphotopicker.view.PublishPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTransferTest {

    /**
     * Builds the row view from the adapter and calls performItemClick, so the item listener fires
     * without any layout. The position is passed as the id too.
     */
    static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Hands a result to the activity as Android does when the screen it started for a result closes. */
    static void deliverResult(Activity activity, org.robolectric.shadows.ShadowActivity.IntentForResult started,
                              int resultCode, Intent data) {
        // onActivityResult is protected, so it is called by reflection. The request code is taken
        // from the recorded start so the activity recognises its own request.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, started.requestCode),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, resultCode),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, data));
        // Runs whatever the result handler posted to the main looper before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    static PopupWindow latestPopup() {
        // The most recent popup window shown anywhere in the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void publishPriced() throws Exception {
        TestBackend.signIn();
        MediaStoreImages.install();
        MediaStoreImages.addPhoto("Camera", "a.jpg", Color.RED);
        MediaStoreImages.addPhoto("Camera", "b.jpg", Color.BLUE);
        // Two photos in "Camera" and one in "Screenshots" give the two buckets counted at the
        // chooser.
        MediaStoreImages.addPhoto("Screenshots", "c.jpg", Color.GREEN);

        Activity edit = Robolectric.buildActivity(TurnTicketEditActivity.class).setup().get();
        // Opening the editor shows a choice dialog. popup_tx leads to the priced form here, which
        // ends as turnTicketType "2". popup_x, in the other tests, ends as "1".
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.popup_tx).performClick();
        // Choosing dismisses the dialog.
        assertTrue(!choice.isShowing());
        ((TextView) edit.findViewById(R.id.et_turnticketedit_showname)).setText("周末话剧");
        ((TextView) edit.findViewById(R.id.et_turnticketedit_num)).setText("3");
        edit.findViewById(R.id.btn_next).performClick();
        // With a name and count but no price, Next is refused with the price toast and nothing
        // starts.
        assertEquals("请输入票价", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.et_turnticketedit_price)).setText("260");
        ((kankan.wheel.widget.WheelView) edit.findViewById(R.id.wv_turnticketedit_years)).setCurrentItem(2027 - 2010);
        ((kankan.wheel.widget.WheelView) edit.findViewById(R.id.wv_turnticketedit_hours)).setCurrentItem(19);
        ((kankan.wheel.widget.WheelView) edit.findViewById(R.id.wv_turnticketedit_mins)).setCurrentItem(30);
        // The year wheel was set to index 2027 - 2010 = 17, and the published row later starts
        // with "2027-", so index 0 on that wheel is 2010. The hour and minute wheels are set to 19
        // and 30.
        edit.findViewById(R.id.btn_next).performClick();
        Intent toPhotos = shadowOf(edit).getNextStartedActivity();
        assertEquals(PublishPhotoActivity.class.getName(), toPhotos.getComponent().getClassName());

        ActivityController<PublishPhotoActivity> photos = Robolectric.buildActivity(PublishPhotoActivity.class, toPhotos).setup();
        PublishPhotoActivity p = photos.get();
        GridView grid = (GridView) p.findViewById(R.id.gv_size_dialog_data);
        // With no photo yet, the first grid cell opens the popup whose photo option starts the
        // bucket chooser.
        click(grid, 0);
        latestPopup().getContentView().findViewById(R.id.img_publish_item_popupwindows_Photo).performClick();
        Intent toChooser = shadowOf(p).getNextStartedActivity();
        // The chooser is told it may add up to 3 images.
        assertEquals(3, toChooser.getIntExtra("can_add_image_size", 0));
        // The photo screen is paused while the chooser is on top, as Android would do, and later
        // brought back with newIntent and resume.
        photos.pause();
        Activity chooser = Robolectric.buildActivity(ImageBucketChooseActivity.class, toChooser).setup().get();
        TestBackend.dump(chooser, "buckets");
        // One list row per album.
        assertEquals(2, ((ListView) chooser.findViewById(R.id.lv_image_bucket)).getAdapter().getCount());
        // The first bucket opens its image grid. The first two images are picked, then the top
        // right button sends the choice back.
        click((ListView) chooser.findViewById(R.id.lv_image_bucket), 0);
        GridView images = (GridView) chooser.findViewById(R.id.gv_image_choose);
        click(images, 0);
        click(images, 1);
        TestBackend.dump(chooser, "images");
        chooser.findViewById(R.id.top_right_btn).performClick();
        // The chooser's done button starts the photo screen again. Delivering that intent to the
        // existing instance mirrors how it returns there.
        photos.newIntent(shadowOf(chooser).getNextStartedActivity()).resume();
        TestBackend.dump(p, "photos");
        // mDataList is static, so it holds the two picked photos across these screens.
        assertEquals(2, PublishPhotoActivity.mDataList.size());

        ((TextView) p.findViewById(R.id.et_publish_desc)).setText("短");
        p.findViewById(R.id.btn_act_publish_submit).performClick();
        // A one-character description fails the 8 to 100 character check, and the submit button
        // stays enabled for another try.
        assertEquals("请填写8-100字的描述", ShadowToast.getTextOfLatestToast());
        assertTrue(p.findViewById(R.id.btn_act_publish_submit).isEnabled());
        ((TextView) p.findViewById(R.id.et_publish_desc)).setText("前排两连座，临时出差去不了");
        p.findViewById(R.id.btn_act_publish_submit).performClick();
        // Submitting waits on the backend, so the test polls until a started activity is recorded.
        TestBackend.waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
        Intent toList = shadowOf(p).getNextStartedActivity();
        // The list intent says the ticket was just created, its transfer type and its show name.
        assertEquals(1, toList.getIntExtra("createTicketSuc", 0));
        assertEquals("2", toList.getStringExtra("turnTicketType"));
        assertEquals("周末话剧", toList.getStringExtra("show_name"));
        // Publishing finishes both the editor and the photo screen.
        assertTrue(edit.isFinishing() && p.isFinishing());
        Activity list = Robolectric.buildActivity(TurnTicketListActivity.class, toList).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.listView);
        TestBackend.waitFor(() -> lv.getAdapter().getCount() > 0);
        // Runs the posted work that shows the share popup for the new ticket.
        ShadowLooper.idleMainLooper();
        TestBackend.dump(list, "published");
        PopupWindow share = latestPopup();
        assertTrue(share.isShowing());
        assertEquals("周末话剧", ((TextView) share.getContentView().findViewById(R.id.tv_turnticketlist_share_name)).getText().toString());
        View row = TurnTicketListTest.row(lv, "周末话剧");
        // The row shows the price as "￥" plus the amount entered, and the count entered.
        assertEquals("￥260", ((TextView) row.findViewById(R.id.tv_price_ticket)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_folio)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_start_time)).getText().toString().startsWith("2027-"));
    }

    /** A quantity past the int range or a price of only "." is refused with its toast. */
    @Test
    public void unreadableNumbersAreRefused() {
        TestBackend.signIn();
        Activity edit = Robolectric.buildActivity(TurnTicketEditActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_tx).performClick();
        ((TextView) edit.findViewById(R.id.et_turnticketedit_showname)).setText("周末话剧");
        ((TextView) edit.findViewById(R.id.et_turnticketedit_num)).setText("3000000000");
        // 3000000000 is beyond 2147483647, the largest int, and gets the same toast as a count
        // below one.
        edit.findViewById(R.id.btn_next).performClick();
        assertEquals("票的数量至少为1张", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.et_turnticketedit_num)).setText("3");
        ((TextView) edit.findViewById(R.id.et_turnticketedit_price)).setText(".");
        edit.findViewById(R.id.btn_next).performClick();
        // The lone "." is refused with the toast for a price not above zero.
        assertEquals("票价必须大于0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishNegotiable() throws Exception {
        TestBackend.signIn();
        MediaStoreImages.install();
        MediaStoreImages.addPhoto("Camera", "d.jpg", Color.YELLOW);
        MediaStoreImages.addPhoto("Camera", "e.jpg", Color.CYAN);

        Activity edit = Robolectric.buildActivity(TurnTicketEditActivity.class).setup().get();
        // popup_x takes the editor to the face-edit screen instead of the priced form.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_x).performClick();
        Intent toFace = shadowOf(edit).getNextStartedActivity();
        Activity face = Robolectric.buildActivity(com.obladex.activity.TurnTicketFaceEditActivity.class, toFace).setup().get();
        // Next with an empty show name is refused with a toast.
        face.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写正确演出名称!", ShadowToast.getTextOfLatestToast());
        ((TextView) face.findViewById(R.id.et_show_name)).setText("相声专场");
        ((TextView) face.findViewById(R.id.et_number_ticket)).setText("2");
        face.findViewById(R.id.btn_next).performClick();
        // Face-edit starts the photo screen for a result. Its record is kept so that a result with
        // the matching request code can be delivered later.
        org.robolectric.shadows.ShadowActivity.IntentForResult toPhotos = shadowOf(face).getNextStartedActivityForResult();
        ActivityController<PublishPhotoActivity> photos = Robolectric.buildActivity(PublishPhotoActivity.class, toPhotos.intent).setup();
        PublishPhotoActivity p = photos.get();
        GridView grid = (GridView) p.findViewById(R.id.gv_size_dialog_data);
        click(grid, 0);
        latestPopup().getContentView().findViewById(R.id.img_publish_item_popupwindows_Photo).performClick();
        photos.pause();
        Activity chooser = Robolectric.buildActivity(ImageBucketChooseActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        click((ListView) chooser.findViewById(R.id.lv_image_bucket), 0);
        click((GridView) chooser.findViewById(R.id.gv_image_choose), 0);
        chooser.findViewById(R.id.top_right_btn).performClick();
        photos.newIntent(shadowOf(chooser).getNextStartedActivity()).resume();
        // After one photo is picked, the grid holds two cells.
        assertEquals(2, grid.getAdapter().getCount());
        // The first cell is now the picked photo, and clicking it opens the zoom screen rather
        // than the popup.
        click(grid, 0);
        Intent toZoom = shadowOf(p).getNextStartedActivity();
        photos.pause();
        Activity zoom = Robolectric.buildActivity(com.ralvotro.multiphotopicker.view.ImageZoomActivity.class, toZoom).setup().get();
        TestBackend.dump(zoom, "zoom");
        // The title counts the shown photo as 1 of 1.
        assertEquals("1/1", ((TextView) zoom.findViewById(R.id.top_title_tv)).getText().toString());
        // The zoom's right button removes the photo from the static list and finishes the zoom
        // screen.
        zoom.findViewById(R.id.top_right_btn).performClick();
        assertTrue(zoom.isFinishing());
        assertEquals(0, PublishPhotoActivity.mDataList.size());
        photos.resume();
        ((TextView) p.findViewById(R.id.et_publish_desc)).setText("第三排中间两张，可小刀");
        p.findViewById(R.id.btn_act_publish_submit).performClick();
        // Submitting with no photo left is refused with a toast.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        click(grid, 0);
        latestPopup().getContentView().findViewById(R.id.img_publish_item_popupwindows_Photo).performClick();
        photos.pause();
        chooser = Robolectric.buildActivity(ImageBucketChooseActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        click((ListView) chooser.findViewById(R.id.lv_image_bucket), 0);
        click((GridView) chooser.findViewById(R.id.gv_image_choose), 0);
        click((GridView) chooser.findViewById(R.id.gv_image_choose), 1);
        chooser.findViewById(R.id.top_right_btn).performClick();
        photos.newIntent(shadowOf(chooser).getNextStartedActivity()).resume();
        p.findViewById(R.id.btn_act_publish_submit).performClick();
        // A one-element array lets the lambda record the intent, since a lambda may only use
        // effectively final locals.
        Intent[] started = new Intent[1];
        TestBackend.waitFor(() -> {
            // Each poll takes the next started intent off the queue. Only the list screen's intent
            // is kept and any others are skipped.
            Intent i = shadowOf(p).getNextStartedActivity();
            if (i != null && TurnTicketListActivity.class.getName().equals(i.getComponent().getClassName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        Intent toList = started[0];
        // The negotiable path publishes with turnTicketType "1".
        assertEquals("1", toList.getStringExtra("turnTicketType"));
        assertTrue(edit.isFinishing() && p.isFinishing());
        // A cancelled result from the photo screen makes the face-edit screen finish.
        deliverResult(face, toPhotos, Activity.RESULT_CANCELED, null);
        assertTrue(face.isFinishing());
        Activity list = Robolectric.buildActivity(TurnTicketListActivity.class, toList).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.listView);
        TestBackend.waitFor(() -> lv.getAdapter().getCount() > 0);
        TestBackend.dump(list, "published2");
        View row = TurnTicketListTest.row(lv, "相声专场");
        // A negotiable ticket shows the negotiable text in place of a price.
        assertEquals("面议", ((TextView) row.findViewById(R.id.tv_price_ticket)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_folio)).getText().toString());
        // Its detail fills (the description after the start time)
        String id = ((com.obladex.model.TurnTicketModel) lv.getAdapter().getItem(0)).getTicket_id();
        Activity detail = Robolectric.buildActivity(com.obladex.activity.TurnTicketDetailActivity.class,
                new Intent().putExtra("ticket_id", id)).setup().get();
        TestBackend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_desc)).getText().length() > 0);
        TestBackend.dump(detail, "52-negotiable");
        assertEquals("第三排中间两张，可小刀", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
    }

    /** Before the form: login first (result 154), an open wallet (else OpenWalletActivity), a bound phone. */
    @Test
    public void loginWalletAndPhoneFirst() throws Exception {
        // Only the backend is started, with no sign-in, so opening the editor shows the login
        // toast and starts login for a result.
        TestBackend.start();
        Activity edit = Robolectric.buildActivity(TurnTicketEditActivity.class).setup().get();
        assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowActivity.IntentForResult toLogin = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(com.obladex.activity.LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        // Result code 154 with "login" set to "1" lets the editor go on to its choice dialog.
        deliverResult(edit, toLogin, 154, new Intent().putExtra("login", "1"));
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        // nobody logged in here, so no open wallet in the prefs: the wallet screen comes first; backing out closes the editor
        choice.findViewById(R.id.popup_tx).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toWallet = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(com.obladex.activity.OpenWalletActivity.class.getName(), toWallet.intent.getComponent().getClassName());
        // Cancelling the wallet screen closes the editor.
        deliverResult(edit, toWallet, Activity.RESULT_CANCELED, null);
        assertTrue(edit.isFinishing());

        // a user without a bound phone choosing "negotiable" binds it first, then goes on to the negotiable form
        TestBackend.signIn();
        // The USER_INFO preference IS_EXIST_MOBILE is set to "0", so the signed-in user counts as
        // having no bound phone.
        com.obladex.util.PreferenceUtils.putStringPreference(RuntimeEnvironment.getApplication(), "USER_INFO", "IS_EXIST_MOBILE", "0");
        Activity edit2 = Robolectric.buildActivity(TurnTicketEditActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_x).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toTel = shadowOf(edit2).getNextStartedActivityForResult();
        assertEquals(com.obladex.activity.ModifyTelActivity.class.getName(), toTel.intent.getComponent().getClassName());
        // The chosen type, 1 for the popup_x choice, goes to the phone screen. It comes back with
        // result 155, after which the editor starts the face-edit form.
        assertEquals(1, toTel.intent.getIntExtra("transfer_ticket_type", 0));
        deliverResult(edit2, toTel, 155, new Intent().putExtra("tel", "1").putExtra("transfer_ticket_type", 1));
        assertEquals(com.obladex.activity.TurnTicketFaceEditActivity.class.getName(),
                shadowOf(edit2).getNextStartedActivity().getComponent().getClassName());
    }
}
