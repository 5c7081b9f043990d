/*
 * Checks the friend profile screen and the fan and follow lists between two users. setUp signs in
 * as 13800000002 (user b) and sets that account's name, avatar and sex through the API. open()
 * then signs in as 13800000001 (user a) and shows b's profile, so every action is taken by a on b.
 * The tests cover following and unfollowing, pinning, setting a remark, viewing the avatar and
 * starting a chat, turning a follow-back into mutual friends, and paging through a fans list of 21
 * users.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ConcatAdapter;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FriendInfoActivityTest extends AppTestCase {
    /**
     * a and b hold the ids returned by the two sign-ins; b is the user whose profile is viewed.
     */
    private String a, b;
    private FriendInfoActivity act;

    @Before
    public void setUp() {
        // The request body carries no user id, so it is sent while b is the signed-in user.
        b = login("13800000002").getUserInfo().getId();
        ApiManager.getInstance().mApiServer.changeAccountInfo(PostJsonBody.create(
                "{\"name\":\"阿乙\",\"headImg\":\"http://api.app.example/game/0-0.png\",\"sex\":\"1\"}")).blockingFirst();
    }

    private void open() {
        // Signs in as a only here, after setUp, so the profile is seen from a's side.
        a = login("13800000001").getUserInfo().getId();
        act = start(FriendInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class).putExtra("key_id", b));
    }

    private String follow() {
        return text(act.getWindow().getDecorView(), R.id.tv_follow);
    }

    @Test
    public void followUnfollowPinRemarkAvatarAndChat() {
        open();
        // b's name comes from setUp, and the label reads +关注 because a does not follow b yet.
        assertEquals("阿乙|+关注", text(act.getWindow().getDecorView(), R.id.tv_name) + "|" + follow());
        click(act, R.id.ll_follow);
        assertEquals("已关注", follow());
        // A second tap unfollows and returns the label to +关注.
        click(act, R.id.ll_follow);
        assertEquals("+关注", follow());
        ((SwitchCompat) act.findViewById(R.id.sw_top)).setChecked(true);
        // Setting the switch pins b's conversation in ImStore at once, with no idle needed.
        assertTrue(ImStore.isPinned(b));
        click(act, R.id.ll_remark);
        AlertDialog remark = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog(), EditText.class, null).setText("老鲍");
        remark.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // idle lets the remark save finish; the dialog closing shows that the input was accepted.
        assertFalse(remark.isShowing());
        assertEquals("老鲍", text(act.getWindow().getDecorView(), R.id.tv_remark));
        click(act, R.id.iv_icon);
        Dialog viewer = ShadowDialog.getLatestDialog();
        // The avatar tap opens a new dialog, distinct from the remark dialog that getLatestDialog
        // returned earlier.
        assertTrue(viewer.isShowing() && viewer != remark);
        viewer.dismiss();
        click(act, R.id.ll_chat);
        ChatInfo info = (ChatInfo) nextActivity().getSerializableExtra("chatInfo");
        // The chat has type 1 (group chats in these tests use 2), and its name is the remark 老鲍
        // rather than b's name 阿乙.
        assertEquals(b + "|1|老鲍", info.getId() + "|" + info.getType() + "|" + info.getChatName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void followingBackMakesMutualFriends() {
        a = login("13800000001").getUserInfo().getId();
        // b follows a first, so a's tap on b's profile completes the pair and the label becomes
        // 互相关注.
        login("13800000002");
        follow(a);
        open();
        click(act, R.id.ll_follow);
        assertEquals("互相关注", follow());
        assertTrue(ImStore.friends().contains(b));
    }

    @Test
    public void friendListPagesFansAndShowsFollowing() {
        a = login("13800000001").getUserInfo().getId();
        // a follows b so that the 我的关注 list later holds b's row.
        follow(b);
        // Twenty-one new users, 13900001000 to 13900001020, each follow a, which is one more than
        // the first page of 20.
        for (int i = 0; i < 21; i++) {
            login("1390000" + (1000 + i));
            follow(a);
        }
        login("13800000001");
        FriendListActivity fans = start(FriendListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class).putExtra("key_type", 2));
        IRecyclerView irc = fans.findViewById(R.id.irc);
        assertEquals("我的粉丝", text(fans.getWindow().getDecorView(), R.id.tv_title));
        // The second adapter of the ConcatAdapter holds the fan rows; the first page shows 20.
        assertEquals(20, ((ConcatAdapter) irc.getAdapter()).getAdapters().get(1).getItemCount());
        fans.onLoadMore(null);
        // Two load-more calls made before idle end with 21 rows, so the repeated call adds no
        // duplicate rows.
        fans.onLoadMore(null);
        idle();
        assertEquals(21, ((ConcatAdapter) irc.getAdapter()).getAdapters().get(1).getItemCount());
        irc.scrollToPosition(21);
        idle();
        // With every fan loaded, one more load-more shows the end view instead of adding rows.
        fans.onLoadMore(null);
        assertEquals(View.VISIBLE, fans.findViewById(R.id.theEndView).getVisibility());
        // Started without extras, FriendListActivity shows the follow list.
        FriendListActivity mine = start(FriendListActivity.class);
        assertEquals("我的关注", text(mine.getWindow().getDecorView(), R.id.tv_title));
        irc = mine.findViewById(R.id.irc);
        // Finds the row that holds b's name and taps it, which opens b's profile by key_id.
        irc.findContainingItemView(find(irc, TextView.class, "阿乙")).performClick();
        assertEquals(b, nextActivity().getStringExtra("key_id"));
    }
}
