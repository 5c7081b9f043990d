/*
 * Switches the status bar icons between dark and light through the decor view's system UI flags.
 */
package com.ixvalio.eg.utils;

import android.view.View;
import android.view.Window;

public class StatusbarColorUtils {

    /**
     * dark 为 true 时状态栏图标为深色
     */
    public static void setStatusBarDarkIcon(Window window, boolean dark) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; the other flags are kept. Setting the bit gives
        // dark icons.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
