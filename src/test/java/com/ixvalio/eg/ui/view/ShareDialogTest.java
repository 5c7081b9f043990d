/*
 * Checks ShareDialog from three screens: the chat screen, group settings and the create-game-room
 * screen. Before each test, a user logs in, creates a room, and room permissions are granted. The
 * share helper opens the dialog, taps one target, asserts the dialog closed, and returns the
 * latest toast. The first test expects an "app not installed" toast for each WeChat and QQ target.
 * The second registers QQ as installed and expects no toast at all.
 */
package com.ixvalio.eg.ui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.RoomBean;
import com.ixvalio.eg.ui.activity.ChatActivity;
import com.ixvalio.eg.ui.activity.CreateGameRoomActivity;
import com.ixvalio.eg.ui.activity.GroupInfoActivity;
import com.ixvalio.eg.ui.fragmnet.ChatFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ShareDialogTest extends AppTestCase {
    private RoomBean room;

    @Before
    public void room() {
        login("13800000001");
        room = createRoom("我的房间");
        grantRoomPermissions();
    }

    private static String share(Activity a, int openId, int targetId) {
        // Clears earlier toasts so the returned text comes only from this tap. The null assertions
        // depend on this, since a leftover toast would otherwise show up.
        ShadowToast.reset();
        click(a, openId);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShareDialog && d.isShowing());
        d.findViewById(targetId).performClick();
        idle();
        // The dialog must close after a tap on any target, whether or not the app is installed.
        assertFalse(d.isShowing());
        return toast();
    }

    @Test // from the chat, without WeChat or QQ installed, each target says so
    public void chatShareWithoutApps() {
        ChatActivity a = ChatFragmentTest.chat(2, room.getGid(), "我的房间");
        assertEquals("你还没有安装微信", share(a, R.id.iv_share, R.id.tv_wx_friend));
        assertEquals("你还没有安装微信", share(a, R.id.iv_share, R.id.tv_wx_circle));
        assertEquals("你还没有安装QQ", share(a, R.id.iv_share, R.id.tv_qq_friend));
        assertEquals("你还没有安装QQ", share(a, R.id.iv_share, R.id.tv_qq_zone));
    }

    @Test // with QQ installed the group settings and the new room share through the QQ SDK without error
    public void qqShareFromGroupSettingsAndNewRoom() {
        // Installing a PackageInfo under QQ's package name makes the package manager report QQ as
        // present. WeChat stays absent.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        GroupInfoActivity g = start(GroupInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtra("key_id", room.getGid()).putExtra("key_type", 0));
        // null means the tap showed no toast.
        assertNull(share(g, R.id.iv_qr_code, R.id.tv_qq_friend));
        assertNull(share(g, R.id.iv_qr_code, R.id.tv_qq_zone));
        CreateGameRoomActivity c = start(CreateGameRoomActivity.class);
        ((EditText) c.findViewById(R.id.et_name)).setText("新房间");
        ((EditText) c.findViewById(R.id.et_num)).setText("10");
        click(c, R.id.tv_qq_zone);
        // Gives posted work two seconds of looper time before the started screen and the logs are
        // checked.
        idleFor(2000);
        assertEquals(ChatActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertNull(toast());
        // Requires that nothing was logged under the tag "onError: " during the QQ shares.
        assertTrue(ShadowLog.getLogsForTag("onError: ").isEmpty());
    }
}
