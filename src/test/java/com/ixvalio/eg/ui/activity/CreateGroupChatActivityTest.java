/*
 * Tests group creation and the contact screens with two users who follow each other on the stub
 * server. Creating a group needs at least one picked friend and sends the chosen join type with a
 * signature. On success the screen closes after a delay. A bad signing key is refused, nothing is
 * created and the screen stays open.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.GroupInfoBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.utils.SPUtils;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

public class CreateGroupChatActivityTest extends AppTestCase {
    private String a, b;

    @Before
    public void setUp() {
        // Logs in as b and then a, and each follows the other, so every test starts logged in as
        // a.
        b = login("13800000002").getUserInfo().getId();
        a = login("13800000001").getUserInfo().getId();
        follow(b);
        login("13800000002");
        follow(a);
        login("13800000001");
    }

    private static List<GroupInfoBean> groups() {
        // First page of the current user's groups, read straight from the stub server.
        return ApiManager.getInstance().mApiServer.getGroupList(1, null).blockingFirst().getData();
    }

    private static void pickFriend(Activity act) {
        // Ticks the first checkbox in the friend list, which here is b.
        find(act.findViewById(R.id.rv), CheckBox.class, null).performClick();
    }

    @Test
    public void createsSignedGroupWithPickedFriendAndJoinType() {
        Activity act = start(CreateGroupChatActivity.class);
        click(act, R.id.tv_right);
        assertEquals(act.getString(R.string.tips_empty_group_member), toast());
        pickFriend(act);
        click(act, R.id.ll_join_type);
        // The second join type item shows "需要验证" and is sent as join type 1.
        find(dialog(), ListView.class, null).performItemClick(null, 1, 1);
        idle();
        assertEquals("需要验证", text(act.getWindow().getDecorView(), R.id.tv_join_type));
        click(act, R.id.tv_right);
        GroupInfoBean g = groups().get(0);
        // The group name joins the member ids with "、", with the creator first.
        assertEquals(a + "、" + b + "|1", g.getName() + "|" + g.getJoinType());
        assertEquals(List.of(a, b), ImStore.getGroupMembers(g.getId()));
        // The screen finishes only after a delay of about a second.
        idleFor(1100);
        assertTrue(act.isFinishing());
    }

    @Test
    public void wrongSignIsRefused() {
        // A wrong signing key makes the server refuse the create request.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "sign_key", "bad");
        Activity act = start(CreateGroupChatActivity.class);
        pickFriend(act);
        click(act, R.id.tv_right);
        assertEquals("签名错误", toast());
        assertTrue(groups().isEmpty());
        idleFor(1100);
        assertFalse(act.isFinishing());
    }

    @Test
    public void contactListsFriendsReloadsAfterErrorAndOpensScreens() throws Exception {
        // Starts offline, so the first load fails with the network toast; the server is then
        // restarted, and reload fills the list.
        offline();
        Activity act = start(ContactActivity.class);
        assertEquals("网络错误", toast());
        StubServer.start();
        click(act, R.id.reload);
        RecyclerView rv = act.findViewById(R.id.rv);
        assertEquals(View.VISIBLE, rv.getVisibility());
        rv.getChildAt(0).performClick();
        // The first row is b, the only user a follows.
        assertEquals(b, nextActivity().getStringExtra("key_id"));
        click(act, R.id.ll_group);
        assertEquals(GroupListActivity.class.getName(), nextActivity().getComponent().getClassName());
        login("13800000003");
        // User 3 follows no one here, so the empty tip is shown.
        assertEquals("空空如也～", text(start(ContactActivity.class).findViewById(R.id.loadedTips), R.id.tv_tips));
    }

    @Test
    public void contactOldListsImContacts() {
        Activity act = start(ContactOldActivity.class);
        // The ContactListView's first child holds the rows: row 1 opens the group list and row 3
        // is contact b.
        ViewGroup rows = (ViewGroup) find(act.getWindow().getDecorView(), ContactListView.class, null).getChildAt(0);
        rows.getChildAt(1).performClick();
        assertEquals(GroupListActivity.class.getName(), nextActivity().getComponent().getClassName());
        rows.getChildAt(3).performClick();
        assertEquals(b, ((ContactItemBean) nextActivity().getSerializableExtra("content")).getId());
    }
}
