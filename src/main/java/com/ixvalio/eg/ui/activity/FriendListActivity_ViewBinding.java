/*
 * Binds FriendListActivity's title bar and recycler view fields to views under the given root,
 * using the window's decor view when none is given. unbind clears both fields.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class FriendListActivity_ViewBinding implements Unbinder {
  private FriendListActivity target;

  public FriendListActivity_ViewBinding(FriendListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendListActivity_ViewBinding(FriendListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view's type differs from the field's.
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mIrc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'mIrc'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendListActivity target = this.target;
    // A second unbind throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mIrc = null;
  }
}
