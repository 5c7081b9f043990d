/*
 * Binds BlackListActivity's title bar and ContactListView fields from the layout, with no click
 * handlers. unbind nulls both fields and refuses to run twice.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

public class BlackListActivity_ViewBinding implements Unbinder {
  private BlackListActivity target;

  public BlackListActivity_ViewBinding( BlackListActivity target) {
    // Defaults the lookup root to the window's decor view, so ids anywhere in the activity layout
    // resolve.
    this( target, target.getWindow().getDecorView());
  }

  public BlackListActivity_ViewBinding(BlackListActivity target,
      View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb,"field 'mNtb'", NormalTitleBar.class);
    target.mBlackList = Utils.findRequiredViewAsType(source, R.id.black_list,"field 'mBlackList'", ContactListView.class);
  }

  @Override
  public void unbind() {
    BlackListActivity target = this.target;
    // Throws if the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.mNtb = null;
    target.mBlackList = null;
  }
}
