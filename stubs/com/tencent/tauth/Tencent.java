// Stand-in for the QQ Open SDK's com.tencent.tauth.Tencent. No QQ app and no outside host: login answers as if the
// user approved, with an openid derived from the app id and this install's id and a fresh access token; shares answer
// through the listener; isQQInstalled asks the package manager.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class Tencent {
    private final Context context;
    private final QQToken token;

    private Tencent(String appId, Context context) {
        this.context = context.getApplicationContext();
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * The authority argument is ignored here, while the QQ Open SDK uses it as the FileProvider
     * authority for shared files.
     */
    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId, context);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        SharedPreferences sp = context.getSharedPreferences("tencent_open", Context.MODE_PRIVATE);
        String installId = sp.getString("install_id", null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            sp.edit().putString("install_id", installId).apply();
        }
        try {
            StringBuilder openId = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((token.getAppId() + ":" + installId).getBytes(StandardCharsets.UTF_8))) {
                openId.append(String.format("%02X", b));
            }
            answer(listener, new JSONObject().put("ret", 0).put("openid", openId.toString())
                    .put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase())
                    .put("expires_in", "7776000"));
        } catch (Exception e) {
            answer(listener, new UiError(-4, e.getMessage(), null));
        }
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    /**
     * The only check made here is for targetUrl, and no QQ or Qzone screen opens, unlike the SDK,
     * which hands the share to QQ.
     */
    private void share(Bundle params, IUiListener listener) {
        if (TextUtils.isEmpty(params.getString("targetUrl"))) {
            answer(listener, new UiError(-6, "传入参数有误: targetUrl 为空", null));
            return;
        }
        try {
            answer(listener, new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            answer(listener, new UiError(-4, e.getMessage(), null));
        }
    }

    /** Results come straight through the listener here, so there is never an activity result to read. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void answer(IUiListener listener, Object result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result instanceof UiError) listener.onError((UiError) result);
            else listener.onComplete(result);
        });
    }
}
