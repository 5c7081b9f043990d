/*
 * Binds StarFragment's title bar and grid RecyclerView fields to views in the inflated layout, and
 * sets them to null in unbind. No click listeners are bound here. The required-view lookups throw
 * if either view is missing or has the wrong type.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class StarFragment_ViewBinding implements Unbinder {
  private StarFragment target;

  public StarFragment_ViewBinding(StarFragment target, View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StarFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mRv = null;
  }
}
