/*
 * Runs a once-per-second countdown on a TextView: it disables the view, shows the seconds left,
 * and at the end restores the original text and enables the view.
 */
package com.ixvalio.eg.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils {

    /**
     * 验证码倒计时：期间按钮不可点，结束后恢复原文字
     */
    public static void downTime(final TextView view, int seconds) {
        // Captured before the first tick overwrites it, so onFinish can restore the label.
        final CharSequence text = view.getText();
        view.setEnabled(false);
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so that ticks arriving slightly late still show the full count: 59,980
                // ms left shows "60s".
                view.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
            }
        }.start();
    }
}
