/*
 * Binds WeatherEditActivity's title bar, time text, city input, switch and save button, and sends
 * clicks on the time text and the button to its onViewClicked. The two clicked views are also kept
 * here so that unbind can remove their listeners after clearing the activity's fields.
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

public class WeatherEditActivity_ViewBinding implements Unbinder {
  private WeatherEditActivity target;

  private View tvTimeView;

  private View btnView;

  public WeatherEditActivity_ViewBinding(WeatherEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeatherEditActivity_ViewBinding(final WeatherEditActivity target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    // Each clickable view gets its own debouncing listener, but both call the same method, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", EditText.class);
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwitchCompat.class);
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
    WeatherEditActivity target = this.target;
    // unbind works once; a second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mTvTime = null;
    target.mEtCity = null;
    target.mSw = null;
    target.mBtn = null;

    // The listeners are taken off so the views no longer refer back to the activity through them.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
