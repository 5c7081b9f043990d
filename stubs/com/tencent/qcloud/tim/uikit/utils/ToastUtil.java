// Stands in for Tencent TUIKit: toasts on the main thread.
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Looper;
import android.widget.Toast;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    private static void show(String message, int duration) {
        Runnable r = () -> Toast.makeText(TUIKit.getAppContext(), message, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else ImStore.post(r);
    }
}
