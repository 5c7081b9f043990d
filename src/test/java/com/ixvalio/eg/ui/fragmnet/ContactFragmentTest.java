/*
 * Checks the contacts tab of MainActivity, opened with key_position 3, after the two test accounts
 * are made friends in the IM store. The list holds three fixed head rows followed by one row per
 * friend, each row opening its own screen, and the title's "+" toggles a popup whose add-friend
 * item opens the search screen. rows() looks the list up again on every call.
 */
package com.ixvalio.eg.ui.fragmnet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.ui.activity.BlackListActivity;
import com.ixvalio.eg.ui.activity.FriendProfileActivity;
import com.ixvalio.eg.ui.activity.GroupListActivity;
import com.ixvalio.eg.ui.activity.MainActivity;
import com.ixvalio.eg.ui.activity.NewFriendActivity;
import com.ixvalio.eg.ui.activity.SearchActivity;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


public class ContactFragmentTest extends AppTestCase {
    private String a, b;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // The second account logs in first only to get its id; logging in the first account last
        // makes it the current user.
        b = login("13800000002").getUserInfo().getId();
        a = login("13800000001").getUserInfo().getId();
        ImStore.addFriend(a, b);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("key_position", 3)).setup();
        idle();
    }

    private ViewGroup rows() {
        // The first child of the ContactListView is the view that holds the rows.
        return (ViewGroup) find(main.get().getWindow().getDecorView(), ContactListView.class, null).getChildAt(0);
    }

    @Test
    public void headRowsAndFriendsOpenTheirScreens() {
        // Three head rows plus the single friend.
        assertEquals(4, rows().getChildCount());
        Class<?>[] next = {NewFriendActivity.class, GroupListActivity.class, BlackListActivity.class, FriendProfileActivity.class};
        for (int i = 0; i < 4; i++) {
            rows().getChildAt(i).performClick();
            Intent intent = nextActivity();
            assertEquals(next[i].getName(), intent.getComponent().getClassName());
            // Row 3 is the friend row; its intent carries that friend's ContactItemBean under
            // "content".
            if (i == 3) assertEquals(b, ((ContactItemBean) intent.getSerializableExtra("content")).getId());
        }
        ImStore.registerUser("c1", "丙", "", "s");
        ImStore.addFriend(a, "c1");
        // Pausing and resuming reloads the contacts, so the newly added friend makes 5 rows.
        main.pause().resume();
        assertEquals(5, rows().getChildCount());
    }

    @Test
    public void titleMenuTogglesAndAddsFriend() {
        // The add button is found by its "+" text.
        View plus = find(main.get().getWindow().getDecorView(), TextView.class, "+");
        plus.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // A second tap closes the popup and a third opens it again.
        plus.performClick();
        assertFalse(popup.isShowing());
        plus.performClick();
        // Choosing the add-friend item closes the popup before the search screen starts.
        find(popup.getContentView(), TextView.class, "添加好友").performClick();
        assertFalse(popup.isShowing());
        Intent intent = nextActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("key_type", 0));
    }
}
