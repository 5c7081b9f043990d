/*
 * Checks the robot settings screen for r1 and reads the saved robot config back from the stub
 * server after each change. Switching news on opens a time dialog, which saves status and time
 * only when confirmed. Switching it off saves at once. Each row opens its editor screen with the
 * same id.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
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

public class ChatSettingActivityTest extends AppTestCase {
    private ChatSettingActivity a;

    @Before
    public void setUp() {
        login("13800000001");
        a = start(ChatSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class)
                .putExtra("key_id", "r1"));
    }

    /**
     * Blocking fetch of r1's current config, so each assertion sees what the screen last saved.
     */
    private RobotConfigBean config() {
        return ApiManager.getInstance().mApiServer.getRobtConfig("r1").blockingFirst().getData();
    }

    @Test
    public void newsOnAsksForTimeAndOffSavesAtOnce() {
        click(a, R.id.sw_news);
        // Cancel must leave the switch off and save nothing.
        find(dialog(), TextView.class, "取消").performClick();
        idle();
        assertFalse(((SwitchCompat) a.findViewById(R.id.sw_news)).isChecked());
        assertEquals("0", config().getNewsStatus());
        click(a, R.id.sw_news);
        // The dialog's TimePicker is found by type, since no text is given.
        TimePicker picker = find(dialog(), TimePicker.class, null);
        picker.setHour(21);
        picker.setMinute(5);
        find(dialog(), TextView.class, "确定").performClick();
        idle();
        assertEquals("1", config().getNewsStatus());
        assertEquals("21:05", config().getNewsTime());
        // Switching off skips the dialog, sets status "0" and keeps the saved time of 21:05.
        click(a, R.id.sw_news);
        assertEquals("0", config().getNewsStatus());
        assertEquals("21:05", config().getNewsTime());
    }

    @Test
    public void rowsOpenTheRobotsScreens() {
        // Rows and screens are parallel arrays matched by index.
        int[] rows = {R.id.tv_custom_reply, R.id.tv_weather, R.id.tv_star, R.id.tv_initiative_msg};
        Class<?>[] screens = {CustomReplyActivity.class, WeatherEditActivity.class, StarMessageEditActivity.class,
                TimingPushActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            Intent next = nextActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("r1", next.getStringExtra("key_id"));
        }
    }
}
