/*
 * Binds FriendProfileActivity's mFriendProfile to the FriendProfileLayout with id friend_profile,
 * looked up in the window's decor view by default. unbind clears it.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;

public class FriendProfileActivity_ViewBinding implements Unbinder {
  private FriendProfileActivity target;

  public FriendProfileActivity_ViewBinding(FriendProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendProfileActivity_ViewBinding(FriendProfileActivity target, View source) {
    this.target = target;

    // Throws if no such id exists or the view is not a FriendProfileLayout.
    target.mFriendProfile = Utils.findRequiredViewAsType(source, R.id.friend_profile, "field 'mFriendProfile'", FriendProfileLayout.class);
  }

  @Override
  public void unbind() {
    FriendProfileActivity target = this.target;
    // A second unbind throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFriendProfile = null;
  }
}
