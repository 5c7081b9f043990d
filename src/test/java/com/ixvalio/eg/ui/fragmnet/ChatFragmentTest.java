/*
 * Drives ChatActivity under Robolectric against the stub server and the IM store, for a group
 * chat, a one-to-one chat and the in-room quiz game. Setup logs in the second account to create a
 * room it hosts, then logs in the first account, so each test acts as a plain member unless it
 * creates its own room. The helpers build the ChatInfo intent, type into the input and press its
 * send button, and flatten a view tree's texts into one string that the tests match with regexes.
 * title waits for the game bar before it reads the round title.
 */
package com.ixvalio.eg.ui.fragmnet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.RoomBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.ui.activity.ChatActivity;
import com.ixvalio.eg.ui.activity.FriendInfoActivity;
import com.ixvalio.eg.ui.activity.GroupInfoActivity;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Game;

public class ChatFragmentTest extends AppTestCase {
    private String me, host;
    private RoomBean room;

    @Before
    public void room() {
        // Game.second is static stub-server state, so it is changed here and put back in restore;
        // otherwise the value would carry over into later test classes.
        Game.second = 100;
        // Order matters: the host logs in first so the room belongs to that account, and the last
        // login decides which account the activity acts as.
        host = login("13900000002").getUserInfo().getId();
        room = createRoom("小红的房间");
        me = login("13800000001").getUserInfo().getId();
    }

    @After
    public void restore() {
        Game.second = 1000;
    }

    /**
     * The tests use type 1 for a one-to-one chat and 2 for a group; the ChatInfo goes in under
     * "chatInfo" and key_type is always 0.
     */
    private static Intent intent(int type, String id, String name) {
        ChatInfo info = new ChatInfo();
        info.setType(type);
        info.setId(id);
        info.setChatName(name);
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", info).putExtra("key_type", 0);
    }

    /**
     * Public and static so other test classes can open a chat the same way.
     */
    public static ChatActivity chat(int type, String id, String name) {
        return start(ChatActivity.class, intent(type, id, name));
    }

    private static void send(Activity a, String text) {
        EditText input = a.findViewById(R.id.chat_message_input);
        input.setText(text);
        ((ViewGroup) input.getParent()).getChildAt(1).performClick();
        idle();
    }

    /**
     * Appends each TextView's text followed by '|', depth first, so a regex such as
     * ".*A\\|.*B\\|.*" checks both that A and B appear and their order; an EditText counts as a
     * TextView, and views that are neither add nothing.
     */
    private static String shown(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(shown(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static String title(Activity a) throws InterruptedException {
        // Polls at most 30 times, sleeping 50 ms and advancing the looper 50 ms each time (about
        // 1.5 s), and reads the title whether or not the bar appeared.
        for (int i = 0; i < 30 && !a.findViewById(R.id.ll_game).isShown(); i++) {
            Thread.sleep(50);
            idleFor(50);
        }
        return text(a.getWindow().getDecorView(), R.id.tv_game_title);
    }

    @Test // group chat: title from group/info, send and receive, avatar -> profile, @ -> member, settings
    public void groupChat() {
        // Joins the room through the API first so the account is a member before the chat opens.
        ApiManager.getInstance().mApiServer.enterRoom(PostJsonBody.create("{\"id\":\"" + room.getGid() + "\"}")).blockingFirst();
        ChatActivity a = chat(2, room.getGid(), "房间");
        // The title comes from the server's room name, not from the chat name passed in the
        // intent.
        assertEquals("小红的房间", text(a.getWindow().getDecorView(), R.id.tv_title));
        // The game button is hidden for a member who is not the host.
        assertEquals(View.GONE, a.findViewById(R.id.iv_game).getVisibility());
        ImStore.sendGroupText(room.getGid(), host, "欢迎");
        send(a, "大家好");
        assertTrue(shown(a.findViewById(R.id.chat_layout)).matches(".*欢迎\\|.*大家好\\|.*"));
        // findViewById returns the first match, which is the avatar on the host's earlier message,
        // so the profile opened is the host's.
        a.findViewById(R.id.user_icon_view).performClick();
        Intent next = nextActivity();
        assertEquals(FriendInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(host, next.getStringExtra("key_id"));
        ((EditText) a.findViewById(R.id.chat_message_input)).setText("@");
        // The '@' typed above launched the member picker; handing its result back under request
        // code 3 must insert the member's name with '@' and a trailing space.
        shadowOf(a).receiveResult(nextActivity(), 3, new Intent().putExtra("user_id_select", host).putExtra("user_namecard_select", "小红"));
        assertEquals("@小红 ", text(a.getWindow().getDecorView(), R.id.chat_message_input));
        click(a, R.id.iv_setting);
        next = nextActivity();
        assertEquals(GroupInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(room.getGid(), next.getStringExtra("key_id"));
        assertEquals(1, next.getIntExtra("key_type", -1));
    }

    @Test // one-to-one chat: send, leave, open it again, receive once; settings -> FriendInfoActivity
    public void oneToOneChat() {
        ApiManager.getInstance().mApiServer.changeAccountInfo(PostJsonBody.create("{\"name\":\"小明\",\"headImg\":\"http://api.app.example/game/0-0.png\",\"sex\":\"0\"}")).blockingFirst();
        // Built by hand instead of with chat() so it can be driven through pause, stop and
        // destroy, as when the user leaves the conversation.
        ActivityController<ChatActivity> left = Robolectric.buildActivity(ChatActivity.class, intent(1, host, "小红")).setup();
        send(left.get(), "你好");
        left.pause().stop().destroy();
        ChatActivity a = chat(1, host, "小红");
        send(a, "又来了");
        ImStore.sendC2CText(host, me, "在的");
        idle();
        String shown = shown(a.findViewById(R.id.chat_layout));
        assertTrue(shown.matches(".*你好\\|.*又来了\\|.*在的\\|.*"));
        // Equal first and last indexes mean the message sent in the reopened chat shows exactly
        // once.
        assertEquals(shown.indexOf("又来了"), shown.lastIndexOf("又来了"));
        // The text sent from the destroyed activity is still the first entry in this
        // conversation's stored history.
        assertEquals("你好", ImStore.history(false, host).get(0).getTextElem().getText());
        click(a, R.id.iv_setting);
        Intent next = nextActivity();
        assertEquals(FriendInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(host, next.getStringExtra("key_id"));
    }

    @Test // host picks a game (op 1); rounds, tapped/typed answers (op 4), stop (op 3), tops, again, other game
    public void hostPlaysGame() throws Exception {
        // The current account creates its own room so it is the host and sees the game button.
        RoomBean mine = createRoom("我的房间");
        ChatActivity a = chat(2, mine.getGid(), "我的房间");
        click(a, R.id.iv_game);
        // Starting with no game checked only shows a toast.
        click(a, R.id.btn_start_game);
        assertEquals("请选择游戏", toast());
        click(a, R.id.cb_question);
        click(a, R.id.btn_start_game);
        assertEquals("趣味问答游戏倒计时", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        assertEquals("趣味问答1/3", title(a));
        // Which option is right depends on the question shown, so it is picked from the question's
        // opening text.
        boolean seasons = text(a.getWindow().getDecorView(), R.id.tv_question).startsWith("一年");
        click(a, seasons ? R.id.tv_answer3 : R.id.tv_answer1);
        // A correct tap toasts the answerer's id, advances to round 2 and puts that id at the top
        // of the ranking.
        assertTrue(toast().startsWith(me + "答对了！"));
        assertEquals("趣味问答2/3", text(a.getWindow().getDecorView(), R.id.tv_game_title));
        assertEquals(me, text(a.getWindow().getDecorView(), R.id.tv_no1));
        // A wrong typed answer during a round is judged as an answer: it toasts and is not posted
        // into the chat.
        send(a, "Z");
        assertEquals("答错了", toast());
        assertFalse(shown(a.findViewById(R.id.chat_layout)).contains("Z"));
        click(a, R.id.iv_game);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("在趣味问答比赛中，获得了冠军！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_desc));
        assertEquals(me, text(a.getWindow().getDecorView(), R.id.tv_last_no1));
        // Playing again restarts at round 1 of the same game, while the other-game button brings
        // back the game picker.
        click(a, R.id.btn_again);
        assertEquals("趣味问答1/3", title(a));
        click(a, R.id.btn_other_game);
        assertEquals(View.VISIBLE, a.findViewById(R.id.game_select).getVisibility());
    }
}
