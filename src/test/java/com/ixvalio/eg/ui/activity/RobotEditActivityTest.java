/*
 * Exercises the pet editor in three ways: adopting a new pet (key_flag), editing an existing one
 * passed as key_bean, and refusing incomplete input. Robots are created directly through saveRobot
 * in edit() and read back with robots(), so the tests check the server copy after each save rather
 * than the screen. The local recursive find locates the ListView or DatePicker inside the latest
 * dialog, so pickers can be driven. The avatar is supplied by handing a PictureSelector result
 * back to the activity that the avatar click started.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.RobotBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Predicate;

public class RobotEditActivityTest extends AppTestCase {

    @Before
    public void signIn() {
        login("13800000001");
    }

    /**
     * Reads page 1 with up to 100 robots, which covers every robot these tests create. The first
     * getData unwraps the response and the second unwraps the page.
     */
    private static List<RobotBean> robots() {
        return ApiManager.getInstance().mApiServer.getRobotList(1, 100).blockingFirst().getData().getData();
    }

    /**
     * Creates one robot on the server with the given type code (sex 1, nature 0, birthday 0), then
     * opens the editor with the first listed robot as key_bean. Only the type varies between
     * callers: "0" is shown with 公/母 labels, and "9" is a code whose save the editor refuses.
     */
    private static RobotEditActivity edit(String type) {
        ApiManager.getInstance().mApiServer.saveRobot(PostJsonBody.create("{\"name\":\"阿强\",\"callName\":\"主人\",\"sex\":\"1\",\"type\":\""
                + type + "\",\"nature\":\"0\",\"headImg\":\"http://api.app.example/game/0-0.png\",\"birthday\":\"0\"}")).blockingFirst();
        return start(RobotEditActivity.class, new Intent(RuntimeEnvironment.getApplication(), RobotEditActivity.class).putExtra("key_bean", robots().get(0)));
    }

    /**
     * Depth-first search that returns v if it matches; otherwise it returns the first match among
     * the children in child order, or null. Views that are not ViewGroups are only tested against
     * p.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /** Opens the picker of a field and taps item position; returns the labels it offered. */
    private static String pick(Activity a, int id, int position) {
        click(a, id);
        ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        // The first two adapter items are read before the tap, so the returned labels are the
        // options the dialog offered, not the state after the choice.
        String labels = list.getAdapter().getItem(0) + "/" + list.getAdapter().getItem(1);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
        return labels;
    }

    @Test // a new pet's defaults, pickers (type 0 offers 公/母), birthday, avatar upload, robot/save
    public void adoptNewPet() throws Exception {
        // key_flag true opens the editor for a new pet, without any key_bean.
        RobotEditActivity a = start(RobotEditActivity.class, new Intent(RuntimeEnvironment.getApplication(), RobotEditActivity.class).putExtra("key_flag", true));
        assertEquals("公/母", pick(a, R.id.tv_sex, 1));
        // Picking type position 1 keeps the chosen sex code 1 but changes its labels, so it now
        // reads 女 and the sex picker offers 男/女.
        pick(a, R.id.tv_type, 1);
        assertEquals("女", text(a.getWindow().getDecorView(), R.id.tv_sex));
        assertEquals("男/女", pick(a, R.id.tv_sex, 1));
        pick(a, R.id.tv_nature, 2);
        click(a, R.id.tv_birthday);
        View birth = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) find(birth, v -> v instanceof DatePicker)).updateDate(2020, 0, 2);
        find(birth, v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        click(a, R.id.iv_icon);
        // A real 64×64 PNG is written to the cache dir and set as the cut path, so the upload has
        // a file to send.
        File img = new File(a.getCacheDir(), "face.png");
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(img));
        LocalMedia m = new LocalMedia();
        m.setCutPath(img.getPath());
        shadowOf(a).receiveResult(nextActivity(), Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(m))));
        idle();
        click(a, R.id.btn);
        RobotBean r = robots().get(0);
        // The test never types 二狗 or 主人, so they come from the new-pet form. Sex 1, type 1 and
        // nature 2 are the picked positions.
        assertEquals("二狗/主人/1/1/2", r.getName() + "/" + r.getCallName() + "/" + r.getSex() + "/" + r.getType() + "/" + r.getNature());
        // The head image is the URL returned for the uploaded file and is checked only by its
        // prefix.
        assertTrue(r.getHeadImg().startsWith("http://api.app.example/files/"));
        // The birthday is stored as the epoch-millisecond string of local midnight on the picked
        // date.
        assertEquals("" + new GregorianCalendar(2020, 0, 2).getTimeInMillis(), r.getBirthday());
        // The finishing check is made only after idleFor, because the screen closes after a delay.
        idleFor(1000);
        assertTrue(a.isFinishing());
    }

    @Test // key_bean: fields shown (type 0 with 公/母), save updates that robot
    public void editUpdatesRobot() {
        RobotEditActivity a = edit("0");
        // With key_bean the title shows the edit label, and sex 1 with type 0 reads 母.
        assertEquals("修改宠物", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("母", text(a.getWindow().getDecorView(), R.id.tv_sex));
        ((EditText) a.findViewById(R.id.et_name)).setText("阿强二号");
        click(a, R.id.btn);
        // Saving updates the robot in place: there is still one robot, now carrying the new name.
        assertEquals(1, robots().size());
        assertEquals("阿强二号", robots().get(0).getName());
    }

    @Test // empty fields are refused before any request; so is a bean whose type code is unknown
    public void emptyFieldsRefused() {
        // An editor started with no extras refuses to save with the empty-data toast, and the
        // server list stays empty.
        click(start(RobotEditActivity.class), R.id.btn);
        assertEquals("部分数据为空", toast());
        assertTrue(robots().isEmpty());
        RobotEditActivity a = edit("9");
        ((EditText) a.findViewById(R.id.et_name)).setText("阿强二号");
        click(a, R.id.btn);
        // Two toasts in total: the one above and the refusal for type 9. The server keeps the old
        // name 阿强.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("阿强", robots().get(0).getName());
    }
}
