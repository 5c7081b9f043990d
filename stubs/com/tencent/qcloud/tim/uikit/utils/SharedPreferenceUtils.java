// Stands in for Tencent TUIKit: its preference helper.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.SharedPreferences;

public class SharedPreferenceUtils {

    /** The callers store strings. */
    public static void putData(SharedPreferences sp, String key, Object value) {
        sp.edit().putString(key, (String) value).apply();
    }
}
