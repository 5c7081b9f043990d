package com.ixvalio.eg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.ixvalio.eg.bean.RoomBean;
import com.ixvalio.eg.bean.UserBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDef;
import com.tencent.liteav.trtcvoiceroom.ui.base.RoomManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** Runs each test against a fresh stub server and IM store; requests run on the calling thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
        ImStore.reset();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // ButterKnife ignores clicks until its posted re-enable runs; an earlier test's looper reset may have dropped it
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Signs a phone in through the server as the app does, stores the session and logs into IM. */
    protected static UserBean login(String phone) {
        ApiManager.getInstance().mApiServer.getCode(phone).blockingFirst();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", StubServer.smsCode(phone));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new com.google.gson.Gson().toJson(map));
        UserBean user = ApiManager.getInstance().mApiServer.login(body).blockingFirst().getData();
        UserInfoUtils.saveUserInfo(user);
        TUIKit.login(UserInfoUtils.getUserId(), UserInfoUtils.getUserSig(), new IUIKitCallBack() {
            public void onSuccess(Object data) { }
            public void onError(String module, int errCode, String errMsg) { throw new AssertionError(errMsg); }
        });
        idle();
        return user;
    }

    /** Follows aid as the signed-in user (accountrelation/save); following both ways makes friends. */
    protected static void follow(String aid) {
        ApiManager.getInstance().mApiServer.follow(PostJsonBody.create("{\"aid\":\"" + aid + "\",\"status\":\"1\"}")).blockingFirst();
    }

    /** Creates a group chat (join type 1) of the signed-in user with these members, signed as CreateGroupChatActivity does. */
    protected static String createGroup(String name, String... aids) {
        java.util.TreeMap<String, String> map = new java.util.TreeMap<>();
        map.put("ownerAid", UserInfoUtils.getUserId());
        map.put("name", name);
        map.put("joinType", "1");
        com.ixvalio.eg.utils.SignUtils.setBaseMap(RuntimeEnvironment.getApplication(), map);
        map.put("sign", com.ixvalio.eg.utils.SignUtils.getSignText(map));
        com.google.gson.JsonObject o = new com.google.gson.Gson().toJsonTree(map).getAsJsonObject();
        o.add("aids", new com.google.gson.Gson().toJsonTree(aids));
        return (String) ApiManager.getInstance().mApiServer.createGroup(PostJsonBody.create(o.toString())).blockingFirst().getData();
    }

    /** Creates a game room owned by the signed-in user, as CreateGameRoomActivity does (room/enter id "0"). */
    protected static RoomBean createRoom(String title) {
        String json = "{\"id\":\"0\",\"maxNum\":\"50\",\"title\":\"" + title + "\",\"icon\":\"\"}";
        return ApiManager.getInstance().mApiServer.enterRoom(PostJsonBody.create(json)).blockingFirst().getData();
    }

    /** Makes requests fail with a network error (a fresh client on a closed port) until StubServer.start() again. */
    protected static void offline() throws Exception {
        java.lang.reflect.Field f = ApiManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        System.setProperty("http.proxyPort", "1");
    }

    /** Grants what rooms ask for (storage, camera, microphone), as a user tapping Allow. */
    protected static void grantRoomPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }

    protected static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of type cls under root showing text (any text when null). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> cls, String text) {
        if (cls.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) return (T) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = find(((ViewGroup) root).getChildAt(i), cls, text);
            if (v != null) return v;
        }
        return null;
    }

    /** The window of the dialog shown last (pickers, MaterialDialog). */
    protected static View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Another phone: that user (IM name) hosts a voice room of n seats as VoiceRoomActivity does, on seat 0. */
    protected static TRTCVoiceRoom hostVoiceRoom(String userId, String name, String title, int seats) {
        ImStore.registerUser(userId, name, "", "sig");
        TRTCVoiceRoom u = TRTCVoiceRoom.newInstance();
        u.login(0, userId, null, null);
        int id = (userId + "_voice_room").hashCode() & 0x7FFFFFFF;
        RoomManager.getInstance().createRoom(id, "voiceRoom", new RoomManager.ActionCallback() {
            public void onSuccess() { }
            public void onFailed(int code, String msg) { }
        });
        TRTCVoiceRoomDef.RoomParam p = new TRTCVoiceRoomDef.RoomParam();
        p.roomName = title;
        p.seatCount = seats;
        u.createRoom(id, p, null);
        u.enterSeat(0, null);
        idle();
        return u;
    }
}
