// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask. No Alipay app and no outside host: authV2 answers as if
// the user approved the request in authInfo (app_id, scope, target_id), with a user_id derived from the app id and
// this install's id and a fresh auth_code.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> info = new HashMap<>();
        for (String pair : (authInfo == null ? "" : authInfo).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) info.put(pair.substring(0, i), pair.substring(i + 1));
        }
        Map<String, String> result = new HashMap<>();
        String appId = info.get("app_id");
        if (TextUtils.isEmpty(appId)) {
            result.put("resultStatus", "4000");
            result.put("memo", "授权参数错误: 缺少 app_id");
            result.put("result", "");
            return result;
        }
        SharedPreferences sp = activity.getSharedPreferences("alipay_sdk", Context.MODE_PRIVATE);
        String installId = sp.getString("install_id", null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            sp.edit().putString("install_id", installId).apply();
        }
        String userId = String.format("2088%012d", Math.floorMod(UUID.nameUUIDFromBytes((appId + ":" + installId).getBytes()).getMostSignificantBits(), 1000000000000L));
        result.put("resultStatus", "9000");
        result.put("memo", "处理成功");
        result.put("result", "success=true&result_code=200&app_id=" + appId
                + "&auth_code=" + UUID.randomUUID().toString().replace("-", "")
                + "&scope=" + info.get("scope") + "&user_id=" + userId
                + "&target_id=" + info.get("target_id"));
        return result;
    }
}
