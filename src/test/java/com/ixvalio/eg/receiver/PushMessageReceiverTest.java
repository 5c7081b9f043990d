/*
 * Checks two effects of the push receiver: an opened notification launches MainActivity, and the
 * push alias follows the logged-in user. The alias calls are observed through log lines written
 * under the JPushInterface tag.
 */
package com.ixvalio.eg.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.UserBean;
import com.ixvalio.eg.ui.activity.MainActivity;
import com.ixvalio.eg.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PushMessageReceiverTest extends AppTestCase {

    /**
     * Returns the newest message for that tag, and throws an index error if none was logged.
     */
    private static String lastAliasLog() {
        var logs = ShadowLog.getLogsForTag("JPushInterface");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void openedNotificationStartsMainActivity() {
        // The broadcast is addressed straight to the receiver class, with an alert text and an
        // empty JSON extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setClass(RuntimeEnvironment.getApplication(), PushMessageReceiver.class)
                .putExtra("cn.jpush.android.ALERT", "早上好").putExtra("cn.jpush.android.EXTRA", "{}"));
        idle();
        Intent next = nextActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TOP, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void aliasIsTheUserIdFromLoginToLogout() {
        UserBean user = login("13800000001");
        assertEquals("setAlias sequence=1 alias=" + user.getUserInfo().getId(), lastAliasLog());
        // Logout goes through the settings exit row and the positive button of the dialog it
        // opens.
        click(start(SettingActivity.class), R.id.tv_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("deleteAlias sequence=1 alias=" + user.getUserInfo().getId(), lastAliasLog());
        assertTrue(nextActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }
}
