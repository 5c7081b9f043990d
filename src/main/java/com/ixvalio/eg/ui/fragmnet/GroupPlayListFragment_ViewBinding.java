/*
 * Binds the fragment's views after the layout is inflated. It fills the list, loading-tips and
 * random-button fields and routes button clicks to onViewClicked through a debouncing listener.
 * unbind clears those fields and the listener, and it works only once.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.LoadingTips;

public class GroupPlayListFragment_ViewBinding implements Unbinder {
  private GroupPlayListFragment target;

  private View ivRandomView;

  /**
   * Each required lookup throws when its id is missing or of the wrong type, and the message names
   * the field being bound.
   */
  public GroupPlayListFragment_ViewBinding(final GroupPlayListFragment target, View source) {
    this.target = target;

    target.mIrc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'mIrc'", IRecyclerView.class);
    target.mLoadedTips = Utils.findRequiredViewAsType(source, R.id.loadedTips, "field 'mLoadedTips'", LoadingTips.class);
    View view = Utils.findRequiredView(source, R.id.iv_random, "field 'mIvRandom' and method 'onViewClicked'");
    target.mIvRandom = Utils.castView(view, R.id.iv_random, "field 'mIvRandom'", ImageView.class);
    ivRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GroupPlayListFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIrc = null;
    target.mLoadedTips = null;
    target.mIvRandom = null;

    ivRandomView.setOnClickListener(null);
    ivRandomView = null;
  }
}
