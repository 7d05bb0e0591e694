/*
 * Registers a fresh user and drives the change-password screen through its local checks, a refusal
 * by the server and a successful change, then proves the change by logging in with each password.
 * save() fills the old, new and confirm fields, clicks save and idles the main looper once,
 * returning the latest toast.
 */
package com.obladex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.ModifyPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdTest {

    private Activity screen;

    private String save(String old, String pwd, String pwd2) {
        ((TextView) screen.findViewById(R.id.et_old_pwd)).setText(old);
        ((TextView) screen.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((TextView) screen.findViewById(R.id.et_new_pwd2)).setText(pwd2);
        screen.findViewById(R.id.btn_right).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesPasswordAfterChecks() {
        TestBackend.start();
        Accounts.register("13700000067", "改密者", "first1");
        screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // Each call breaks one rule while the rest stay valid, so the toast shows which check
        // catches it. The cases are an empty old password, an empty new one, new equal to old, and
        // a mismatch, then a three-character new password and a five-character old one, which
        // share the same error.
        assertEquals(screen.getString(R.string.oldpwd_comfirm), save("", "second2", "second2"));
        assertEquals(screen.getString(R.string.newpwd_comfirm), save("first1", "", ""));
        assertEquals(screen.getString(R.string.same_oldpwd_newpwd), save("first1", "first1", "first1"));
        assertEquals(screen.getString(R.string.notSameNewPwd), save("first1", "second2", "second3"));
        assertEquals(screen.getString(R.string.erroPwd), save("first1", "sec", "sec"));
        assertEquals(screen.getString(R.string.erroPwd), save("first", "second2", "second2"));

        // a wrong old password is refused by the server and the screen stays
        save("wrong1", "second2", "second2");
        // A six-character wrong old password passes the screen's checks, so only the server's
        // answer, awaited here, refuses it.
        TestBackend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        save("first1", "second2", "second2");
        // Success closes the screen, and the toast shown then comes from the screen's own string.
        TestBackend.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.modifyPwdSuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(Accounts.login("13700000067", "first1"));
        assertTrue(Accounts.login("13700000067", "second2"));
    }
}
