/*
 * Looks up the single required ContactLayout for ContactOldActivity, from its decor view by
 * default, and clears the field in unbind. A second unbind throws because target is already null.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;

public class ContactOldActivity_ViewBinding implements Unbinder {
  private ContactOldActivity target;

  public ContactOldActivity_ViewBinding(ContactOldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactOldActivity_ViewBinding(ContactOldActivity target, View source) {
    this.target = target;

    target.mContactLayout = Utils.findRequiredViewAsType(source, R.id.contact_layout, "field 'mContactLayout'", ContactLayout.class);
  }

  @Override
  public void unbind() {
    ContactOldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactLayout = null;
  }
}
