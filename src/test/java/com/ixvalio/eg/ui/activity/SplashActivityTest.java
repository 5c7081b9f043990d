/*
 * Tests the splash screen's two paths. On a first run (sp_first unset, read with default true) a
 * consent dialog appears. Its agree button clears the flag and opens LoginActivity. Its two links
 * open WebActivity. Its disagree button closes the splash and leaves the flag for the next start.
 * With sp_first false and a stored session, the splash either logs into IM as the stored user and
 * opens MainActivity, or clears the session and opens LoginActivity when the IM side refuses the
 * stored sig.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.SPUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.tencent.imsdk.v2.ImStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void firstRunAgreeStoresFlagAndGoesToLogin() {
        SplashActivity splash = start(SplashActivity.class);
        // The consent dialog is shown as soon as the splash starts, before any click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_agree).performClick();
        idle();
        // The read passes default true, so false here shows the flag was written rather than
        // merely absent.
        assertFalse(SPUtils.getSharedBooleanData(splash, "sp_first", true));
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The two links open WebActivity; disagree finishes and keeps the dialog for the next start. */
    @Test
    public void firstRunLinksAndDisagree() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.tv_text);
        Spanned sp = (Spanned) text.getText();
        // links is expected in text order, user agreement first and then privacy policy, the same
        // order as titles.
        ClickableSpan[] links = sp.getSpans(0, sp.length(), ClickableSpan.class);
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            // Each link's span covers its title inside 《》.
            assertEquals("《" + titles[i] + "》", sp.subSequence(sp.getSpanStart(links[i]), sp.getSpanEnd(links[i])).toString());
            links[i].onClick(text);
            Intent web = nextActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(titles[i], web.getStringExtra("key_title"));
            assertTrue(web.getStringExtra("key_url").startsWith("http://"));
        }
        dialog.findViewById(R.id.btn_disagree).performClick();
        idle();
        assertTrue(splash.isFinishing());
        // Disagreeing opens no further screen.
        assertNull(nextActivity());
        // The flag still reads as the default true, so the dialog appears again on the next start.
        assertTrue(SPUtils.getSharedBooleanData(splash, "sp_first", true));
    }

    @Test
    public void storedSessionLogsIntoImAndOpensMain() {
        String id = login("13800000000").getUserInfo().getId();
        // Another IM user, u2, is logged in first, so the login user asserted below shows that the
        // splash switched IM to the stored account.
        ImStore.registerUser("u2", "", "", "s2");
        ImStore.login("u2", "s2");
        // Marking the first run as done skips the consent dialog.
        SPUtils.setSharedBooleanData(RuntimeEnvironment.getApplication(), "sp_first", false);
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(id, ImStore.loginUser());
        assertTrue(splash.isFinishing());
    }

    /** A stored sig the IM service no longer knows: the session is wiped and the login screen opens. */
    @Test
    public void refusedSessionIsClearedAndOpensLogin() {
        String id = login("13800000000").getUserInfo().getId();
        // Registers the stored user again with a different sig, so the sig saved at login no
        // longer matches on the IM side.
        ImStore.registerUser(id, "", "", "sig-issued-elsewhere");
        SPUtils.setSharedBooleanData(RuntimeEnvironment.getApplication(), "sp_first", false);
        start(SplashActivity.class);
        // The refusal is reported by the 登录超时 toast, and the stored session is gone before the
        // login screen opens.
        assertEquals("登录超时", toast());
        assertFalse(UserInfoUtils.isLogin());
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}
