/*
 * Tests the settings screen and the about and help pages it leads to. The main test signs in and
 * seeds the image cache with a 3 MiB file. It then clears the cache, checks for an update, opens
 * the three info screens and logs out, and finally rebuilds the screen to see the logout button
 * hidden. Confirmation dialogs are taken as the latest dialog, or found by their message text
 * where that is unreliable.
 */
package com.obladex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.AboutActivity;
import com.obladex.activity.AnimActivity;
import com.obladex.activity.FeedbackActivity;
import com.obladex.activity.HelpActivity;
import com.obladex.activity.SettingActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.util.PreferenceUtils;

import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Clicks the view and returns the class name of the activity that click started; it throws if
     * nothing was started.
     */
    private static String opens(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The showing dialog whose title reads title. */
    private static Dialog shown(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View t = d.findViewById(R.id.tv_tease_dialog);
            if (d.isShowing() && t != null && title.equals(((TextView) t).getText().toString())) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void clearsCacheUpdatesAndLogsOut() throws Exception {
        TestBackend.signIn();
        File cache = StorageUtils.getCacheDirectory(MyApplication.getInstance());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture.bin"))) {
            // Three mebibytes of zeros give the cache a non-zero size, so clearing it has a
            // visible effect.
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_login_out).getVisibility());

        // clear the cache: asks first, then shows dialog 0 of the host and the new size
        a.findViewById(R.id.rl_setting_cache_line).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认清除吗？", ((TextView) confirm.findViewById(R.id.tv_tease_dialog)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Confirming replaces the question with a progress dialog while the deletion runs.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // the cleaning thread deletes, then posts the new size
        TestBackend.waitFor(() -> !new File(cache, "picture.bin").exists());
        TestBackend.waitFor(() -> "(0.00M)".equals(((TextView) a.findViewById(R.id.tv_setting_cache)).getText().toString()));
        // The progress dialog is cancelled by hand so it is no longer showing when the next dialog
        // is looked up.
        ShadowDialog.getLatestDialog().cancel();

        // check for an update: confirm opens the download address
        a.findViewById(R.id.rl_setting_update_line).performClick();
        // The update question appears only after the server answers, hence the wait and the lookup
        // by title.
        TestBackend.waitFor(() -> shown("是否更新票乎app应用？") != null);
        shown("是否更新票乎app应用？").findViewById(R.id.btn_confirm).performClick();
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getData().toString().endsWith("/download/app.apk"));

        assertEquals(AboutActivity.class.getName(), opens(a, R.id.rl_setting_about_line));
        assertEquals(HelpActivity.class.getName(), opens(a, R.id.rl_setting_help_line));
        assertEquals(FeedbackActivity.class.getName(), opens(a, R.id.rl_setting_help_feedback));

        // log out: cancel keeps the user, confirm forgets it
        a.findViewById(R.id.btn_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(a.isFinishing());
        // Cancelling the logout leaves the signed-in token in the application object.
        assertEquals("token-test-user-1", MyApplication.getInstance().token);
        a.findViewById(R.id.btn_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(a.isFinishing());
        // Confirming clears the in-memory token, the current user's id and the stored token
        // preference, and each of the three is checked.
        assertEquals("", MyApplication.getInstance().token);
        assertEquals("", MyApplication.getInstance().currentUser.getId());
        assertEquals("", PreferenceUtils.getStringPreference(a, "USER_INFO", "TOKEN", ""));

        Activity after = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A screen built after logout hides the logout button because no user is signed in.
        assertEquals(View.GONE, after.findViewById(R.id.btn_login_out).getVisibility());
    }

    @Test
    public void aboutShowsVersionAndGuideHelpGoesBack() {
        TestBackend.start();
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_about_version)).getText().toString()
                .endsWith(MyApplication.versionName));
        about.findViewById(R.id.rl_about_guide).performClick();
        Intent guide = shadowOf(about).getNextStartedActivity();
        assertEquals(AnimActivity.class.getName(), guide.getComponent().getClassName());
        // The guide opens in help mode, marked by the ishelp extra.
        assertTrue(guide.getBooleanExtra("ishelp", false));

        Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("帮助", ((TextView) help.findViewById(R.id.top_title_tv)).getText().toString());
        assertTrue(((TextView) help.findViewById(R.id.tv_help_content)).getText().toString().startsWith("如何买票"));
        help.findViewById(R.id.top_left_btn).performClick();
        // Finishing is posted to the main looper here, so it is idled before checking.
        ShadowLooper.idleMainLooper();
        assertTrue(help.isFinishing());
    }
}
