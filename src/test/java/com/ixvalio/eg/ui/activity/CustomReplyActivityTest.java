/*
 * Drives the custom-reply list and edit screens for robot id r1 as a signed-in user, then checks
 * each UI action against what the API returns afterwards. The list is started with key_id r1. Its
 * add and edit buttons lead to CustomReplyEditActivity, which the tests open through nextActivity.
 * server() reads the replies back through the same ApiManager client. The tests cover keyword
 * input filtering, empty-field validation, editing the match way, switching status, confirmed
 * deletion, and switch states staying intact while rows are recycled by scrolling.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.CustomReplyBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class CustomReplyActivityTest extends AppTestCase {

    @Before
    public void setUp() {
        login("13800000001");
    }

    /**
     * Each call starts a new list activity, so its rows show the server state at that moment;
     * tests call it again after saving to see new data.
     */
    private CustomReplyActivity list() {
        return start(CustomReplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), CustomReplyActivity.class)
                .putExtra("key_id", "r1"));
    }

    private List<CustomReplyBean> server() {
        // Page 1 with size 100 covers every reply these tests create (at most 20), so the checks
        // always see the full list.
        return ApiManager.getInstance().mApiServer.getCustomReplyList("r1", 1, 100).blockingFirst().getData().getData();
    }

    private static View row(CustomReplyActivity l) {
        // It needs the first row to be laid out: findViewHolderForAdapterPosition returns null
        // otherwise, and reading itemView would then throw.
        return ((RecyclerView) l.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView;
    }

    private static void type(CustomReplyEditActivity e, int id, String s) {
        ((EditText) e.findViewById(id)).setText(s);
    }

    @Test
    public void keywordFilterAddThenEditMatchWay() {
        click(list(), R.id.btn);
        CustomReplyEditActivity e = start(CustomReplyEditActivity.class, nextActivity());
        // The typed "ab!" is rejected as a whole, leaving the field empty, while the mixed
        // Chinese, comma and digit text in the next step is kept as typed.
        type(e, R.id.et_key, "ab!");
        assertEquals("", text(e.getWindow().getDecorView(), R.id.et_key));
        type(e, R.id.et_key, "早,安，ok1");
        assertEquals("早,安，ok1", text(e.getWindow().getDecorView(), R.id.et_key));
        // Only the keyword is filled here, so saving shows the empty-data toast and the edit
        // screen stays open.
        click(e, R.id.btn);
        assertEquals("部分数据为空", toast());
        type(e, R.id.et_key, "早安");
        type(e, R.id.et_content, "早上好");
        click(e, R.id.btn);
        // Gives the save 1000 ms of scheduler time before checking that the edit screen finished.
        idleFor(1000);
        assertTrue(e.isFinishing());
        CustomReplyBean b = server().get(0);
        // Five fields are joined into one string so that a single assertion checks them all; mate
        // way 0 is the default, and the list then shows it as 全匹配.
        assertEquals("早安 早上好 0 1 r1", b.getKeyWord() + " " + b.getReplyText() + " " + b.getMateWay() + " " + b.getStatus() + " " + b.getRobotId());
        View row = row(list());
        assertEquals("全匹配", text(row, R.id.tv_mateWay));
        row.findViewById(R.id.tv_edit).performClick();
        e = start(CustomReplyEditActivity.class, nextActivity());
        click(e, R.id.tv_mateWay);
        // Item 1 of the match-way dialog is shown on the screen as 模糊匹配 and stored on the server
        // as mateWay 1.
        find(dialog(), ListView.class, null).performItemClick(null, 1, 1);
        assertEquals("模糊匹配 >", text(e.getWindow().getDecorView(), R.id.tv_mateWay));
        click(e, R.id.btn);
        // The count stays at 1, so saving from the edit path updates the existing reply rather
        // than adding a new one.
        assertEquals(1, server().size());
        assertEquals("1", server().get(0).getMateWay());
    }

    @Test
    public void switchSavesStatusAndDeleteAsksFirst() {
        // Seeds one reply with status 1 directly through the API, so the list opens with its
        // switch on.
        ApiManager.getInstance().mApiServer.saveCustomReply(PostJsonBody.create(
                "{\"robotId\":\"r1\",\"keyWord\":\"hi\",\"replyText\":\"hello\",\"mateWay\":\"0\",\"status\":\"1\",\"chatTarget\":\"0\"}")).blockingFirst();
        CustomReplyActivity l = list();
        // Tapping the switch saves status 0; idle lets that request finish before the server is
        // read.
        row(l).findViewById(R.id.sw).performClick();
        idle();
        assertEquals("0", server().get(0).getStatus());
        row(l).findViewById(R.id.tv_delete).performClick();
        idle();
        // Tapping delete alone removes nothing; the reply stays until the confirmation dialog's
        // positive button is pressed.
        assertEquals(1, server().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(server().isEmpty());
        // The adapter is emptied as well, without restarting the list.
        assertEquals(0, ((RecyclerView) l.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    // a scrolled-in row is bound to another reply: its old switch listener must not save that state
    @Test
    public void scrollingSavesNoStatus() {
        // Creates k0 to k19, where i / 10 gives status 0 for k0 to k9 and status 1 for k10 to k19,
        // so recycled rows swap between checked and unchecked switches.
        for (int i = 0; i < 20; i++) {
            ApiManager.getInstance().mApiServer.saveCustomReply(PostJsonBody.create("{\"robotId\":\"r1\",\"keyWord\":\"k" + i
                    + "\",\"replyText\":\"v\",\"mateWay\":\"0\",\"status\":\"" + i / 10 + "\",\"chatTarget\":\"0\"}")).blockingFirst();
        }
        RecyclerView rv = list().findViewById(R.id.rv);
        for (int i = 0; i < 30; i++) {
            // Thirty scrolls of 100 px each move rows out of view and bring others in, which
            // rebinds the recycled holders.
            rv.scrollBy(0, 100);
        }
        idle();
        for (CustomReplyBean b : server()) {
            // Recomputes the expected status from the number in the keyword, for example k13 gives
            // 13 / 10 = 1, and uses the keyword as the failure message.
            assertEquals(b.getKeyWord(), "" + Integer.parseInt(b.getKeyWord().substring(1)) / 10, b.getStatus());
        }
    }
}
