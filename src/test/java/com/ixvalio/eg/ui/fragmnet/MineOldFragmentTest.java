/*
 * Tests the robot list on MainActivity's mine tab (key_position 6) and in RobotManageActivity
 * against the stub server. Setup logs in and saves two robots through the API, keeping the second
 * one's id. row taps an icon on a list row and then answers the confirm dialog, robots re-reads
 * the server's list to show that a delete really happened, and next gives the class name of the
 * last started activity.
 */
package com.ixvalio.eg.ui.fragmnet;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.RobotBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.ui.activity.MainActivity;
import com.ixvalio.eg.ui.activity.RobotEditActivity;
import com.ixvalio.eg.ui.activity.RobotManageActivity;
import com.ixvalio.eg.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MineOldFragmentTest extends AppTestCase {
    private String second;

    @Before
    public void signIn() {
        login("13800000001");
        robot("旺财");
        second = robot("阿强");
    }

    private static String robot(String name) {
        // The data returned by saveRobot is the new robot's id, which the tests later compare with
        // getId and send to deleteRobot.
        return ApiManager.getInstance().mApiServer.saveRobot(PostJsonBody.create("{\"name\":\"" + name
                + "\",\"callName\":\"主人\",\"sex\":\"0\",\"type\":\"1\",\"nature\":\"0\",\"headImg\":\"http://api.app.example/game/0-0.png\",\"birthday\":\"0\"}")).blockingFirst().getData();
    }

    private static List<RobotBean> robots() {
        // Asks for page 1 with 100 entries so that every robot comes back in one call.
        return ApiManager.getInstance().mApiServer.getRobotList(1, 100).blockingFirst().getData().getData();
    }

    private static Intent mine() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_position", 6);
    }

    private static void row(Activity a, int position, int id, boolean confirm) {
        ((RecyclerView) a.findViewById(R.id.rv)).getChildAt(position).findViewById(id).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    private static String next() {
        return nextActivity().getComponent().getClassName();
    }

    @Test // robot/list rows, edit hands key_bean, delete after confirm, settings and add
    public void robotsListEditDelete() {
        MainActivity main = start(MainActivity.class, mine());
        RecyclerView rv = main.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // With robots present, opening the tab starts no editor.
        assertNull(nextActivity());
        rv.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        assertEquals("旺财", ((RobotBean) nextActivity().getSerializableExtra("key_bean")).getName());
        // Deletes the second robot, since the first row has no delete button.
        row(main, 1, R.id.iv_delete, true);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, robots().size());
        click(main, R.id.image_right);
        assertEquals(SettingActivity.class.getName(), next());
        click(main, R.id.btn);
        Intent add = nextActivity();
        assertEquals(RobotEditActivity.class.getName(), add.getComponent().getClassName());
        // Add starts the editor with no extras at all, unlike edit, which passes the robot as
        // key_bean.
        assertNull(add.getExtras());
    }

    @Test // cancel keeps the row; a refused delete toasts and keeps it; the first row has no delete
    public void deleteRules() {
        MainActivity main = start(MainActivity.class, mine());
        RecyclerView rv = main.findViewById(R.id.rv);
        assertFalse(rv.getChildAt(0).findViewById(R.id.iv_delete).isShown());
        row(main, 1, R.id.iv_delete, false);
        assertEquals(2, robots().size());
        // Deleting the robot behind the list's back makes the confirmed delete fail with the
        // server's message, and the row stays.
        ApiManager.getInstance().mApiServer.deleteRobot(PostJsonBody.create("{\"id\":\"" + second + "\"}")).blockingFirst();
        row(main, 1, R.id.iv_delete, true);
        assertEquals("数据不存在", toast());
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test // with key_flag and no robots the editor opens once, not again on the reload at resume
    public void firstRunOpensEditorOnce() {
        // This account has no robots, which makes the tab open the editor.
        login("13800000002");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, mine()).setup();
        idle();
        // The editor is started with key_flag set to true.
        assertTrue(nextActivity().getBooleanExtra("key_flag", false));
        c.pause().resume();
        idle();
        // The reload on resume starts no second editor.
        assertNull(nextActivity());
    }

    @Test // RobotManageActivity: the same list, edit and delete
    public void robotManageList() {
        RobotManageActivity a = start(RobotManageActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(1).findViewById(R.id.iv_edit).performClick();
        // Editing row 1 passes the second robot, matched by the id kept in setup.
        assertEquals(second, ((RobotBean) nextActivity().getSerializableExtra("key_bean")).getId());
        row(a, 1, R.id.iv_delete, true);
        assertEquals(1, robots().size());
        click(a, R.id.btn);
        assertEquals(RobotEditActivity.class.getName(), next());
    }
}
