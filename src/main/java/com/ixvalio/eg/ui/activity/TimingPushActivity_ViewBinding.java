/*
 * Attaches TimingPushActivity to its layout with ButterKnife. It fills the title bar, list and
 * button fields, and sends button clicks to onViewClicked through a debouncing listener that
 * ignores rapid repeat taps. The one-argument constructor looks views up from the window decor
 * view. unbind clears the fields and the button's listener, and throws if called a second time.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class TimingPushActivity_ViewBinding implements Unbinder {
  private TimingPushActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the button.
   */
  private View btnView;

  public TimingPushActivity_ViewBinding(TimingPushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimingPushActivity_ViewBinding(final TimingPushActivity target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TimingPushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mRv = null;
    target.mBtn = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
