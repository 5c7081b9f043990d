/*
 * Binds MineOldFragment's title bar, list and button fields to views in the inflated layout, and
 * routes clicks on the button to onViewClicked. unbind undoes all of this. The required-view
 * lookups throw if a view id is missing or has the wrong type, so the layout and the field types
 * must match.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class MineOldFragment_ViewBinding implements Unbinder {
  private MineOldFragment target;

  /**
   * The button view is kept so unbind can remove its click listener after the fragment's fields
   * are cleared.
   */
  private View btnView;

  public MineOldFragment_ViewBinding(final MineOldFragment target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    btnView = view;
    // The debouncing listener drops taps that follow in quick succession, so a fast double tap
    // opens the editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineOldFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mRv = null;
    target.mBtn = null;

    // Removing the listener drops the anonymous callback's hold on the fragment.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
