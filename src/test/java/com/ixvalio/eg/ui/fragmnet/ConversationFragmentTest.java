/*
 * Checks the order of the conversation tab (key_position 2): the newest conversation comes first,
 * a pinned one stays first even after a newer message elsewhere, and tapping a row opens
 * ChatActivity with the matching ChatInfo. tap clicks a row, checks the started screen and returns
 * type, id and chat name joined by '|'.
 */
package com.ixvalio.eg.ui.fragmnet;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.ui.activity.ChatActivity;
import com.ixvalio.eg.ui.activity.MainActivity;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConversationFragmentTest extends AppTestCase {

    private static String tap(ViewGroup rows, int i) {
        rows.getChildAt(i).performClick();
        Intent intent = nextActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatInfo info = (ChatInfo) intent.getSerializableExtra("chatInfo");
        return info.getType() + "|" + info.getId() + "|" + info.getChatName();
    }

    @Test
    public void newestFirstPinnedFirstAndTapOpensChat() {
        String b = login("13800000002").getUserInfo().getId();
        String a = login("13800000001").getUserInfo().getId();
        // Registers the peer with a display name so the one-to-one row and its ChatInfo carry that
        // name.
        ImStore.registerUser(b, "阿乙", "", ImStore.sig(b));
        ImStore.createGroup("g1", "猜歌群", "", a, "Public");
        ImStore.addGroupMember("g1", b);
        ImStore.sendC2CText(b, a, "早");
        ImStore.sendGroupText("g1", b, "晚");
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_position", 2));
        ViewGroup rows = (ViewGroup) find(main.getWindow().getDecorView(), ConversationListLayout.class, null).getChildAt(0);
        // The group message was sent last, so the group row is on top.
        assertNotNull(find(rows.getChildAt(0), TextView.class, "晚"));
        assertEquals("2|g1|猜歌群", tap(rows, 0));
        // After the one-to-one conversation is pinned, a newer group message no longer lifts the
        // group above it.
        ImStore.setPinned(b, true);
        ImStore.sendGroupText("g1", b, "再见");
        idle();
        assertNotNull(find(rows.getChildAt(0), TextView.class, "早"));
        assertEquals("1|" + b + "|阿乙", tap(rows, 0));
    }
}
