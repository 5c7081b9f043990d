/*
 * Binds the group-chat creation screen's views to the activity's fields and sends taps on the
 * join-type row to its onViewClicked handler. The one-argument constructor starts the lookup at
 * the activity window's decor view, so it must run after the layout has been set. The two-argument
 * form binds each field from the given root, and unbind reverses that work.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class CreateGroupChatActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CreateGroupChatActivity target;

  /**
   * Kept so unbind can detach the click listener from the join-type row.
   */
  private View llJoinTypeView;

  public CreateGroupChatActivity_ViewBinding(CreateGroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateGroupChatActivity_ViewBinding(final CreateGroupChatActivity target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mTvJoinType = Utils.findRequiredViewAsType(source, R.id.tv_join_type, "field 'mTvJoinType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_join_type, "field 'mLlJoinType' and method 'onViewClicked'");
    target.mLlJoinType = Utils.castView(view, R.id.ll_join_type, "field 'mLlJoinType'", LinearLayout.class);
    llJoinTypeView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreateGroupChatActivity target = this.target;
    // Because target is cleared before the fields, a repeated unbind fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mTvJoinType = null;
    target.mLlJoinType = null;
    target.mRv = null;

    llJoinTypeView.setOnClickListener(null);
    llJoinTypeView = null;
  }
}
