/*
 * Shows short or long toasts using the application context from AppUtils, so callers need no
 * Context; the calling thread must have a Looper.
 */
package com.ixvalio.eg.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
