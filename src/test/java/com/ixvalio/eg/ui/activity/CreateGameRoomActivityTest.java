/*
 * Covers creating a game room, from the main screen's title menu through to the chat screen. Room
 * names and image URLs come from shared preferences as ';'-separated lists. An image, either a
 * preset or an upload, is chosen in SelectImageActivity, and its result intent is fed back to the
 * create screen. The create button checks the name and size before the room is made, its id saved
 * and the chat opened.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class CreateGameRoomActivityTest extends AppTestCase {
    private static final String IMGS = "http://api.app.example/game/0-0.png;http://api.app.example/game/0-1.png";
    private String me;

    @Before
    public void signIn() {
        me = login("13800000001").getUserInfo().getId();
        // Stored before each test so the create screen can prefill a name and SelectImageActivity
        // can list the two presets.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "app_group_name", "猜图高手;成语大会");
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "app_group_img", IMGS);
        grantRoomPermissions();
    }

    private static String create(Activity a, String num) {
        ((EditText) a.findViewById(R.id.et_num)).setText(num);
        click(a, R.id.btn);
        return toast();
    }

    @Test // menu type 3: create game room, voice room (not open), search (key_type 0)
    public void titleMenuRoutes() {
        MainActivity main = start(MainActivity.class);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Each pass reopens the title popup and clicks item i.
            click(main, R.id.image_right);
            ((LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(i).performClick();
            idle();
            Intent in = nextActivity();
            // Records the started screen's short name plus key_type, which is -1 when absent, or
            // the toast when no screen started.
            sb.append(in == null ? toast() : in.getComponent().getShortClassName() + in.getIntExtra("key_type", -1)).append(';');
        }
        assertEquals(".ui.activity.CreateGameRoomActivity-1;暂未开放;.ui.activity.SearchActivity0;", sb.toString());
    }

    @Test // stored name/icon, a preset from SelectImageActivity, room/enter id "0" -> ChatActivity
    public void createRoomWithPresetIcon() {
        CreateGameRoomActivity a = start(CreateGameRoomActivity.class);
        assertTrue(Arrays.asList("猜图高手", "成语大会").contains(text(a.getWindow().getDecorView(), R.id.et_name)));
        click(a, R.id.iv_icon);
        assertEquals(SelectImageActivity.class.getName(), nextActivity().getComponent().getClassName());
        // Started on its own, so its result intent is handed to the create screen by hand below.
        SelectImageActivity sel = start(SelectImageActivity.class);
        RecyclerView rv = sel.findViewById(R.id.rv);
        // A short wait lets the preset list load from the stored URLs.
        idleFor(100);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Picks the second preset, 0-1.png, which must become the group face.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(sel).getResultCode());
        shadowOf(a).receiveResult(new Intent(a, SelectImageActivity.class), Activity.RESULT_OK, shadowOf(sel).getResultIntent());
        ((EditText) a.findViewById(R.id.et_name)).setText("我的房间");
        create(a, "20");
        // Two seconds let room creation and entry finish before the chat intent is read.
        idleFor(2000);
        Intent chat = nextActivity();
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("我的房间", info.getChatName());
        assertEquals(me, chat.getStringExtra("key_id"));
        assertEquals("http://api.app.example/game/0-1.png", ImStore.getGroupFaceUrl(info.getId()));
        assertEquals(info.getId(), PreferenceManager.getDefaultSharedPreferences(a).getString("roomId", null));
        assertTrue(a.isFinishing());
    }

    @Test // the checks on name and 0 < num <= 500 (one leading zero dropped)
    public void roomChecks() {
        CreateGameRoomActivity a = start(CreateGameRoomActivity.class);
        // Empty and "0" both count as empty, because one leading zero is dropped first.
        assertEquals("不能为空", create(a, ""));
        assertEquals("不能为空", create(a, "0"));
        // "00" keeps one zero after the first is dropped, so the size check rejects 0.
        assertEquals("人数必须大于0", create(a, "00"));
        assertEquals("人数最多为500", create(a, "501"));
        ((EditText) a.findViewById(R.id.et_name)).setText("");
        assertEquals("不能为空", create(a, "5"));
        // The random button refills the emptied name.
        click(a, R.id.iv_random);
        assertFalse(text(a.getWindow().getDecorView(), R.id.et_name).isEmpty());
    }

    @Test // SelectImageActivity uploads a picked image and returns its server URL
    public void selectImageUploads() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SelectImageActivity sel = start(SelectImageActivity.class);
        click(sel, R.id.image_right);
        LocalMedia m = new LocalMedia();
        m.setCutPath(f.getPath());
        // Calls onActivityResult directly with request code 1000 and a crop path, without going
        // through the picker.
        sel.onActivityResult(1000, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        idleFor(2000);
        // The result carries the uploaded file's server URL under key_image.
        assertTrue(shadowOf(sel).getResultIntent().getStringExtra("key_image").startsWith("http://api.app.example/files/"));
    }
}
