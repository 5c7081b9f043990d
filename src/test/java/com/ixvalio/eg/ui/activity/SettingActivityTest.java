/*
 * Checks the settings screen's version label and its confirmed logout. The negative button keeps
 * the session. The positive button ends the session, closes both open screens and opens
 * LoginActivity.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingActivityTest extends AppTestCase {

    @Test // version label; logout asks first, cancel keeps the session, sure clears it -> LoginActivity
    public void logoutClearsSession() {
        login("13800000001");
        // MainActivity is started first so the test can check that logout finishes it along with
        // the settings screen.
        MainActivity main = start(MainActivity.class);
        SettingActivity s = start(SettingActivity.class);
        assertEquals("版本号v1.0.0", text(s.getWindow().getDecorView(), R.id.tv_version));
        click(s, R.id.tv_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(UserInfoUtils.isLogin());
        click(s, R.id.tv_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(UserInfoUtils.isLogin());
        assertTrue(main.isFinishing() && s.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}
