/*
 * Exercises the group info screen for the group 猜歌群, which a creates with b as a member, and for a
 * game room. setUp signs in b and then a, so a is the host unless a test signs in again. open
 * starts the screen with an id and a key_type, 0 for the group and 1 for the room. Edits made
 * through dialogs go through input, and results from the member manager and the picture picker are
 * fed back with receiveResult. Each change is checked in ImStore or the API and then in the
 * screen's labels.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.net.ApiManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.ImStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GroupInfoActivityTest extends AppTestCase {
    /**
     * a is the host, b the other member, and g the id of the group created in setUp.
     */
    private String a, b, g;
    private GroupInfoActivity act;

    @Before
    public void setUp() {
        b = login("13800000002").getUserInfo().getId();
        a = login("13800000001").getUserInfo().getId();
        g = createGroup("猜歌群", b);
    }

    private void open(String id, int type) {
        act = start(GroupInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtra("key_id", id).putExtra("key_type", type));
    }

    private String t(int id) {
        return text(act.getWindow().getDecorView(), id);
    }

    private boolean shown(int id) {
        return act.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static AlertDialog last() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types into the open dialog's input (when s is not null) and presses its positive button. */
    private void input(String s) {
        // Passing null leaves the field untouched, for confirm-only dialogs such as quit, dissolve
        // and transform.
        if (s != null) ((EditText) last().findViewById(android.R.id.input)).setText(s);
        last().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void hostSeesGroupOpensMemberAndKicks() {
        open(g, 0);
        // 2人 counts a and b, and 需要验证 is the join type the new group starts with.
        assertEquals("猜歌群|2人|需要验证", t(R.id.tv_group_name) + "|" + t(R.id.tv_member) + "|" + t(R.id.tv_join_type));
        RecyclerView rv = act.findViewById(R.id.rv);
        // Of the three items, item 1 opens b's profile and item 2 opens the member manager.
        assertEquals(3, rv.getAdapter().getItemCount());
        rv.getChildAt(1).performClick();
        assertEquals(b, nextActivity().getStringExtra("key_id"));
        rv.getChildAt(2).performClick();
        Intent manage = nextActivity();
        Activity mgr = start(GroupMemberManagerActivity.class, manage);
        // Confirming with nothing selected keeps the manager open; once the single checkbox is
        // ticked, confirming removes that member and finishes the manager.
        click(mgr, R.id.tv_right);
        assertFalse(mgr.isFinishing());
        find(mgr.findViewById(R.id.rv), CheckBox.class, null).performClick();
        click(mgr, R.id.tv_right);
        assertTrue(mgr.isFinishing());
        assertEquals(List.of(a), ImStore.getGroupMembers(g));
        // Handing the manager intent back with RESULT_OK makes the host screen show 1人 after idle.
        shadowOf(act).receiveResult(manage, Activity.RESULT_OK, null);
        idle();
        assertEquals("1人", t(R.id.tv_member));
    }

    @Test
    public void hostEditsNameNoticeJoinTypeNicknameAndPin() {
        open(g, 0);
        click(act, R.id.ll_change_group_name);
        // An empty name and an 11-character name both keep the positive button disabled.
        for (String bad : new String[]{"", "12345678901"}) {
            ((EditText) last().findViewById(android.R.id.input)).setText(bad);
            assertFalse(last().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        }
        input("新群名");
        assertEquals("新群名", ImStore.group(g).getGroupName());
        click(act, R.id.ll_group_notice);
        input("今晚开猜");
        assertEquals("今晚开猜", ImStore.group(g).getNotification());
        click(act, R.id.ll_join_type);
        // Join-type option 0 stores addOpt 0, which the screen shows as 禁止加群.
        find(dialog(), ListView.class, null).performItemClick(null, 0, 0);
        idle();
        assertEquals(0, ImStore.group(g).getGroupAddOpt());
        click(act, R.id.ll_mine_name);
        input("甲哥");
        assertEquals("甲哥", ImStore.member(g, a).getNameCard());
        ((SwitchCompat) act.findViewById(R.id.sw_top)).setChecked(true);
        assertTrue(ImStore.isPinned(g));
        // All four labels are read together after the edits, which confirms the screen was updated
        // as well as the store.
        assertEquals("新群名|今晚开猜|禁止加群|甲哥", t(R.id.tv_group_name) + "|" + t(R.id.tv_notice) + "|"
                + t(R.id.tv_join_type) + "|" + t(R.id.tv_mine_name));
    }

    @Test
    public void hostUploadsHead() throws Exception {
        open(g, 0);
        click(act, R.id.ll_change_group_head);
        // The picker intent is answered with one LocalMedia whose cut path points at a real 8x8
        // PNG in the cache dir, so the upload has a file to send.
        Intent picker = nextActivity();
        LocalMedia m = new LocalMedia();
        m.setCutPath(act.getCacheDir() + "/head.png");
        try (FileOutputStream out = new FileOutputStream(m.getCutPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(m))));
        idle();
        // The group's face URL becomes an address under the server's files path.
        assertTrue(ImStore.group(g).getFaceUrl().startsWith("http://api.app.example/files/"));
        assertEquals("修改群头像成功", toast());
    }

    @Test
    public void memberQuitsAndHostDissolves() {
        // Signed in as b, the member who is not the host, only the quit button shows and none of
        // the host controls do.
        login("13800000002");
        open(g, 0);
        assertTrue(shown(R.id.btn_delete));
        assertFalse(shown(R.id.ll_change_group_name) || shown(R.id.ll_join_type) || shown(R.id.btn_dissolve));
        click(act, R.id.btn_delete);
        input(null);
        // b's quit leaves a as the only member; then a, the host, dissolves the group and it is
        // gone from ImStore.
        assertEquals(List.of(a), ImStore.getGroupMembers(g));
        assertTrue(act.isFinishing());
        login("13800000001");
        open(g, 0);
        click(act, R.id.btn_dissolve);
        input(null);
        assertNull(ImStore.group(g));
        assertTrue(act.isFinishing());
    }

    @Test
    public void hostTurnsGameRoomIntoGroup() {
        // The room is created by a; opened with type 1, the screen offers transform but hides join
        // type and notice.
        String room = createRoom("猜歌房").getGid();
        open(room, 1);
        assertTrue(shown(R.id.btn_transform));
        assertFalse(shown(R.id.ll_join_type) || shown(R.id.ll_group_notice));
        click(act, R.id.btn_transform);
        input(null);
        // The 1100 ms cover the wait before the screen moves on to MainActivity.
        idleFor(1100);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        // The API now reports type 0 for the room, and reopening it shows the group controls and
        // no transform button.
        assertEquals("0", ApiManager.getInstance().mApiServer.getGroupInfo(room).blockingFirst().getData().getType());
        open(room, 1);
        assertTrue(shown(R.id.ll_join_type) && shown(R.id.ll_group_notice));
        assertFalse(shown(R.id.btn_transform));
    }
}
