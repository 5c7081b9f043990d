/*
 * Binds VoiceFragment's title bar, room grid and iv_random image fields to views in the inflated
 * layout, and routes taps on the image to onViewClicked, which reloads the room list. unbind
 * clears the fields and removes the listener. The required-view lookups throw if a view is missing
 * or has the wrong type.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class VoiceFragment_ViewBinding implements Unbinder {
  private VoiceFragment target;

  /**
   * The image view is kept so unbind can remove its click listener after the fragment's fields are
   * set to null.
   */
  private View ivRandomView;

  public VoiceFragment_ViewBinding(final VoiceFragment target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_random, "field 'mIvRandom' and method 'onViewClicked'");
    target.mIvRandom = Utils.castView(view, R.id.iv_random, "field 'mIvRandom'", ImageView.class);
    ivRandomView = view;
    // The debouncing listener ignores taps that follow in quick succession, so a fast double tap
    // starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VoiceFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mRv = null;
    target.mIvRandom = null;

    ivRandomView.setOnClickListener(null);
    ivRandomView = null;
  }
}
