// Stands in for Tencent TUIKit: init and login against the in-process ImStore.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {
    private static Context sAppContext;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /** Succeeds only for the userSig registered for that user (ImStore.registerUser). */
    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        boolean ok = ImStore.login(userid, usersig);
        ImStore.post(() -> {
            if (ok) callback.onSuccess(null);
            else callback.onError("TUIKit", 70013, "userSig invalid");
        });
    }
}
