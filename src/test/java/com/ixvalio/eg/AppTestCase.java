package com.ixvalio.eg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvalio.eg.bean.UserBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
}
