/*
 * Connects CreateGameRoomActivity to its layout. The constructor looks up each required view by id
 * and casts it into the activity's fields. It also gives eight clickable views a
 * DebouncingOnClickListener that forwards every click to onViewClicked, where the view id picks
 * the action. unbind() reverses this once by nulling the fields and detaching every listener;
 * target is cleared first, so a second call fails.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class CreateGameRoomActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null state is how a repeated unbind is detected.
   */
  private CreateGameRoomActivity target;

  /**
   * These view references are kept only so unbind() can detach their listeners.
   */
  private View ivIconView;
  private View btnView;
  private View wxFriendView;
  private View wxCircleView;
  private View qqZoneView;
  private View qqFriendView;
  private View tvIconView;
  private View ivRandomView;

  public CreateGameRoomActivity_ViewBinding(CreateGameRoomActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CreateGameRoomActivity_ViewBinding(final CreateGameRoomActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here with the quoted description, so a renamed id in the layout fails at
    // bind time rather than later.
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon' and method 'onViewClicked'");
    target.mIvIcon = Utils.castView(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    ivIconView = view;
    // Every listener forwards to the same onViewClicked; the debouncing listener suppresses rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_friend, "field 'mTvWxFriend' and method 'onViewClicked'");
    target.mTvWxFriend = Utils.castView(view, R.id.tv_wx_friend, "field 'mTvWxFriend'", TextView.class);
    wxFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_circle, "field 'mTvWxCircle' and method 'onViewClicked'");
    target.mTvWxCircle = Utils.castView(view, R.id.tv_wx_circle, "field 'mTvWxCircle'", TextView.class);
    wxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq_zone, "field 'mTvQqZone' and method 'onViewClicked'");
    target.mTvQqZone = Utils.castView(view, R.id.tv_qq_zone, "field 'mTvQqZone'", TextView.class);
    qqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq_friend, "field 'mTvQqFriend' and method 'onViewClicked'");
    target.mTvQqFriend = Utils.castView(view, R.id.tv_qq_friend, "field 'mTvQqFriend'", TextView.class);
    qqFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_icon and iv_random are only listened to; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_icon, "method 'onViewClicked'");
    tvIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_random, "method 'onViewClicked'");
    ivRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateGameRoomActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mIvIcon = null;
    target.mEtName = null;
    target.mEtNum = null;
    target.mBtn = null;
    target.mTvWxFriend = null;
    target.mTvWxCircle = null;
    target.mTvQqZone = null;
    target.mTvQqFriend = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    wxFriendView.setOnClickListener(null);
    wxFriendView = null;
    wxCircleView.setOnClickListener(null);
    wxCircleView = null;
    qqZoneView.setOnClickListener(null);
    qqZoneView = null;
    qqFriendView.setOnClickListener(null);
    qqFriendView = null;
    tvIconView.setOnClickListener(null);
    tvIconView = null;
    ivRandomView.setOnClickListener(null);
    ivRandomView = null;
  }
}
