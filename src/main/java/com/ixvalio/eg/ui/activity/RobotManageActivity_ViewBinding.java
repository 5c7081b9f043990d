/*
 * Binds a RobotManageActivity's title bar, list and button fields to views found under a root
 * view. Button clicks go through a debouncing listener to the activity's onViewClicked. The
 * one-argument constructor uses the window's decor view as that root. unbind nulls the fields and
 * detaches the listener, and throws if the bindings were already cleared.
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

public class RobotManageActivity_ViewBinding implements Unbinder {
  private RobotManageActivity target;

  private View btnView;

  public RobotManageActivity_ViewBinding(RobotManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RobotManageActivity_ViewBinding(final RobotManageActivity target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    // Kept so unbind can remove the click listener from this same view after the activity's field
    // is nulled.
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
    RobotManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mRv = null;
    target.mBtn = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
