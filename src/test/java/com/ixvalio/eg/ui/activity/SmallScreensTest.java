/*
 * Covers four small screens: the web page opened from the login screen's agreement text, the video
 * player with its two ways of closing, release of the current player when the video screen is torn
 * down, and the pay callback screen. Each test reaches its screen either through an intent another
 * screen produced or by a direct start. It checks state through Robolectric shadows (the loaded
 * URL, log entries) or through the player's static CURRENT_JZVD.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class SmallScreensTest extends AppTestCase {

    @Test
    public void webActivityShowsTitleAndLoadsUrl() {
        TextView agreement = start(LoginActivity.class).findViewById(R.id.tv_user_agreement);
        ((Spanned) agreement.getText()).getSpans(16, 20, ClickableSpan.class)[0].onClick(agreement);
        WebActivity a = start(WebActivity.class, nextActivity());
        assertEquals("隐私政策", text(a.getWindow().getDecorView(), R.id.tv_title));
        WebView web = a.findViewById(R.id.web_view);
        // The WebView shadow records the last URL handed to the view, which is what is compared
        // here.
        assertEquals("http://web.app.example/file/privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * Starts the player with a fixed path in key_path; the tests check only the URL the player
     * took as its data source.
     */
    private VideoPlayActivity video() {
        return start(VideoPlayActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("key_path", "/data/v.mp4"));
    }

    /**
     * Builds a one-pointer event at x 10 and the given y, with down time 0 and event time now, and
     * dispatches it straight to the view.
     */
    private static void touch(View v, int action, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void videoPlaysKeyPathAndClosesByBackOrSwipe() {
        VideoPlayActivity a = video();
        JzvdStd player = a.findViewById(R.id.video_player);
        assertEquals("/data/v.mp4", player.jzDataSource.getCurrentUrl());
        player.backButton.performClick();
        assertTrue(a.isFinishing());
        a = video();
        View gesture = a.findViewById(R.id.mnGestureView);
        touch(gesture, MotionEvent.ACTION_DOWN, 100);
        // Dragging from y 100 to y 900 fades the black background to alpha 0.3 (within 0.01) while
        // the finger is still down, and lifting there closes the screen.
        touch(gesture, MotionEvent.ACTION_MOVE, 900);
        assertEquals(0.3f, a.findViewById(R.id.rl_black_bg).getAlpha(), 0.01f);
        touch(gesture, MotionEvent.ACTION_UP, 900);
        assertTrue(a.isFinishing());
    }

    @Test
    public void closedVideoScreenReleasesItsPlayer() {
        // Built with an ActivityController instead of start() so the test can drive pause, stop
        // and destroy itself.
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("key_path", "/data/v.mp4")).setup();
        JzvdStd player = c.get().findViewById(R.id.video_player);
        // While the screen is up, its player is the static current player.
        assertEquals(player, Jzvd.CURRENT_JZVD);
        player.backButton.performClick();
        c.pause().stop().destroy();
        // After the back click and the teardown calls, no current player remains.
        assertNull(Jzvd.CURRENT_JZVD);
    }

    @Test
    public void wxPayEntryLogsTheResponseAndFinishes() {
        WXPayEntryActivity a = start(WXPayEntryActivity.class);
        // The screen stays open until a response is delivered.
        assertFalse(a.isFinishing());
        PayResp resp = new PayResp();
        // The error code is only checked as text echoed in the log line under the 微信 tag.
        resp.errCode = -2;
        a.onResp(resp);
        assertEquals("onResp: -2", ShadowLog.getLogsForTag("微信").get(0).msg);
        assertTrue(a.isFinishing());
    }
}
