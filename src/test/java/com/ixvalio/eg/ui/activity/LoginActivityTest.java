/*
 * Drives the login screen through SMS, WeChat, QQ and Alipay sign-in, along with its error toasts,
 * its agreement links and back. The @Before method builds a fresh LoginActivity through a
 * controller, which wechatLogin later uses to deliver a new intent. smsLogin types a phone,
 * requests a code, reads the code from StubServer and submits. next() then checks that the screen
 * finished and that ImStore's logged-in user equals the app's user id. A new account goes on to
 * AccountInfoEditActivity, and an account that already has a profile goes to MainActivity.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.ixvalio.eg.wxapi.WXEntryActivity;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

public class LoginActivityTest extends AppTestCase {
    /**
     * Kept so a test can send newIntent to the same activity.
     */
    private ActivityController<LoginActivity> ctrl;
    private LoginActivity login;

    @Before
    public void open() {
        ctrl = Robolectric.buildActivity(LoginActivity.class).setup();
        login = ctrl.get();
        // Runs pending tasks so the screen's start-up work finishes before a test acts.
        idle();
    }

    private void type(int id, String s) {
        ((EditText) login.findViewById(id)).setText(s);
    }

    /** After the IM login the success dialog shows 1 s, then the next screen opens. */
    private Intent next() {
        idleFor(1000);
        Intent next = nextActivity();
        assertTrue(login.isFinishing());
        assertEquals(UserInfoUtils.getUserId(), ImStore.loginUser());
        return next;
    }

    private Intent smsLogin(String phone) {
        type(R.id.et_tel, phone);
        click(login, R.id.tv_get_code);
        // The code is read from StubServer after it has been requested.
        type(R.id.et_code, StubServer.smsCode(phone));
        click(login, R.id.btn);
        return next();
    }

    @Test
    public void smsNewUserGoesToProfileKnownUserToMain() {
        Intent next = smsLogin("13800000000");
        // After the one second that next() waits, the countdown reads 59s and the code button
        // stays disabled.
        assertEquals("59s", text(login.getWindow().getDecorView(), R.id.tv_get_code));
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());
        assertEquals(AccountInfoEditActivity.class.getName(), next.getComponent().getClassName());
        // The used code is gone from StubServer, so it cannot be reused.
        assertNull(StubServer.smsCode("13800000000"));
        // After 60 s more the countdown is over and the label returns to 获取验证码.
        idleFor(60000);
        assertEquals("获取验证码", text(login.getWindow().getDecorView(), R.id.tv_get_code));
        // Gives the account a name, so the second SMS login with the same phone goes to
        // MainActivity.
        ApiManager.getInstance().mApiServer.changeAccountInfo(PostJsonBody.create("{\"name\":\"小明\",\"headImg\":\"h\",\"sex\":\"0\"}")).blockingFirst();
        // Builds a new LoginActivity, which replaces login and ctrl.
        open();
        assertEquals(MainActivity.class.getName(), smsLogin("13800000000").getComponent().getClassName());
    }

    /** Empty phone (code request and login), empty code, wrong code: the toast, no request past it, no next screen. */
    @Test
    public void smsErrors() {
        click(login, R.id.tv_get_code);
        assertEquals("手机号码不能为空", toast());
        click(login, R.id.btn);
        assertEquals("手机号码不能为空", toast());
        type(R.id.et_tel, "13800000000");
        click(login, R.id.btn);
        assertEquals("验证码不能为空", toast());
        // The failed attempts requested no code, so StubServer has none for this phone yet.
        assertNull(StubServer.smsCode("13800000000"));
        click(login, R.id.tv_get_code);
        // Prefixing x turns the real code into a wrong one.
        type(R.id.et_code, "x" + StubServer.smsCode("13800000000"));
        click(login, R.id.btn);
        assertEquals("验证码错误", toast());
        assertFalse(UserInfoUtils.isLogin());
        assertNull(nextActivity());
    }

    /** The server signs in but the IM service refuses the user: the IM error toast, the screen stays. */
    @Test
    public void imLoginRefused() {
        type(R.id.et_tel, "13800000000");
        click(login, R.id.tv_get_code);
        type(R.id.et_code, StubServer.smsCode("13800000000"));
        login.findViewById(R.id.btn).performClick();
        // The reset runs after the tap but before idleFor lets the queued work run, so the IM
        // login that follows the server login is refused.
        ImStore.reset();
        idleFor(1000);
        assertTrue(toast().startsWith("登录失败, errCode = "));
        assertFalse(login.isFinishing());
        assertNull(nextActivity());
    }

    /** No WeChat app: the toast. Then WeChat's auth answer (sent as the SDK sends it) reaches WXEntryActivity. */
    @Test
    public void wechatLogin() {
        // With no WeChat app installed, the tap only shows the toast.
        click(login, R.id.tv_wx_login);
        assertEquals("您还未安装微信客户端！", toast());
        // Builds the auth response as the WeChat SDK delivers it: resp.code is the value expected
        // back, the bundle carries the response fields and the token key, and the send targets
        // this app's package.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // WXEntryActivity handles the response, finishes, and starts an intent that carries the
        // code as key_code.
        WXEntryActivity entry = start(WXEntryActivity.class, nextActivity());
        assertTrue(entry.isFinishing());
        Intent back = nextActivity();
        assertEquals("wx-code-1", back.getStringExtra("key_code"));
        // Delivering that intent to the existing login screen as a new intent continues the
        // sign-in with the code.
        ctrl.newIntent(back);
        idle();
        assertEquals(AccountInfoEditActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void qqLogin() {
        click(login, R.id.tv_qq_login);
        Intent next = next();
        assertEquals(AccountInfoEditActivity.class.getName(), next.getComponent().getClassName());
        // The QQ login hands the profile screen a default name starting with QQ用户.
        assertTrue(next.getStringExtra("key_name").startsWith("QQ用户"));
    }

    /** AuthTask runs on its own thread; its answer comes back through the handler. */
    @Test
    public void alipayLogin() throws InterruptedException {
        click(login, R.id.tv_ali_login);
        // Polls up to 60 times at 50 ms of real time each, about 3 s, and idles the main looper
        // each time so the handler can deliver the AuthTask answer.
        for (int i = 0; i < 60 && !UserInfoUtils.isLogin(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(AccountInfoEditActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Agreement spans open WebActivity; back exits the app. */
    @Test
    public void spansAndBack() {
        TextView tv = login.findViewById(R.id.tv_user_agreement);
        Spanned sp = (Spanned) tv.getText();
        String[] titles = {"用户协议", "隐私政策"};
        ClickableSpan[] links = sp.getSpans(0, sp.length(), ClickableSpan.class);
        // Each of the first two clickable spans must cover its title, and clicking it must pass
        // that same title as key_title.
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], sp.subSequence(sp.getSpanStart(links[i]), sp.getSpanEnd(links[i])).toString());
            links[i].onClick(tv);
            assertEquals(titles[i], nextActivity().getStringExtra("key_title"));
        }
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
