/*
 * Binds the reply edit screen's title bar, match-way label, switch, two inputs and save button
 * into the activity. The match-way label and the save button share one handler,
 * onViewClicked(View), which receives the tapped view so it can branch on its id. When only the
 * activity is given, lookup starts at its window's decor view. unbind nulls the six fields and
 * detaches both listeners, and a second call throws.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class CustomReplyEditActivity_ViewBinding implements Unbinder {
  private CustomReplyEditActivity target;

  /**
   * Held, like btnView, only so unbind can remove the listener.
   */
  private View tvMateWayView;

  private View btnView;

  public CustomReplyEditActivity_ViewBinding(CustomReplyEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomReplyEditActivity_ViewBinding(final CustomReplyEditActivity target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_mateWay, "field 'mTvMateWay' and method 'onViewClicked'");
    target.mTvMateWay = Utils.castView(view, R.id.tv_mateWay, "field 'mTvMateWay'", TextView.class);
    tvMateWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets onViewClicked tell the label from the save button by view id.
        target.onViewClicked(p0);
      }
    });
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwitchCompat.class);
    target.mEtKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'mEtKey'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // If either view is missing, the lookup throws with this description, which names the field
    // and the method.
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
    CustomReplyEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above rather than nulling
    // the fields twice.
    this.target = null;

    target.mNtb = null;
    target.mTvMateWay = null;
    target.mSw = null;
    target.mEtKey = null;
    target.mEtContent = null;
    target.mBtn = null;

    tvMateWayView.setOnClickListener(null);
    tvMateWayView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
