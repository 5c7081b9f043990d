/*
 * Connects TimingPushEditActivity's annotated fields to views looked up under a root view, and
 * sends taps on the time text and the button to onViewClicked. unbind later clears those fields
 * and detaches both listeners.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.WeekSelectView;

public class TimingPushEditActivity_ViewBinding implements Unbinder {
  private TimingPushEditActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View tvTimeView;

  private View btnView;

  public TimingPushEditActivity_ViewBinding(TimingPushEditActivity target) {
    // With no root given, the lookup starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TimingPushEditActivity_ViewBinding(final TimingPushEditActivity target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    // A required lookup throws, naming the field and method, when the layout has no view with that
    // id.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwitchCompat.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mWsv = Utils.findRequiredViewAsType(source, R.id.wsv, "field 'mWsv'", WeekSelectView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimingPushEditActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mTvTime = null;
    target.mSw = null;
    target.mEtContent = null;
    target.mWsv = null;
    target.mBtn = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
