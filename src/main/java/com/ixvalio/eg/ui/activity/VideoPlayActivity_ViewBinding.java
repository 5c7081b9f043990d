/*
 * Looks up the three views of VideoPlayActivity by id under a root view and stores them in its
 * fields. unbind clears the fields again and throws if it is called a second time. No click
 * listeners are set here.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.ixvalio.eg.R;
import com.maning.imagebrowserlibrary.view.MNGestureView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // With no root given, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", JzvdStd.class);
    target.mnGestureView = Utils.findRequiredViewAsType(source, R.id.mnGestureView, "field 'mnGestureView'", MNGestureView.class);
    target.mRlBlackBg = Utils.findRequiredViewAsType(source, R.id.rl_black_bg, "field 'mRlBlackBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.mVideoPlayer = null;
    target.mnGestureView = null;
    target.mRlBlackBg = null;
  }
}
