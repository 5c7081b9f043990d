/*
 * Binds the voice-room creation screen's title bar, two input fields and enter button into the
 * activity, and forwards taps on the enter button to onViewClicked. Lookup starts at the window's
 * decor view unless a root is passed. unbind nulls the fields and detaches the listener, and it
 * may be called only once.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class CreateVoiceRoomActivity_ViewBinding implements Unbinder {
  private CreateVoiceRoomActivity target;

  /**
   * The enter button view, held so unbind can remove its click listener.
   */
  private View tvEnterView;

  public CreateVoiceRoomActivity_ViewBinding(CreateVoiceRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateVoiceRoomActivity_ViewBinding(final CreateVoiceRoomActivity target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mEtRoomName = Utils.findRequiredViewAsType(source, R.id.et_room_name, "field 'mEtRoomName'", EditText.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", EditText.class);
    // One lookup serves both the mTvEnter field and the click handler, so the same view is cast
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'mTvEnter' and method 'onViewClicked'");
    target.mTvEnter = Utils.castView(view, R.id.tv_enter, "field 'mTvEnter'", TextView.class);
    tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreateVoiceRoomActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mEtRoomName = null;
    target.mEtNum = null;
    target.mTvEnter = null;

    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
  }
}
