/*
 * ButterKnife binding for ChatSettingActivity. Creating it assigns the title bar and news switch
 * fields and routes clicks on four text views to onViewClicked; unbind undoes all of this. The
 * one-argument constructor binds against the window's decor view.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class ChatSettingActivity_ViewBinding implements Unbinder {
  private ChatSettingActivity target;

  private View tvCustomReplyView;

  private View tvWeatherView;

  private View tvStarView;

  private View tvInitiativeMsgView;

  public ChatSettingActivity_ViewBinding(ChatSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatSettingActivity_ViewBinding(final ChatSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source, so changing the layout
    // without updating these ids fails at bind time.
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mSwNews = Utils.findRequiredViewAsType(source, R.id.sw_news, "field 'mSwNews'", SwitchCompat.class);
    // One debouncing listener is shared by all four views. onViewClicked receives the clicked view
    // and must tell the views apart by id, and rapid repeat taps are dropped.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.tv_custom_reply, "method 'onViewClicked'");
    tvCustomReplyView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_weather, "method 'onViewClicked'");
    tvWeatherView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_star, "method 'onViewClicked'");
    tvStarView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_initiative_msg, "method 'onViewClicked'");
    tvInitiativeMsgView = view;
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    ChatSettingActivity target = this.target;
    // A second unbind throws because the first one cleared target, so each binding can be used
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mSwNews = null;

    tvCustomReplyView.setOnClickListener(null);
    tvCustomReplyView = null;
    tvWeatherView.setOnClickListener(null);
    tvWeatherView = null;
    tvStarView.setOnClickListener(null);
    tvStarView = null;
    tvInitiativeMsgView.setOnClickListener(null);
    tvInitiativeMsgView = null;
  }
}
