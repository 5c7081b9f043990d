/*
 * Binds GroupMemberManagerActivity's title bar and list fields to views found by id under a root
 * view, and nulls them in unbind. No listeners are set here. A second unbind throws
 * IllegalStateException.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class GroupMemberManagerActivity_ViewBinding implements Unbinder {
  private GroupMemberManagerActivity target;

  public GroupMemberManagerActivity_ViewBinding(GroupMemberManagerActivity target) {
    // Uses the decor view as root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberManagerActivity_ViewBinding(GroupMemberManagerActivity target, View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupMemberManagerActivity target = this.target;
    // Guards against a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mRv = null;
  }
}
