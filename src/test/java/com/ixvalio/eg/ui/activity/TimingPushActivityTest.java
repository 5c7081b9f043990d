/*
 * Tests robot r1's timed-push list and its editor. It covers adding and editing a push with its
 * weekday boxes, the row switch and the confirmed delete, and checks that scrolling rows into view
 * saves no status. setUp logs in and opens the list. row() restarts the list from the same intent
 * so it shows the server's current data. server() reads the pushes back through the API for the
 * assertions. Boxes cb_1 to cb_7 stand for the codes 1 to 7, which are stored comma-joined in
 * cycleWeek.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.TimingPushBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class TimingPushActivityTest extends AppTestCase {
    /**
     * The list screen opened in setUp; row() replaces it with a fresh start on the same intent.
     */
    private TimingPushActivity list;

    @Before
    public void setUp() {
        login("13800000001");
        list = start(TimingPushActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimingPushActivity.class)
                .putExtra("key_id", "r1"));
    }

    /**
     * Reads page 1 with up to 100 of r1's pushes, enough for the 20 that scrollingSavesNoStatus
     * creates.
     */
    private List<TimingPushBean> server() {
        return ApiManager.getInstance().mApiServer.getTimingPushList("r1", 1, 100).blockingFirst().getData().getData();
    }

    /**
     * Restarting the list picks up pushes saved since setUp. The row at position 0 exists only
     * when at least one push has been saved.
     */
    private View row() {
        list = start(TimingPushActivity.class, list.getIntent());
        return ((RecyclerView) list.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void addThenEditAPushWithItsWeekdays() {
        click(list, R.id.btn);
        // The add button's intent is used to start the editor.
        TimingPushEditActivity e = start(TimingPushEditActivity.class, nextActivity());
        ((EditText) e.findViewById(R.id.et_content)).setText("起床啦");
        click(e, R.id.btn);
        // Content alone is not enough: with no weekday checked, the save is refused.
        assertEquals("部分数据为空", toast());
        ((CheckBox) e.findViewById(R.id.cb_1)).setChecked(true);
        ((CheckBox) e.findViewById(R.id.cb_3)).setChecked(true);
        // The time is never picked, so the editor's default shown in tv_time is what must be
        // saved.
        String time = text(e.getWindow().getDecorView(), R.id.tv_time);
        click(e, R.id.btn);
        idleFor(1000);
        assertTrue(e.isFinishing());
        TimingPushBean b = server().get(0);
        // Checked boxes 1 and 3 are saved as 1,3, and a new push is saved with status 1.
        assertEquals("1,3 起床啦 1 r1 " + time, b.getCycleWeek() + " " + b.getPushMsg() + " " + b.getStatus() + " " + b.getRobotId() + " " + b.getPushTime());
        View row = row();
        // The row shows weekday codes as names, so 1,3 reads 周一,周三.
        assertEquals("周一,周三", text(row, R.id.tv_week));
        row.findViewById(R.id.tv_edit).performClick();
        e = start(TimingPushEditActivity.class, nextActivity());
        // The editor opened from tv_edit starts with the saved boxes already checked.
        assertTrue(((CheckBox) e.findViewById(R.id.cb_3)).isChecked());
        ((CheckBox) e.findViewById(R.id.cb_7)).setChecked(true);
        click(e, R.id.btn);
        // Saving from the edit screen updates the same push instead of adding one, so there is one
        // push with weekdays 1,3,7.
        assertEquals(1, server().size());
        assertEquals("1,3,7", server().get(0).getCycleWeek());
    }

    @Test
    public void switchSavesStatusAndDeleteAsksFirst() {
        click(list, R.id.btn);
        TimingPushEditActivity e = start(TimingPushEditActivity.class, nextActivity());
        ((EditText) e.findViewById(R.id.et_content)).setText("晚安");
        ((CheckBox) e.findViewById(R.id.cb_5)).setChecked(true);
        click(e, R.id.btn);
        View row = row();
        // Tapping the switch turns the new push off, so its stored status goes from 1 to 0.
        row.findViewById(R.id.sw).performClick();
        idle();
        assertEquals("0", server().get(0).getStatus());
        row.findViewById(R.id.tv_delete).performClick();
        idle();
        // The delete tap only opens a confirm dialog, and nothing is removed until its positive
        // button is pressed.
        assertEquals(1, server().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(server().isEmpty());
        // Confirming empties the list's adapter as well as the server.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    // a scrolled-in row is bound to another push: its old switch listener must not save that state
    @Test
    public void scrollingSavesNoStatus() {
        // Integer division i / 10 gives m0 to m9 status 0 and m10 to m19 status 1.
        for (int i = 0; i < 20; i++) {
            ApiManager.getInstance().mApiServer.saveTimingPushReply(PostJsonBody.create("{\"robotId\":\"r1\",\"pushTime\":\"08:00\",\"pushMsg\":\"m" + i
                    + "\",\"cycleWeek\":\"1\",\"status\":\"" + i / 10 + "\"}")).blockingFirst();
        }
        RecyclerView rv = start(TimingPushActivity.class, list.getIntent()).findViewById(R.id.rv);
        // Thirty scrolls of 100 px move rows out of view and back in, so recycled rows are bound
        // to other pushes.
        for (int i = 0; i < 30; i++) {
            rv.scrollBy(0, 100);
        }
        idle();
        for (TimingPushBean b : server()) {
            // Every push must keep the status derived from its number; for example, m13 gives 13 /
            // 10 = 1.
            assertEquals(b.getPushMsg(), "" + Integer.parseInt(b.getPushMsg().substring(1)) / 10, b.getStatus());
        }
    }
}
