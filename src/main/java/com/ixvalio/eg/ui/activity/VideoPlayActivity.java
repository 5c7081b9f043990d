/*
 * Plays the video at the path passed as "key_path" in full screen. initView starts playback, shows
 * the back button below the status bar and hides the fullscreen button. init then sets up the
 * gesture view, so that dragging fades the black background and a downward swipe closes the
 * screen. onDestroy releases all players.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.utils.AppUtils;
import com.maning.imagebrowserlibrary.view.MNGestureView;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.video_player)
    JzvdStd mVideoPlayer;
    @BindView(R.id.mnGestureView)
    MNGestureView mnGestureView;
    @BindView(R.id.rl_black_bg)
    RelativeLayout mRlBlackBg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String path = bundle.getString("key_path");
            // The video is given an empty title. Without extras no video is set up, but the
            // controls are still configured.
            mVideoPlayer.setUp(path, "");
            mVideoPlayer.startVideo();
        }
        mVideoPlayer.backButton.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoPlayer.backButton.getLayoutParams();
        // A top margin equal to the status bar height keeps the back button from sitting under the
        // status bar.
        layoutParams.setMargins(0, AppUtils.getStatusHeight(mContext), 0, 0);
        mVideoPlayer.fullscreenButton.setVisibility(View.GONE);
        mVideoPlayer.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hideStatusBg();
        init();
    }

    private void init() {
        mnGestureView.setOnGestureListener(new MNGestureView.OnCanSwipeListener() {
            //Android 8.0 上不允许滑动关闭
            @Override
            public boolean canSwipe() {
                // Swipe-to-close is off only when the API level equals VERSION_CODES.O; later
                // versions still allow it.
                return Build.VERSION.SDK_INT != Build.VERSION_CODES.O;
            }
        });
        mnGestureView.setOnSwipeListener(new MNGestureView.OnSwipeListener() {
            @Override
            public void onSwiping(float deltaY) {
                // Alpha fades with drag distance and is held between 0.3 and 1: deltaY 0 gives 1,
                // 250 gives 0.5, and 350 or more gives 0.3. A negative deltaY would go above 1 and
                // is held at 1.
                float mAlpha = 1 - deltaY / 500;
                if (mAlpha < 0.3) {
                    mAlpha = 0.3f;
                }
                if (mAlpha > 1) {
                    mAlpha = 1f;
                }
                mRlBlackBg.setAlpha(mAlpha);
            }

            @Override
            public void downSwipe() {
                finish();
            }

            // Nothing happens when a swipe goes past its limit.
            @Override
            public void overSwipe() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video the player library is still tracking when the screen goes away.
        Jzvd.releaseAllVideos();
    }

}
