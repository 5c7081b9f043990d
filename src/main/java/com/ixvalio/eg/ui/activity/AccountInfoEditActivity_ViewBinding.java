/*
 * Binds AccountInfoEditActivity's views: the constructor looks up each id in a source view,
 * assigns the activity's fields and routes clicks on the icon and the button to onViewClicked.
 * unbind reverses this, clearing the fields and detaching both listeners, and may run only once.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class AccountInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private AccountInfoEditActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View iconView;
  private View buttonView;

  public AccountInfoEditActivity_ViewBinding( AccountInfoEditActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout is found.
    this( target, target.getWindow().getDecorView());
  }

  public AccountInfoEditActivity_ViewBinding(final AccountInfoEditActivity target,
      View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb,"field 'mNtb'", NormalTitleBar.class);
    View view;
    // A missing view throws, and the description string names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.iv_icon,"field 'mIvIcon' and method 'onViewClicked'");
    target.mIvIcon = Utils.castView(view, R.id.iv_icon,"field 'mIvIcon'", ImageView.class);
    iconView = view;
    // The debouncing listener ignores rapid repeat taps; both views call the same onViewClicked,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy,"field 'mRbBoy'", RadioButton.class);
    target.mRbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl,"field 'mRbGirl'", RadioButton.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name,"field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn,"field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn,"field 'mBtn'", TextView.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountInfoEditActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.mNtb = null;
    target.mIvIcon = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.mEtName = null;
    target.mBtn = null;

    // Removing the listeners stops the views from keeping the activity reachable through their
    // click handlers.
    iconView.setOnClickListener(null);
    iconView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
