/*
 * Tests the room list on page 0 of MainActivity's ViewPager against the stub server: the user's
 * own room on top, the member dialog, paging with load-more and pull-to-refresh, errors while
 * offline, and entering a room. Setup creates one room for each account and ends logged in as the
 * first account. The helpers reach the fragment's view through VPGroupPlayAdapter and index
 * IRecyclerView rows past its header.
 */
package com.ixvalio.eg.ui.fragmnet;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.RoomBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.ui.activity.ChatActivity;
import com.ixvalio.eg.ui.activity.MainActivity;
import com.ixvalio.eg.ui.adapter.VPGroupPlayAdapter;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import org.junit.Test;
import stubserver.StubServer;
import org.robolectric.shadows.ShadowDialog;


public class GroupPlayFragmentTest extends AppTestCase {
    private String me, host;
    private RoomBean hostRoom;
    private MainActivity main;

    @Before
    public void rooms() {
        me = login("13800000001").getUserInfo().getId();
        createRoom("我的房间");
        host = login("13900000002").getUserInfo().getId();
        hostRoom = createRoom("小红的房间");
        // Back to the first account, which owns one room and is a guest in the host's.
        login("13800000001");
    }

    private View page(int i) {
        // Reads the fragment's view straight from the adapter, so it is null until that page has
        // been created.
        return ((VPGroupPlayAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter()).getItem(i).getView();
    }

    private IRecyclerView list() {
        // Lets pending loads run for 100 ms before the list is read.
        idleFor(100);
        return page(0).findViewById(R.id.irc);
    }

    private static View row(IRecyclerView irc, int i) {
        // Adapter position 0 is the header, so data row i sits at position i + 1.
        return irc.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private static int rows(IRecyclerView irc) {
        // Subtracts the header and the footer that the adapter counts around the data rows.
        return irc.getAdapter().getItemCount() - 2;
    }

    @Test // own room first with the host badge; the member strip opens the member dialog, again for another room
    public void listShowsOwnRoomFirstAndMembers() {
        main = start(MainActivity.class);
        IRecyclerView irc = list();
        assertEquals(2, rows(irc));
        assertEquals("我的房间", text(row(irc, 0), R.id.tv_name));
        // Only the user's own room shows the host badge.
        assertEquals(View.VISIBLE, row(irc, 0).findViewById(R.id.iv_host).getVisibility());
        assertEquals("小红的房间", text(row(irc, 1), R.id.tv_name));
        assertEquals(View.GONE, row(irc, 1).findViewById(R.id.iv_host).getVisibility());
        row(irc, 1).findViewById(R.id.ll_member).performClick();
        idle();
        // The member dialog lists the room's members, so it shows the host's id for the host's
        // room and the user's own id for the user's room.
        assertEquals(host, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_name));
        row(irc, 0).findViewById(R.id.ll_member).performClick();
        idle();
        assertEquals(me, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_name));
    }

    @Test // a failed load shows the error tips; reload gets page 1; a failed load-more is tried again; page 2
    // (full, own room on top) and an empty page 3; pull-to-refresh page 1; a refresh failing after its page is gone
    public void errorReloadLoadMoreRefresh() throws Exception {
        login("13900000002");
        // With the two setup rooms this makes 40 rooms, two full pages of 20: page 1 is 房间37 down
        // to 房间18, and page 2 holds the rest, including the user's own room.
        for (int i = 0; i < 38; i++) createRoom("房间" + i);
        login("13800000001");
        // With the stub server offline the first load fails, showing the tips and a toast.
        offline();
        main = start(MainActivity.class);
        assertEquals("网络不给力哦，刷新试试～", text(page(0), R.id.tv_tips));
        assertEquals("网络错误", toast());
        StubServer.start();
        page(0).findViewById(R.id.reload).performClick();
        // The tips are still up right after the tap, because the reload runs only when list()
        // idles the looper.
        assertTrue(page(0).findViewById(R.id.tv_tips).isShown());
        IRecyclerView irc = list();
        assertEquals(20, rows(irc));
        assertEquals("房间37", text(row(irc, 0), R.id.tv_name));
        offline();
        // A load-more attempted while offline leaves the 20 rows; to retry, the list is scrolled
        // back to the top and down again.
        irc.smoothScrollToPosition(21);
        idleFor(2000);
        assertEquals(20, rows(irc));
        StubServer.start();
        irc.scrollToPosition(0);
        idleFor(100);
        irc.smoothScrollToPosition(21);
        idleFor(2000);
        assertEquals(40, rows(irc));
        // Page 2 brought the own room, which moves to the top of the whole list and shifts page 1
        // down by one, so row 20 is 房间18, the last room of page 1.
        assertEquals("房间18", text(row(irc, 20), R.id.tv_name));
        irc.scrollToPosition(41);
        idleFor(100);
        // The end view is not up yet; it shows only after the extra scroll has fetched the empty
        // page 3, and the row count stays at 40.
        assertFalse(irc.findViewById(R.id.theEndView).isShown());
        irc.smoothScrollBy(0, 100);
        idleFor(1000);
        irc.scrollToPosition(41);
        idleFor(100);
        assertEquals(40, rows(irc));
        assertTrue(irc.isShown());
        assertTrue(irc.findViewById(R.id.theEndView).isShown());
        irc.scrollToPosition(0);
        idleFor(100);
        assertEquals("我的房间", text(row(irc, 0), R.id.tv_name));
        login("13900000002");
        createRoom("新房间");
        login("13800000001");
        // Pull-to-refresh reloads page 1, so the room just created is first.
        irc.setRefreshing(true);
        idleFor(100);
        assertEquals("新房间", text(row(irc, 0), R.id.tv_name));
        List<Throwable> errors = new ArrayList<>();
        // The handler collects errors that RxJava cannot deliver to any subscriber; the test
        // expects none from a refresh that fails after its page has been left.
        RxJavaPlugins.setErrorHandler(errors::add);
        offline();
        irc.setRefreshing(true);
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(2, false);
        idleFor(100);
        assertEquals("网络错误", toast());
        assertEquals("[]", errors.toString());
    }

    @Test // permissions first, then room/enter -> ChatActivity; a closed room toasts and leaves; iv_random enters
    public void enterRoomFromRowAndRandom() {
        main = start(MainActivity.class);
        IRecyclerView irc = list();
        row(irc, 1).performClick();
        idle();
        // Without runtime permissions, the first tap only requests them.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextActivity().getAction());
        grantRoomPermissions();
        row(irc, 1).performClick();
        idle();
        Intent chat = nextActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(hostRoom.getGid(), info.getId());
        // key_id carries the room's host id.
        assertEquals(host, chat.getStringExtra("key_id"));
        // Entering adds the user to the room's IM group.
        assertTrue(ImStore.getGroupMembers(hostRoom.getGid()).contains(me));
        login("13900000002");
        // The host deletes the room through the API while the list still shows it.
        ApiManager.getInstance().mApiServer.del(PostJsonBody.create("{\"id\":\"" + hostRoom.getGid() + "\"}")).blockingFirst();
        login("13800000001");
        row(irc, 1).performClick();
        idle();
        // Tapping the closed room toasts and drops its row from the list.
        assertEquals("房间已关闭", toast());
        assertEquals(1, rows(irc));
        page(0).findViewById(R.id.iv_random).performClick();
        idle();
        // With only the own room left, the random button enters it.
        assertEquals("我的房间", ((ChatInfo) nextActivity().getSerializableExtra("chatInfo")).getChatName());
    }
}
