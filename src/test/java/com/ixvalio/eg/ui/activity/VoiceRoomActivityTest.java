/*
 * Tests the voice room screens as host and as audience, checking them against the state held by
 * TRTCVoiceRoom and RoomManager. signIn resets both singletons, logs in, and logs the shared
 * TRTCVoiceRoom instance in as that user. Other participants are separate instances made by
 * visitor() or hostVoiceRoom(). A host opens the screen with key_number and gets a room whose id
 * is derived from the host's user id. An audience member opens it with a key_id naming an existing
 * room. Assertions read the chat and seat lists from the screen's adapters, along with the latest
 * toast, the latest dialog and the room ids RoomManager lists.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.trtcvoiceroom.ui.base.RoomManager;
import com.tencent.liteav.trtcvoiceroom.ui.base.VoiceRoomSeatEntity;
import com.tencent.liteav.trtcvoiceroom.ui.widget.msg.MsgEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomActivityTest extends AppTestCase {
    /**
     * Room id for the room user 2002 hosts, computed the same way as myRoom and kept as a String
     * for the key_id extra.
     */
    private static final String RED_ROOM = String.valueOf("2002_voice_room".hashCode() & 0x7FFFFFFF);
    private String me;
    /**
     * Host room id: the hash of the user id plus "_voice_room", masked with 0x7FFFFFFF so it is
     * never negative; a hash of -1, for example, becomes 2147483647.
     */
    private int myRoom;

    @Before
    public void signIn() {
        // Both singletons are reset first so that every test starts from the same state.
        TRTCVoiceRoom.reset();
        RoomManager.getInstance().reset();
        me = login("13800000001").getUserInfo().getId();
        myRoom = (me + "_voice_room").hashCode() & 0x7FFFFFFF;
        TRTCVoiceRoom.sharedInstance(RuntimeEnvironment.getApplication()).login(0, me, null, null); // as MainActivity
    }

    /**
     * Starts the room screen titled 小明的房间. value is put as an int extra when it is an Integer
     * (key_number) and as a String otherwise (key_id).
     */
    private static VoiceRoomActivity room(String key, Object value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VoiceRoomActivity.class).putExtra("key_name", "小明的房间");
        return start(VoiceRoomActivity.class, value instanceof Integer ? i.putExtra(key, (int) value) : i.putExtra(key, (String) value));
    }

    /**
     * Registers an IM user, logs a fresh TRTCVoiceRoom instance in as that user and enters roomId.
     * idle() lets the screen take in the entry before the caller asserts.
     */
    private static TRTCVoiceRoom visitor(String id, String name, int roomId) {
        ImStore.registerUser(id, name, "", "sig");
        TRTCVoiceRoom u = TRTCVoiceRoom.newInstance();
        u.login(0, id, null, null);
        u.enterRoom(roomId, null);
        idle();
        return u;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(VoiceRoomActivity a, int id) {
        return ((CommonRecycleViewAdapter<T>) ((RecyclerView) a.findViewById(id)).getAdapter()).getAll();
    }

    /**
     * A message with no userId is a system line and is returned as bare content; others get the
     * sender name in front, as in 小红:hi.
     */
    private static String lastMsg(VoiceRoomActivity a) {
        List<MsgEntity> l = items(a, R.id.rv_chat);
        MsgEntity m = l.get(l.size() - 1);
        return m.userId == null ? m.content : m.userName + ":" + m.content;
    }

    /**
     * Clicks the seat row at adapter position i, which must already be laid out.
     */
    private static void seat(VoiceRoomActivity a, int i) {
        ((RecyclerView) a.findViewById(R.id.rv_user)).findViewHolderForAdapterPosition(i).itemView.performClick();
        idle();
    }

    /**
     * Back opens a confirm dialog; sure presses its positive button, otherwise the negative one.
     */
    private static void confirmExit(VoiceRoomActivity a, boolean sure) {
        click(a, R.id.iv_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(sure ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /**
     * Collects the ids RoomManager lists for the voiceRoom type. ids is returned right after the
     * call, so it holds only ids delivered during it, and it stays empty on failure.
     */
    private static List<String> listed() {
        List<String> ids = new ArrayList<>();
        RoomManager.getInstance().getRoomList("voiceRoom", new RoomManager.GetRoomListCallback() {
            public void onSuccess(List<String> roomIdList) { ids.addAll(roomIdList); }
            public void onFailed(int code, String msg) { }
        });
        return ids;
    }

    @Test // enter needs both fields and the permissions; the host's room is created, listed, seat 0 taken
    public void createFormOpensRoomAsHost() {
        CreateVoiceRoomActivity c = start(CreateVoiceRoomActivity.class);
        ((EditText) c.findViewById(R.id.et_room_name)).setText("小明的房间");
        // Enter stays disabled until both the room name and the seat count are filled in.
        assertFalse(c.findViewById(R.id.tv_enter).isEnabled());
        ((EditText) c.findViewById(R.id.et_num)).setText("6");
        assertTrue(c.findViewById(R.id.tv_enter).isEnabled());
        click(c, R.id.tv_enter);
        // Without the permissions, the first enter asks for them instead of opening the room.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextActivity().getAction());
        grantRoomPermissions();
        click(c, R.id.tv_enter);
        Intent next = nextActivity();
        // The seat count typed into et_num is passed on as key_number.
        assertEquals(6, next.getIntExtra("key_number", 0));
        assertTrue(c.isFinishing());
        VoiceRoomActivity a = start(VoiceRoomActivity.class, next);
        assertEquals("房主上座成功", toast());
        assertEquals("小明的房间", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        List<VoiceRoomSeatEntity> seats = items(a, R.id.rv_user);
        assertEquals(6, seats.size());
        // The host sits in seat 0, and the host's own room is the only one listed.
        assertEquals(me, seats.get(0).userId);
        assertEquals(List.of(String.valueOf(myRoom)), listed());
    }

    @Test // seats fill as members enter; text messages: local echo and others'
    public void hostSeesMembersSeatsAndMessages() {
        VoiceRoomActivity a = room("key_number", 4);
        TRTCVoiceRoom red = visitor("2002", "小红", myRoom);
        // The host's chat shows a welcome line when a visitor enters.
        assertEquals("欢迎小红", lastMsg(a));
        red.enterSeat(1, null);
        red.sendRoomTextMsg("hi", null);
        idle();
        assertEquals("小红", this.<VoiceRoomSeatEntity>items(a, R.id.rv_user).get(1).userName);
        assertEquals("小红:hi", lastMsg(a));
        ((EditText) a.findViewById(R.id.et_input)).setText("大家好");
        // btn_mic is hidden while the input holds text and comes back once sending clears it.
        assertEquals(View.GONE, a.findViewById(R.id.btn_mic).getVisibility());
        click(a, R.id.btn_send);
        // The sender's own message is echoed locally with 我: in front.
        assertEquals("我:大家好", lastMsg(a));
        assertEquals("发送成功", toast());
        assertEquals("", text(a.getWindow().getDecorView(), R.id.et_input));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_mic).getVisibility());
        ((EditText) a.findViewById(R.id.et_input)).setText(new String(new char[54]).replace('\0', '长'));
        click(a, R.id.btn_send);
        assertEquals("内容过长", toast());
        red.exitRoom(null);
        idle();
        // When the visitor leaves, a leave line is posted and seat 1 is freed.
        assertEquals("小红离开了房间", lastMsg(a));
        assertFalse(this.<VoiceRoomSeatEntity>items(a, R.id.rv_user).get(1).isUsed);
    }

    @Test // mic, mute all, effect panel; the host's seat dialog mutes and unmutes an occupied seat only
    public void hostControlsAndSeatDialog() {
        VoiceRoomActivity a = room("key_number", 4);
        click(a, R.id.btn_mic);
        assertEquals("您已关闭麦克风", toast());
        click(a, R.id.btn_audio);
        assertEquals("您已静音", toast());
        click(a, R.id.btn_audio);
        assertEquals("您已取消静音", toast());
        click(a, R.id.btn_effect);
        assertTrue(a.findViewById(R.id.anchor_audio_panel).isShown());
        // Mutes and then unmutes seat 0 from the host's seat dialog, reopening the dialog on each
        // pass.
        for (String action : new String[]{"对 Ta 禁言", "对 Ta 解禁"}) {
            seat(a, 0);
            find(dialog(), TextView.class, action).performClick();
            idle();
        }
        // Only the unmute line is checked, as the last message, and seat 0 ends unmuted.
        assertEquals("0号位解除禁言", lastMsg(a));
        assertFalse(this.<VoiceRoomSeatEntity>items(a, R.id.rv_user).get(0).isMute);
        Dialog last = ShadowDialog.getLatestDialog();
        seat(a, 1);
        // Seat 1 is empty, so clicking it opens no new dialog and the latest dialog is still the
        // previous one.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test // exit asks first; the host's confirm destroys the room for everyone
    public void hostExitDestroysRoomAfterConfirm() {
        VoiceRoomActivity a = room("key_number", 4);
        TRTCVoiceRoom red = visitor("2002", "小红", myRoom);
        // Cancelling the confirm keeps the room open.
        confirmExit(a, false);
        assertFalse(a.isFinishing());
        confirmExit(a, true);
        assertTrue(a.isFinishing());
        // Confirming removes the room from the list, and a later message from the visitor fails
        // with code -1.
        assertTrue(listed().isEmpty());
        int[] code = {0};
        red.sendRoomTextMsg("hi", (c, msg) -> code[0] = c);
        idle();
        assertEquals(-1, code[0]);
    }

    @Test // audience: enters, takes the first free seat, leaves after confirm
    public void audienceEntersTakesSeatAndLeaves() {
        TRTCVoiceRoom red = hostVoiceRoom("2002", "小红", "小红的房间", 4);
        // The audience joins the existing room of user 2002, passing its id as a String in key_id.
        VoiceRoomActivity a = room("key_id", RED_ROOM);
        assertEquals("进房成功", toast());
        assertEquals("小红的房间", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        List<VoiceRoomSeatEntity> seats = items(a, R.id.rv_user);
        assertEquals("小红", seats.get(0).userName);
        // The audience member takes the first free seat, 1, next to the host in seat 0.
        assertEquals(me, seats.get(1).userId);
        red.sendRoomTextMsg("hi", null);
        idle();
        assertEquals("小红:hi", lastMsg(a));
        seat(a, 0);
        // Clicking a seat as audience opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        confirmExit(a, true);
        assertTrue(a.isFinishing());
        // Leaving as audience does not destroy the room, so it stays listed.
        assertEquals(List.of(RED_ROOM), listed());
    }

    @Test // the host dissolves the room: the audience's screen says so and closes
    public void audienceScreenClosesWhenHostDestroys() {
        TRTCVoiceRoom red = hostVoiceRoom("2002", "小红", "小红的房间", 4);
        VoiceRoomActivity a = room("key_id", RED_ROOM);
        // When the host destroys the room, the audience screen shows 房间已解散 and closes.
        red.destroyRoom(null);
        idle();
        assertEquals("房间已解散", toast());
        assertTrue(a.isFinishing());
    }

    @Test // a missing room closes the screen; without key_number the room has 0 seats, so seat 0 fails; a host's room again
    public void failedEntryNoSeatsAndCreatingAgain() {
        // "12345" names no room, so entry fails with the error in the toast and the screen closes.
        VoiceRoomActivity a = room("key_id", "12345");
        assertEquals("进房失败[-1]:room does not exist", toast());
        assertTrue(a.isFinishing());
        // Without key_number the room has no seats, so the host's attempt to take seat 0 fails and
        // the seat list stays empty.
        VoiceRoomActivity none = start(VoiceRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), VoiceRoomActivity.class).putExtra("key_name", "空房"));
        assertEquals("房主上座失败[-1]:no such seat", toast());
        assertTrue(items(none, R.id.rv_user).isEmpty());
        // A later host start with key_number 2 takes its seat again.
        room("key_number", 2);
        assertEquals("房主上座成功", toast());
    }
}
