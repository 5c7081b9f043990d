/*
 * Assigns SelectImageActivity's title bar and list fields from views under a root view, the
 * window's decor view when only the activity is given. No click listeners are bound here, so
 * unbind only nulls the two fields. A second unbind call throws because target is already null.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class SelectImageActivity_ViewBinding implements Unbinder {
  private SelectImageActivity target;

  public SelectImageActivity_ViewBinding(SelectImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectImageActivity_ViewBinding(SelectImageActivity target, View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mRv = null;
  }
}
