/*
 * Looks up SearchActivity's title bar, query field, list and loading tips under a root view and
 * assigns them to its fields. Butter Knife's helpers throw if a view is missing or has the wrong
 * type. Search-button clicks go through a debouncing listener to onViewClicked. The one-argument
 * constructor uses the window's decor view. unbind clears the fields and listener and throws when
 * called a second time.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.LoadingTips;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View btnSearchView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mEditQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'mEditQuery'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mLoadedTips = Utils.findRequiredViewAsType(source, R.id.loadedTips, "field 'mLoadedTips'", LoadingTips.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    // The search button has no field in the activity, so the binding keeps the view itself to
    // remove its listener in unbind.
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Nulling target first makes any later unbind call fail here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mEditQuery = null;
    target.mRv = null;
    target.mLoadedTips = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
