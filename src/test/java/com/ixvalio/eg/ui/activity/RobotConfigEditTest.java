/*
 * Drives the star-sign and weather push editors for robot "r1" through their views, then reads the
 * saved robot config back from the API server to check what each save sent. Each test logs in
 * first and opens its screen with the key_id extra. It checks that an empty save is refused with a
 * toast before filling anything. pickTime sets the time through the tv_time dialog. config() is
 * read only after idleFor(1000), once the activity is asserted to be finishing. The star test also
 * reopens the screen to check that the stored values are shown again.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.RobotConfigBean;
import com.ixvalio.eg.net.ApiManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** StarMessageEditActivity and WeatherEditActivity: the robot config's star and weather pushes. */
public class RobotConfigEditTest extends AppTestCase {

    /**
     * Both tests act as this account, so the saves and the config() read-back go through
     * ApiManager after this login.
     */
    @Before
    public void setUp() {
        login("13800000001");
    }

    /**
     * Both edit screens take the robot id in key_id, and "r1" must match the id that config()
     * reads back.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("key_id", "r1"));
    }

    /**
     * Blocks on the first emission of the config request for "r1", so each test calls it only
     * after idleFor has given the save time to finish.
     */
    private static RobotConfigBean config() {
        return ApiManager.getInstance().mApiServer.getRobtConfig("r1").blockingFirst().getData();
    }

    /**
     * Sets hour and minute on the TimePicker inside the dialog opened from tv_time, then confirms
     * with 确定. idle() lets the chosen time reach tv_time before the caller saves.
     */
    private static void pickTime(Activity a, int h, int m) {
        click(a, R.id.tv_time);
        TimePicker picker = find(dialog(), TimePicker.class, null);
        picker.setHour(h);
        picker.setMinute(m);
        find(dialog(), TextView.class, "确定").performClick();
        idle();
    }

    @Test
    public void starSignsUpToFourTimeAndSwitchAreSaved() {
        StarMessageEditActivity a = open(StarMessageEditActivity.class);
        // Saving with nothing chosen must give the 部分数据为空 toast and keep the screen open.
        click(a, R.id.btn);
        assertEquals("部分数据为空", toast());
        click(a, R.id.tv_star);
        ListView signs = find(dialog(), ListView.class, null);
        // Taps positions 4, 0, 1, 2 and 3. The fifth tap goes past the four-sign limit, so
        // position 3 is refused with a toast, and the label lists positions 0, 1, 2 and 4 in list
        // order.
        for (int i : new int[]{4, 0, 1, 2, 3}) signs.performItemClick(null, i, i);
        assertEquals("最多选择四个", toast());
        assertEquals("白羊座,金牛座,双子座,狮子座", text(a.getWindow().getDecorView(), R.id.tv_star));
        pickTime(a, 8, 30);
        click(a, R.id.sw);
        click(a, R.id.btn);
        idleFor(1000);
        assertTrue(a.isFinishing());
        RobotConfigBean c = config();
        // Star codes are the picked positions plus one, so 0,1,2,4 are saved as 1,2,3,5. The time
        // is zero-padded as HH:mm, and the switched-on state is stored as 1.
        assertEquals("1,2,3,5 08:30 1", c.getStar() + " " + c.getStarTime() + " " + c.getStarStatus());
        // Reopening must turn the stored codes back into the same names and show the saved time
        // and a checked switch.
        a = open(StarMessageEditActivity.class);
        assertEquals("白羊座,金牛座,双子座,狮子座", text(a.getWindow().getDecorView(), R.id.tv_star));
        assertEquals("08:30", text(a.getWindow().getDecorView(), R.id.tv_time));
        assertTrue(((SwitchCompat) a.findViewById(R.id.sw)).isChecked());
    }

    @Test
    public void weatherNeedsCityThenSavesCityTimeAndSwitch() {
        WeatherEditActivity a = open(WeatherEditActivity.class);
        click(a, R.id.btn);
        assertEquals("部分数据为空", toast());
        ((EditText) a.findViewById(R.id.et_city)).setText(" 杭州 ");
        pickTime(a, 7, 0);
        click(a, R.id.sw);
        click(a, R.id.btn);
        idleFor(1000);
        assertTrue(a.isFinishing());
        RobotConfigBean c = config();
        // A picked 7:00 is stored zero-padded as 07:00, next to the city and status 1.
        assertEquals("杭州 07:00 1", c.getWeatherCity() + " " + c.getWeatherTime() + " " + c.getWeatherStatus());
    }
}
