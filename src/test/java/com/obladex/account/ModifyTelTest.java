/*
 * Opens the change-phone screen the way the transfer publishing screen does when no phone is
 * bound, and checks that it binds a new number for a registered user. click() idles the main
 * looper once and returns the latest toast, for checks made on the screen, while server answers
 * are awaited with TestBackend.waitFor. On success the screen closes with result code 155, hands
 * the transfer_ticket_type extra back and stores the new phone in preferences.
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
import com.obladex.activity.ModifyTelActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.backend.Backend;
import com.obladex.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyTelTest {

    private Activity screen;

    private String click(int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void bindsPhoneForTransferAndAnswers155() {
        TestBackend.start();
        Accounts.register("13700000068", "换号者", "tel668");
        // as the transfer publishing screen opens it when no phone is bound
        Intent intent = new Intent(MyApplication.getInstance(), ModifyTelActivity.class)
                .putExtra("transfer_ticket_type", 1).putExtra("isThirdLogin", true);
        // With isThirdLogin set, the title must read as binding a phone rather than changing one.
        screen = Robolectric.buildActivity(ModifyTelActivity.class, intent).setup().get();
        assertEquals("绑定手机号", ((TextView) screen.findViewById(R.id.tv_common_title)).getText().toString());

        // An empty phone, then a seven-digit one: the send-code and save buttons each run the same
        // phone check and show the same toast.
        assertEquals(screen.getString(R.string.pls_input_your_tel), click(R.id.tv_get_vcode));
        assertEquals(screen.getString(R.string.pls_input_your_tel), click(R.id.ll_save));
        type(R.id.et_new_tel, "1370000");
        assertEquals(screen.getString(R.string.phone_num_is_wrong), click(R.id.tv_get_vcode));
        assertEquals(screen.getString(R.string.phone_num_is_wrong), click(R.id.ll_save));

        // the code is not checked on the screen; the server refuses a wrong one
        type(R.id.et_new_tel, "13700000070");
        type(R.id.et_vcode, "");
        // An empty code passes the screen and the request goes out; the server's refusal is the
        // awaited toast, and the screen stays open.
        click(R.id.ll_save);
        TestBackend.waitFor(() -> "请输入验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // The code is read from the backend only after the send-success toast has shown.
        screen.findViewById(R.id.tv_get_vcode).performClick();
        TestBackend.waitFor(() -> screen.getString(R.string.msg_send_success).equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_vcode, Backend.lastSmsCode("13700000070"));
        screen.findViewById(R.id.ll_save).performClick();
        TestBackend.waitFor(screen::isFinishing);
        assertEquals(155, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The result carries tel "1" and echoes the transfer_ticket_type of 1 from the starting
        // intent.
        assertEquals("1", result.getStringExtra("tel"));
        assertEquals(1, result.getIntExtra("transfer_ticket_type", 0));
        assertEquals("13700000070", PreferenceUtils.getStringPreference(screen, "USER_INFO", "MOBILE", ""));
        assertEquals("1", PreferenceUtils.getStringPreference(screen, "USER_INFO", "IS_EXIST_MOBILE", ""));
        // The password set at registration now logs in with the new number.
        assertTrue(Accounts.login("13700000070", "tel668"));
    }
}
