/*
 * Covers three contact screens whose data comes from ImStore: new friend applications, the group
 * list and the blacklist. setUp signs in b (13800000002) and then a (13800000001), so a is the
 * current user throughout. chat() reads the next started activity, requires it to be ChatActivity
 * and returns its ChatInfo extra.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

public class FriendsTest extends AppTestCase {
    private String a, b;

    @Before
    public void setUp() {
        b = login("13800000002").getUserInfo().getId();
        a = login("13800000001").getUserInfo().getId();
    }

    private static ChatInfo chat() {
        Intent i = nextActivity();
        assertEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
        return (ChatInfo) i.getSerializableExtra("chatInfo");
    }

    @Test
    public void newFriendAcceptsApplicationThenShowsEmptyText() {
        // Adds an application from b to a; its text appears as the row description.
        ImStore.addFriendApplication(b, a, "阿乙关注了你");
        RecyclerView list = start(NewFriendActivity.class).findViewById(R.id.new_friend_list);
        assertEquals("阿乙关注了你", text(list.getChildAt(0), R.id.description));
        list.getChildAt(0).findViewById(R.id.agree).performClick();
        // Accepting makes b a friend, and a freshly started screen then has no applications and
        // shows the empty text.
        idle();
        assertTrue(ImStore.friends().contains(b));
        Activity again = start(NewFriendActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.empty_text).getVisibility());
        assertEquals(again.getString(R.string.no_friend_apply), text(again.findViewById(android.R.id.content), R.id.empty_text));
    }

    @Test
    public void groupListShowsEmptyErrorReloadAndOpensChat() throws Exception {
        // Before any group exists, the list shows the empty tip.
        assertEquals("空空如也～", text(start(GroupListActivity.class).findViewById(R.id.loadedTips), R.id.tv_tips));
        String g = createGroup("猜歌群", b);
        // The next load runs offline, so it fails with the network-error toast and shows the
        // reload button; StubServer.start runs before the reload is tapped.
        offline();
        Activity act = start(GroupListActivity.class);
        StubServer.start();
        assertEquals("网络错误", toast());
        assertEquals(View.VISIBLE, act.findViewById(R.id.reload).getVisibility());
        click(act, R.id.reload);
        // Once the reload succeeds, the tip area is hidden and the first row is the new group.
        assertEquals(View.GONE, act.findViewById(R.id.loadedTips).getVisibility());
        ((RecyclerView) act.findViewById(R.id.rv)).getChildAt(0).performClick();
        ChatInfo info = chat();
        // Group chats carry type 2 and the group's name.
        assertEquals(g + "|2|猜歌群", info.getId() + "|" + info.getType() + "|" + info.getChatName());
    }

    @Test
    public void blackListReloadsAndOpensProfileWhichChatsAndDeletes() {
        ImStore.addFriend(a, b);
        ImStore.setBlack(b, true);
        // Built with a controller so the same activity can be paused and resumed later.
        ActivityController<BlackListActivity> black = Robolectric.buildActivity(BlackListActivity.class).setup();
        // The first child of ContactListView holds the rows; tapping b's row yields the intent for
        // b's profile, which is kept for reuse below.
        ViewGroup rows = (ViewGroup) find(black.get().findViewById(R.id.black_list), ContactListView.class, null).getChildAt(0);
        rows.getChildAt(0).performClick();
        Intent toProfile = nextActivity();
        ImStore.setBlack(b, false);
        // Unblocking b and then resuming refreshes the list, which ends with no rows.
        black.pause().resume();
        assertEquals(0, rows.getChildCount());
        Activity profile = start(FriendProfileActivity.class, toProfile);
        // Send message opens b's chat and finishes the profile; the profile is then restarted with
        // the same intent to test delete.
        find(profile.findViewById(R.id.friend_profile), Button.class, "发送消息").performClick();
        assertEquals(b, chat().getId());
        assertTrue(profile.isFinishing());
        profile = start(FriendProfileActivity.class, toProfile);
        find(profile.findViewById(R.id.friend_profile), Button.class, "删除好友").performClick();
        assertTrue(profile.isFinishing());
    }
}
