/*
 * Binds ChatFragment's layout views to its fields and routes clicks on four views to
 * onViewClicked, then undoes all of it in unbind. The constructor looks up each view by id and
 * fails when a required view is missing or has the wrong type. It keeps the clickable views so
 * unbind can detach their listeners. unbind works only once.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.GameSelectView;
import com.ixvalio.eg.ui.view.GameView;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. Once it is null, a further unbind call throws.
   */
  private ChatFragment target;

  private View ivGameView;

  private View ivSettingView;

  private View tvBackView;

  private View ivShareView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'mChatLayout'", ChatLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // The game icon serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_game, "field 'mIvGame' and method 'onViewClicked'");
    target.mIvGame = Utils.castView(view, R.id.iv_game, "field 'mIvGame'", ImageView.class);
    ivGameView = view;
    // The debouncing listener drops a click that follows another too quickly, then forwards the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGameSelect = Utils.findRequiredViewAsType(source, R.id.game_select, "field 'mGameSelect'", GameSelectView.class);
    target.mGameView = Utils.findRequiredViewAsType(source, R.id.game_view, "field 'mGameView'", GameView.class);
    // Back and share have no fields, so they are kept only to clear their listeners later.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatLayout = null;
    target.mTvTitle = null;
    target.mIvGame = null;
    target.mIvSetting = null;
    target.mGameSelect = null;
    target.mGameView = null;

    // Clearing the listeners drops the anonymous callbacks that reference the fragment.
    ivGameView.setOnClickListener(null);
    ivGameView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
