/*
 * Checks what MainActivity does on start for a signed-in user: its tabs, the version check and
 * update dialog, storing app config, looking up the user's current room, handling share links, and
 * double-back exit. Each test sets up server state first through ApiManager or StubServer, then
 * starts the activity. It then reads the tab host, the latest dialog, SharedPreferences and the
 * next started intent. enterRoom acts as whoever is signed in, so tests switch users with login
 * between calls. The room found on start is kept under roomId in the default SharedPreferences.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.UIPager;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.ui.view.FragmentTabHost;
import com.ixvalio.eg.utils.SPUtils;
import com.ixvalio.eg.utils.UpdateDialog;
import com.ixvalio.eg.utils.UpdateUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.king.app.updater.service.DownloadService;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

public class MainActivityTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        login("13800000001");
    }

    private Intent main() {
        return new Intent(app, MainActivity.class);
    }

    private Intent link(String query) {
        // Builds a VIEW intent for the share page URL with the given query and routes it to
        // MainActivity, the way a share link arrives.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://web.share.example/file/dist/share.html?" + query)).setClass(app, MainActivity.class);
    }

    /** room/enter as the signed-in user: id "0" creates a game room; returns its group id. */
    private static String enterRoom(String id) {
        // Any other id joins that room as the current user; the response carries the room's group
        // id.
        return ApiManager.getInstance().mApiServer.enterRoom(PostJsonBody.create("{\"id\":\"" + id + "\",\"title\":\"猜歌房\",\"maxNum\":10}"))
                .blockingFirst().getData().getGid();
    }

    private static String chatId() {
        Intent next = nextActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        return ((ChatInfo) next.getSerializableExtra("chatInfo")).getId();
    }

    private static UpdateDialog update(String version) {
        UpdateDialog d = (UpdateDialog) ShadowDialog.getLatestDialog();
        // The leading v of the version shows as V, so v1.1.0 appears as V1.1.0.
        assertEquals("发现新版本（" + version + "）", text(d.getWindow().getDecorView(), R.id.tv_version));
        return d;
    }

    private String roomId() {
        return PreferenceManager.getDefaultSharedPreferences(app).getString("roomId", null);
    }

    @Test // one tab per UIPager; key_position picks the tab and hands it key_flag
    public void keyPositionPicksTabWithKeyFlag() {
        // Position 6 is MINE, the seventh tab in UIPager order.
        MainActivity main = start(MainActivity.class, main().putExtra("key_position", 6));
        FragmentTabHost host = main.findViewById(R.id.tab_host);
        assertEquals(UIPager.values().length, host.getTabWidget().getTabCount());
        assertEquals("MINE", host.getCurrentTabTag());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MINE").getArguments().getBoolean("key_flag"));
        // No newer version is registered, so no update dialog appears; the audio folder in the
        // files dir is created on start.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(new File(main.getFilesDir(), "audio").isDirectory());
    }

    @Test // without extras: first tab; the mine tab opened by a tap has no key_flag
    public void noExtrasOpensFirstTab() {
        MainActivity main = start(MainActivity.class, main());
        FragmentTabHost host = main.findViewById(R.id.tab_host);
        assertEquals("GROUP_PLAY", host.getCurrentTabTag());
        // Tapping tab 6 selects MINE without starting another activity.
        host.getTabWidget().getChildTabViewAt(6).performClick();
        idle();
        assertEquals("MINE", host.getCurrentTabTag());
        assertNull(nextActivity());
    }

    @Test // newer forced version -> UpdateDialog -> permission -> AppUpdater downloads the APK
    public void newerVersionDownloadsUpdate() throws Exception {
        // The second argument marks the version as forced, so the close icon is hidden.
        StubServer.addVersion(2, 1, "v1.1.0", "修复已知问题");
        MainActivity main = start(MainActivity.class, main());
        UpdateDialog d = update("V1.1.0");
        assertEquals(View.GONE, d.findViewById(R.id.iv_close).getVisibility());
        d.findViewById(R.id.btn_sure).performClick();
        // The first tap only requests UpdateUtils.mPerms; once they are granted and
        // DownloadService is bound, the second tap starts the download.
        assertArrayEquals(UpdateUtils.mPerms, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(UpdateUtils.mPerms);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        d.findViewById(R.id.btn_sure).performClick();
        ProgressBar progress = d.findViewById(R.id.progress);
        // Polls up to 30 times at 100 ms of real time each, idling every time, until the progress
        // bar reaches 100.
        for (int i = 0; i < 30 && progress.getProgress() < 100; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(100, progress.getProgress());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_progress).getVisibility());
        // When the download completes, the next intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", nextActivity().getType());
    }

    @Test // the newest version is offered; any newer forced version forces it; a non-forced one can be closed
    public void updateForceRules() {
        StubServer.addVersion(2, 0, "v1.1.0", "a");
        start(MainActivity.class, main());
        UpdateDialog d = update("V1.1.0");
        // The version is not forced, so the close icon works and dismisses the dialog.
        d.findViewById(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
        StubServer.addVersion(3, 1, "v1.2.0", "b");
        StubServer.addVersion(4, 0, "v1.3.0", "c");
        start(MainActivity.class, main());
        // With 1.2.0 forced and 1.3.0 not, the dialog offers the newest, 1.3.0, yet stays forced:
        // it has no close icon and back does not dismiss it.
        d = update("V1.3.0");
        assertEquals(View.GONE, d.findViewById(R.id.iv_close).getVisibility());
        d.onBackPressed();
        assertTrue(d.isShowing());
    }

    @Test
    public void appConfigIsStored() {
        start(MainActivity.class, main());
        // The app config from the server is saved as strings, with the group names joined by
        // semicolons.
        assertEquals("一起来猜歌;猜图高手;成语大会;欢乐问答屋", SPUtils.getSharedStringData(app, "app_group_name"));
        assertTrue(SPUtils.getSharedStringData(app, "app_group_img").endsWith("game/0-2.png"));
    }

    @Test // a member who is not the owner is sent back into the room's chat
    public void roomLookupSendsMemberIntoRoom() {
        // b creates the room and a joins it, so on start a is a member but not the owner.
        login("13800000002");
        String gid = enterRoom("0");
        login("13800000001");
        enterRoom(gid);
        start(MainActivity.class, main());
        // The room id is stored and its chat is opened.
        assertEquals(gid, roomId());
        assertEquals(gid, chatId());
    }

    @Test // no room clears a stale id; the owner's room is stored but not opened
    public void roomLookupRules() {
        // commit writes the stale id synchronously, before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("roomId", "stale").commit();
        start(MainActivity.class, main());
        // With no room, the stored id becomes an empty string, not null.
        assertEquals("", roomId());
        String gid = enterRoom("0");
        start(MainActivity.class, main());
        // a owns this room, so its id is stored but no chat opens.
        assertEquals(gid, roomId());
        assertNull(nextActivity());
    }

    @Test // roomId without roomType opens the group chat; roomType 1 enters the room first
    public void deepLinkOpensChat() {
        login("13800000002");
        String gid = enterRoom("0");
        login("13800000001");
        // Without roomType the chat opens but a does not join; with roomType=1, a is added to the
        // members before the chat opens.
        start(MainActivity.class, link("roomId=" + gid));
        assertEquals(gid, chatId());
        assertFalse(ImStore.getGroupMembers(gid).contains(UserInfoUtils.getUserId()));
        start(MainActivity.class, link("roomId=" + gid + "&roomType=1"));
        assertEquals(gid, chatId());
        assertTrue(ImStore.getGroupMembers(gid).contains(UserInfoUtils.getUserId()));
    }

    @Test // closed room: toast; no id: nothing; logged out: LoginActivity
    public void deepLinkRules() {
        String gid = enterRoom("0");
        // Deleting the room through del closes it, so the room link shows 房间已关闭.
        ApiManager.getInstance().mApiServer.del(PostJsonBody.create("{\"id\":\"" + gid + "\"}")).blockingFirst();
        start(MainActivity.class, link("roomId=" + gid + "&roomType=1"));
        assertEquals("房间已关闭", toast());
        start(MainActivity.class, link("roomType=1"));
        // A link without a roomId starts nothing.
        assertNull(nextActivity());
        // Once signed out, even a plain room link sends the user to LoginActivity and finishes
        // MainActivity.
        UserInfoUtils.clearUserInfo();
        MainActivity main = start(MainActivity.class, link("roomId=" + gid));
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test // the first back only hints; a second one within 2 s exits
    public void doubleBackExits() {
        MainActivity main = start(MainActivity.class, main());
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_exit), toast());
        assertFalse(main.isFinishing());
        // Both presses happen without advancing the clock, so the second falls inside the 2 s
        // window.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
