/*
 * Checks the VOICE tab of MainActivity, opened with "key_position" 1. Before each test, both room
 * singletons are reset and one room is hosted before login and launch, so the tab's first load
 * finds exactly that room. The list helper clicks iv_random to reload the grid. The tests cover
 * the room entries and entering a room, reloading after rooms close, and the title popup menu's
 * three items.
 */
package com.ixvalio.eg.ui.fragmnet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.activity.CreateGameRoomActivity;
import com.ixvalio.eg.ui.activity.CreateVoiceRoomActivity;
import com.ixvalio.eg.ui.activity.MainActivity;
import com.ixvalio.eg.ui.activity.VoiceRoomActivity;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.trtcvoiceroom.ui.base.RoomManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VoiceFragmentTest extends AppTestCase {
    /**
     * Kept so reloadDropsClosedRooms can close this room later.
     */
    private TRTCVoiceRoom red;
    private View tab;

    @Before
    public void openTab() {
        // Both registries are cleared before hosting, so rooms from an earlier test cannot appear
        // in the list.
        TRTCVoiceRoom.reset();
        RoomManager.getInstance().reset();
        red = hostVoiceRoom("2002", "小红", "小红的房间", 4);
        login("13800000001");
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_position", 1));
        // Takes one started intent off the queue, so later nextActivity calls return only what the
        // test's own clicks start.
        nextActivity();
        tab = main.getSupportFragmentManager().findFragmentByTag("VOICE").getView();
    }

    /**
     * The idle lets the reload finish before the RecyclerView is read.
     */
    private RecyclerView list() {
        tab.findViewById(R.id.iv_random).performClick();
        idle();
        return tab.findViewById(R.id.rv);
    }

    @Test // rooms of RoomManager with their TRTCVoiceRoom info; a tap enters as audience
    public void listsRoomsAndOpensOneAsAudience() {
        RecyclerView rv = tab.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("小红的房间", text(rv.getChildAt(0), R.id.tv_name));
        assertEquals("1人在线", text(rv.getChildAt(0), R.id.tv_num));
        rv.getChildAt(0).performClick();
        Intent room = nextActivity();
        assertEquals(VoiceRoomActivity.class.getName(), room.getComponent().getClassName());
        // The expected id is the String hashCode of "2002_voice_room" with the sign bit masked
        // off, so it is never negative.
        assertEquals(String.valueOf(("2002_voice_room").hashCode() & 0x7FFFFFFF), room.getStringExtra("key_id"));
        // A room hosted after the load is not shown until the next reload: the count stays 1 here
        // and becomes 2 after list().
        hostVoiceRoom("2003", "小刚", "小刚的房间", 2);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test // iv_random reloads: closed rooms drop out, an empty registry clears the grid
    public void reloadDropsClosedRooms() {
        hostVoiceRoom("2003", "小刚", "小刚的房间", 2);
        // Only 2003 stays open, so the reload keeps one entry and its name must be 小刚's room.
        red.destroyRoom(null);
        RecyclerView rv = list();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("小刚的房间", text(rv.getChildAt(0), R.id.tv_name));
        // With the registry emptied, a reload must clear the grid to zero items.
        RoomManager.getInstance().reset();
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test // the title menu: create game room, create voice room, search (no action)
    public void titleMenuOpensCreateScreens() {
        // items and next are parallel arrays. A null target means that menu item must start no
        // activity.
        String[] items = {"创建游戏房", "创建语音房", "搜索"};
        Class<?>[] next = {CreateGameRoomActivity.class, CreateVoiceRoomActivity.class, null};
        for (int i = 0; i < 3; i++) {
            // The popup is opened again for each item, and the latest popup window is read every
            // time.
            tab.findViewById(R.id.image_right).performClick();
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            find(menu, TextView.class, items[i]).performClick();
            Intent intent = nextActivity();
            // Compares class names as nullable values, so the search item passes only when
            // nextActivity returns null.
            assertEquals(next[i] == null ? null : next[i].getName(), intent == null ? null : intent.getComponent().getClassName());
        }
    }
}
