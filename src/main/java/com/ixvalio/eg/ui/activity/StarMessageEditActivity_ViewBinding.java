/*
 * Attaches StarMessageEditActivity to its layout with ButterKnife. It fills the title bar, time
 * text, switch, sign text and button fields. Clicks on the time text, sign text and button all go
 * to the one onViewClicked(View), which tells them apart by view id. unbind clears every field and
 * click listener and may run only once, since it nulls target and throws on a second call.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class StarMessageEditActivity_ViewBinding implements Unbinder {
  private StarMessageEditActivity target;

  private View tvTimeView;

  private View tvStarView;

  private View btnView;

  public StarMessageEditActivity_ViewBinding(StarMessageEditActivity target) {
    // Without an explicit root, views are looked up from the activity's window decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StarMessageEditActivity_ViewBinding(final StarMessageEditActivity target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    // A required view throws when its id is missing from the layout; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    // The debouncing listener drops a click that comes in quick succession after another, so a
    // double tap does not open two pickers or send save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_star, "field 'mTvStar' and method 'onViewClicked'");
    target.mTvStar = Utils.castView(view, R.id.tv_star, "field 'mTvStar'", TextView.class);
    tvStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StarMessageEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mTvTime = null;
    target.mSw = null;
    target.mTvStar = null;
    target.mBtn = null;

    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvStarView.setOnClickListener(null);
    tvStarView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
