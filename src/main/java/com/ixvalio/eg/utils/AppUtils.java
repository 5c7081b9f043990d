/*
 * Static shortcuts for resource lookups, status bar height, this package's version info and
 * clipboard copying. The methods without a Context parameter use the application context from
 * App.getContext().
 */
package com.ixvalio.eg.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ixvalio.eg.base.App;

public class AppUtils {

    public static Context getContext() {
        return App.getContext();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public static String getString(int strRes) {
        return getContext().getString(strRes);
    }

    public static int getDimension2Int(int dimenRes) {
        // getDimension returns pixels as a float and the cast truncates: 10.7 px becomes 10.
        return (int) getContext().getResources().getDimension(dimenRes);
    }

    public static int getStatusHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; a result of 0 means it was
        // not found, and the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looks up this app's own package; the checked exception is rethrown unchecked instead
            // of returning null to callers.
            throw new IllegalStateException(e);
        }
    }

    public static void copy2clipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the copied content is the text argument.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
