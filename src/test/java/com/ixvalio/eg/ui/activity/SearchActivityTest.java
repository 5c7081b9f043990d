/*
 * Tests the search screen in three modes: rooms by name (type 0), accounts by id (type 3) and
 * groups by name (type 4). data() creates two rooms as a second account and calls changeRoom with
 * the second room's gid; the type-4 test then finds that room by name as a group. data() then logs
 * back in as the searching account. me and host keep both account ids for the assertions. search()
 * starts a fresh activity on every call and returns the first result row, or null.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.RoomBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchActivityTest extends AppTestCase {
    /**
     * Ids of the searching account and of the account that created both rooms, both set in data().
     */
    private String me, host;
    private RoomBean room, group;

    @Before
    public void data() {
        host = login("13900000002").getUserInfo().getId();
        room = createRoom("小红的房间");
        group = createRoom("猜谜群");
        ApiManager.getInstance().mApiServer.changeRoom(PostJsonBody.create("{\"id\":\"" + group.getGid() + "\"}")).blockingFirst();
        me = login("13800000001").getUserInfo().getId();
        grantRoomPermissions();
    }

    /**
     * Holds the activity from the latest search() call, so accountsById can read tv_tips after an
     * empty result.
     */
    private SearchActivity a;

    /**
     * Puts the keyword in edit_query and clicks search; idleFor(100) gives the results time to
     * arrive before the adapter is read. Zero items gives null, otherwise the item view at
     * position 0 is returned.
     */
    private View search(int type, String keyword) {
        a = start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("key_type", type));
        ((EditText) a.findViewById(R.id.edit_query)).setText(keyword);
        click(a, R.id.btn_search);
        idleFor(100);
        RecyclerView rv = a.findViewById(R.id.rv);
        return rv.getAdapter().getItemCount() == 0 ? null : rv.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test // type 0: empty keyword toasts; a room found by name is entered through room/enter
    public void roomsByName() {
        // An empty keyword yields no row and the 搜索条件不能为空 toast.
        assertNull(search(0, ""));
        assertEquals("搜索条件不能为空", toast());
        View row = search(0, "小红");
        assertEquals("小红的房间", text(row, R.id.tv_name));
        row.performClick();
        idle();
        Intent chat = nextActivity();
        // The chat screen receives the room's gid as the chat id and the host's id as key_id, and
        // entering has made the searcher a member of that IM group.
        assertEquals(room.getGid(), ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        assertEquals(host, chat.getStringExtra("key_id"));
        assertTrue(ImStore.getGroupMembers(room.getGid()).contains(me));
    }

    @Test // type 3: an account found by id opens FriendInfoActivity
    public void accountsById() {
        View row = search(3, host);
        assertEquals(host, text(row, R.id.tv_name));
        row.performClick();
        Intent next = nextActivity();
        assertEquals(FriendInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(host, next.getStringExtra("key_id"));
        // A keyword matching no id yields no row, and the screen shows its empty tips text.
        assertNull(search(3, "没有这个人"));
        assertEquals("空空如也～", text(a.getWindow().getDecorView(), R.id.tv_tips));
    }

    @Test // type 4: a group found by name is joined; a second join says already a member
    public void groupsJoin() {
        View row = search(4, "猜谜");
        assertEquals("猜谜群", text(row, R.id.tv_name));
        row.findViewById(R.id.btn).performClick();
        idle();
        assertEquals("加群申请已发出", toast());
        assertTrue(ImStore.getGroupMembers(group.getGid()).contains(me));
        // A second tap on the same row's button, after the join, must answer with the
        // already-a-member toast instead.
        row.findViewById(R.id.btn).performClick();
        idle();
        assertEquals("你已是该群成员", toast());
    }
}
