/*
 * Drives RxSubscribe with real stub-server responses and with direct onError calls, checking which
 * of onSuccess or onFailed runs and what a failure changes. A result code of 200 delivers data.
 * Code 90009 also logs the user out, toasts and opens the login screen. Other codes, and HTTP or
 * network errors, only produce an ErrorBean.
 */
package com.ixvalio.eg.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.bean.AccountInfoBean;
import com.ixvalio.eg.bean.ConfigBean;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.ResultBean;
import com.ixvalio.eg.ui.activity.LoginActivity;
import com.ixvalio.eg.utils.UserInfoUtils;

import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import stubserver.StubServer;

public class RxSubscribeTest extends AppTestCase {

    /**
     * Keeps the last success value and the last error so a test can assert on whichever callback
     * ran.
     */
    static class Rec<T> extends RxSubscribe<T> {
        T data;
        ErrorBean err;

        @Override
        protected void onSuccess(T d) {
            data = d;
        }

        @Override
        protected void onFailed(ErrorBean e) {
            err = e;
        }
    }

    /**
     * Applies the app's scheduler transform and then idles the main looper, so the callbacks have
     * run before the recorder is returned.
     */
    private static <T> Rec<T> call(Observable<ResultBean<T>> o) {
        Rec<T> rec = new Rec<>();
        o.compose(RxHelper.<T>rxSchedulerHelper()).subscribe(rec);
        idle();
        return rec;
    }

    @Test
    public void code200GivesData() {
        Rec<List<ConfigBean>> rec = call(ApiManager.getInstance().mApiServer.getConfig());
        assertNull(rec.err);
        assertEquals("app_group_name", rec.data.get(0).getParamKey());
    }

    // the server forgets the session, so the stored token is unknown: 90009
    @Test
    public void unknownTokenLogsOut() {
        login("13800000011");
        // Resetting the stub server drops the session that login created, while the app still
        // sends its stored token.
        StubServer.reset();
        Rec<AccountInfoBean> rec = call(ApiManager.getInstance().mApiServer.getAccountInfo());
        assertEquals(90009, rec.err.getCode());
        assertNull(rec.data);
        assertEquals("登录超时,请重新登录", toast());
        assertFalse(UserInfoUtils.isLogin());
        // Logout leaves the stored user id as the empty string.
        assertEquals("", UserInfoUtils.getUserId());
        Intent next = nextActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void otherCodeFails() {
        // Requests a code for the phone first, so the login below fails on the wrong code value
        // "x".
        ApiManager.getInstance().mApiServer.getCode("13800000012").blockingFirst();
        Map<String, String> map = new HashMap<>();
        map.put("phone", "13800000012");
        map.put("code", "x");
        Rec<?> rec = call(ApiManager.getInstance().mApiServer.login(PostJsonBody.create(new Gson().toJson(map))));
        assertEquals(400, rec.err.getCode());
        assertEquals("验证码错误", rec.err.getMsg());
        assertFalse(UserInfoUtils.isLogin());
    }

    @Test
    public void httpAndNetworkErrors() {
        Rec<Object> rec = new Rec<>();
        String body = "{\"error_code\":90009,\"message\":\"token失效\",\"request_url\":\"/account/accountinfo\"}";
        // A 401 whose JSON body carries error_code and message is parsed into the ErrorBean. This
        // path shows a shorter toast than the result-code path.
        rec.onError(new HttpException(Response.error(401, ResponseBody.create(MediaType.parse("application/json"), body))));
        assertEquals(90009, rec.err.getCode());
        assertEquals("token失效", rec.err.getMsg());
        assertEquals("登录超时", toast());
        // A body that is not JSON falls back to code -1 with the generic network message.
        rec.onError(new HttpException(Response.error(502, ResponseBody.create(MediaType.parse("text/html"), "<html/>"))));
        assertEquals(-1, rec.err.getCode());
        assertEquals("网络错误", rec.err.getMsg());
        // Cleared so the next assertions prove the IOException set a fresh error instead of
        // leaving the previous one.
        rec.err = null;
        rec.onError(new IOException("unreachable"));
        assertEquals(-1, rec.err.getCode());
        assertEquals("网络错误", rec.err.getMsg());
    }
}
