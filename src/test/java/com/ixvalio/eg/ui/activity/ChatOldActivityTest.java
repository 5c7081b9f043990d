/*
 * Runs the older chat screen against a freshly deleted Realm store and the stub server, with robot
 * id r1 as the other party. It covers sending text and storing the robot's reply, even when the
 * reply comes after the screen is gone. It also covers loading older messages twelve at a time
 * with a pull, copying picked images and videos into app files, the emoji, add and voice panels,
 * and the settings link. The helpers read the adapter that the screen fills from the store and
 * from new messages.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.Message;
import com.ixvalio.eg.bean.TextMsgBody;
import com.ixvalio.eg.db.ChatRealmDao;
import com.ixvalio.eg.db.RealmConfig;
import com.ixvalio.eg.ui.adapter.ChatAdapter;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

public class ChatOldActivityTest extends AppTestCase {
    private Realm realm;
    private ChatOldActivity a;

    @Before
    public void setUp() {
        // Deleting the store before each test makes the counts start from zero.
        Realm.deleteRealm(RealmConfig.getInstance());
        realm = Realm.getInstance(RealmConfig.getInstance());
        login("13800000001");
    }

    private void open() {
        // key_id picks the chat partner, and messages are stored between the logged-in user and
        // this id.
        a = start(ChatOldActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatOldActivity.class)
                .putExtra("key_id", "r1").putExtra("key_name", "小白"));
    }

    private ChatAdapter adapter() {
        return (ChatAdapter) ((RecyclerView) a.findViewById(R.id.swipe_target)).getAdapter();
    }

    private String textAt(int i) {
        // Assumes the message at that position has a text body.
        return adapter().get(i).getBody().getTextMsgBody().getMessage();
    }

    private Message last() {
        return adapter().get(adapter().getSize() - 1);
    }

    @Test
    public void sendTextShowsAndStoresRobotReply() {
        open();
        // Blank input is refused with a toast, and nothing is added.
        click(a, R.id.btn_send);
        assertEquals("不能发送空白信息", toast());
        ((EditText) a.findViewById(R.id.et_content)).setText("你好");
        click(a, R.id.btn_send);
        // The robot's reply is appended after the sent text, so the last message comes from r1.
        assertEquals("r1", last().getSenderId());
        assertEquals("没有找到“你好”的自定义回复", textAt(1));
        // Both the text and the reply are in the store, so reopening the screen shows the same two
        // in order.
        assertEquals(2, ChatRealmDao.getInstance().getList(realm, UserInfoUtils.getUserId(), "r1", 0, 12, 0).size());
        open();
        assertEquals(2, adapter().getSize());
        assertEquals("你好", textAt(0));
    }

    @Test
    public void replyThatComesAfterLeavingIsStored() {
        // Built through a controller so the screen can be destroyed right after sending, before
        // the looper runs.
        ActivityController<ChatOldActivity> c = Robolectric.buildActivity(ChatOldActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatOldActivity.class).putExtra("key_id", "r1")).setup();
        ((EditText) c.get().findViewById(R.id.et_content)).setText("你好");
        c.get().findViewById(R.id.btn_send).performClick();
        c.pause().stop().destroy();
        // The reply is delivered only now, after destroy, and must still have been written to the
        // store.
        idle();
        assertEquals("没有找到“你好”的自定义回复", ChatRealmDao.getInstance().getList(realm, UserInfoUtils.getUserId(), "r1", 0, 12, 0)
                .get(1).getBody().getTextMsgBody().getMessage());
    }

    @Test
    public void pullLoadsTheNextOlderTwelve() {
        // Fifteen incoming messages, m0 to m14, with no time set, which is more than one page of
        // twelve.
        for (int i = 0; i < 15; i++) {
            Message m = new Message();
            m.setUuid("u" + i);
            m.setSenderId("r1");
            m.setTargetId(UserInfoUtils.getUserId());
            m.getBody().setTextMsgBody(new TextMsgBody());
            m.getBody().getTextMsgBody().setMessage("m" + i);
            ChatRealmDao.getInstance().addData(realm, m);
        }
        open();
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe);
        assertEquals(12, adapter().getSize());
        // The first page holds the newest twelve, m3 to m14.
        assertEquals("m3", textAt(0));
        // The refresh listener is SwipeRefreshLayout's private mListener field, read by reflection
        // to trigger a pull without a gesture.
        assertTrue(swipe.isEnabled());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The pull prepends the remaining three, m0 to m2, for fifteen in all, and after this
        // short page the swipe is turned off.
        assertEquals("m0 15", textAt(0) + " " + adapter().getSize());
        assertFalse(swipe.isEnabled());
    }

    private void pick(int button, File f) throws Exception {
        Thread.sleep(810); // PictureSelector ignores a second open within 800 ms of wall-clock time
        click(a, button);
        LocalMedia m = new LocalMedia();
        m.setRealPath(f.getPath());
        // The picker's intent is answered with one item whose real path is the given file.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(m))));
        idle();
    }

    @Test
    public void pickedImageAndVideoAreCopiedIntoAppFiles() throws Exception {
        open();
        File png = new File(a.getCacheDir(), "p.png"), mp4 = new File(a.getCacheDir(), "v.mp4");
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(R.id.rlPhoto, png);
        // The image's thumbnail must be a copy under files/image, not the original cache file.
        File thumb = new File(last().getBody().getImageMsgBody().getThumbPath());
        assertEquals(new File(a.getFilesDir(), "image"), thumb.getParentFile());
        assertTrue(thumb.exists());
        try (FileOutputStream out = new FileOutputStream(mp4)) {
            out.write(new byte[5]);
        }
        // Registers a frame at time 1 so a cover image can be extracted from the five-byte file.
        ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 1, bmp);
        pick(R.id.rlVideo, mp4);
        // The copied video keeps the source length of five bytes.
        assertEquals(5, new File(last().getBody().getVideoMsgBody().getLocalPath()).length());
        assertTrue(new File(last().getBody().getVideoMsgBody().getImagePath()).exists());
    }

    private void press(View v, long ms) {
        // Down at time 0, then up at the current uptime after ms of looper time, so the button
        // sees a hold of about ms.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idleFor(ms);
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void panelsRecordButtonAndSettings() {
        open();
        click(a, R.id.ivEmo);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlEmotion).getVisibility());
        click(a, R.id.ivAdd);
        assertEquals(View.GONE, a.findViewById(R.id.rlEmotion).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llAdd).getVisibility());
        click(a, R.id.ivAudio);
        // The audio toggle shows the record button, and a 300 ms hold is too short and only
        // toasts.
        press(a.findViewById(R.id.btnAudio), 300);
        assertEquals("说话时间太短", toast());
        press(a.findViewById(R.id.btnAudio), 2500);
        assertEquals(1, adapter().getSize());
        // A 2500 ms hold is stored as one message with duration 2.
        assertEquals(2, last().getBody().getAudioMsgBody().getDuration());
        click(a, R.id.image_right);
        Intent next = nextActivity();
        // The title's right icon opens chat settings for the same partner id.
        assertEquals(ChatSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r1", next.getStringExtra("key_id"));
    }
}
