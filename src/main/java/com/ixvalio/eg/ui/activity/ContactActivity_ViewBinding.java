/*
 * Wires ContactActivity's annotated fields to views in its layout, routes taps on the group row to
 * onViewClicked, and undoes both in unbind. Each lookup is required, so a missing id or a wrong
 * view type fails during binding rather than later as a null field.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.LoadingTips;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View viewLlGroup;

  public ContactActivity_ViewBinding(ContactActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.ll_group, "field 'mLlGroup' and method 'onViewClicked'");
    target.mLlGroup = Utils.castView(view, R.id.ll_group, "field 'mLlGroup'", LinearLayout.class);
    // Kept so unbind can detach the click listener.
    viewLlGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLoadedTips = Utils.findRequiredViewAsType(source, R.id.loadedTips, "field 'mLoadedTips'", LoadingTips.class);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mRv = null;
    target.mLlGroup = null;
    target.mLoadedTips = null;

    viewLlGroup.setOnClickListener(null);
    viewLlGroup = null;
  }
}
