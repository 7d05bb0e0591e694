/*
 * Walks the profile screen for a freshly registered user. It checks that the screen shows the
 * nickname and phone, changes the avatar through the album and crop flow, and changes the nickname
 * on its own screen. It then checks that the phone and password rows open their screens. The
 * avatar step relies on MediaAnswers to answer the pick and crop intents and checks that the
 * uploaded picture's address lands in both the preferences and the current user.
 */
package com.obladex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.ModifyNicknameActivity;
import com.obladex.activity.ModifyPwdActivity;
import com.obladex.activity.ModifyTelActivity;
import com.obladex.activity.ModifyUserInfoActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.fragment.ModifyUserInfoFragment;
import com.obladex.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoTest {

    @Test
    public void changesAvatarAndNickname() throws Exception {
        TestBackend.start();
        Accounts.register("13700000066", "旧昵称", "pw6666");
        // The avatar address before the change, kept so the test can tell that a new one was
        // stored.
        String before = PreferenceUtils.getStringPreference(MyApplication.getInstance(), "USER_INFO", "USER_IMAGE", "");
        ActivityController<ModifyUserInfoActivity> controller = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup();
        ModifyUserInfoActivity a = controller.get();
        assertEquals("旧昵称", ((TextView) a.findViewById(R.id.tv_user_nickname)).getText().toString());
        assertEquals("13700000066", ((TextView) a.findViewById(R.id.tv_user_tel)).getText().toString());

        // avatar: the album, then the crop; the picture goes up and its address is kept
        ModifyUserInfoFragment fragment = (ModifyUserInfoFragment) a.getSupportFragmentManager().getFragments().get(0);
        // The head icon opens the fragment's popup menu, and its picture button starts the gallery
        // pick that MediaAnswers then answers.
        a.findViewById(R.id.iv_head_icon).performClick();
        fragment.menu_popupWindow.getContentView().findViewById(R.id.btn_picture).performClick();
        // 320 must match the crop size the screen asks for, or pickAndCrop fails.
        File cropped = MediaAnswers.pickAndCrop(a, 320);
        TestBackend.waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        String after = PreferenceUtils.getStringPreference(a, "USER_INFO", "USER_IMAGE", "");
        // The stored address must contain /img/avatar and differ from the old one; the assert
        // message shows the actual value on failure.
        assertTrue(after, after.contains("/img/avatar") && !after.equals(before));
        assertEquals(after, MyApplication.getInstance().currentUser.getThumb());
        // After the upload, the cropped file must be gone and the menu closed.
        assertFalse(cropped.exists());
        assertFalse(fragment.menu_popupWindow.isShowing());

        // nickname: its own screen, then back to the profile
        a.findViewById(R.id.ll_nick_name).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ModifyNicknameActivity.class.getName(), next.getComponent().getClassName());
        Activity nick = Robolectric.buildActivity(ModifyNicknameActivity.class, next).setup().get();
        assertEquals("旧昵称", ((TextView) nick.findViewById(R.id.et_nickname)).getText().toString());
        ((TextView) nick.findViewById(R.id.et_nickname)).setText(" ");
        // A nickname of one space is refused on the screen itself, so the toast can be read at
        // once without waiting.
        nick.findViewById(R.id.tv_nickname_save).performClick();
        assertEquals(nick.getString(R.string.nickname_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) nick.findViewById(R.id.et_nickname)).setText("新昵称");
        nick.findViewById(R.id.tv_nickname_save).performClick();
        TestBackend.waitFor(nick::isFinishing);
        // The profile is paused and resumed, as when returning from the nickname screen, before
        // its nickname label is checked.
        controller.pause().resume();
        assertEquals("新昵称", ((TextView) a.findViewById(R.id.tv_user_nickname)).getText().toString());

        // The phone row and the change-password link are only checked to start their screens here;
        // those screens have their own tests.
        a.findViewById(R.id.ll_tel_num).performClick();
        assertEquals(ModifyTelActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_modify_password).performClick();
        assertEquals(ModifyPwdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
