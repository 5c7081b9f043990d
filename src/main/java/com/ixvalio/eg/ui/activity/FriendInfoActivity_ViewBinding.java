/*
 * Binds FriendInfoActivity's view fields to the views in its layout and wires the remark, follow
 * and chat rows to the activity's onViewClicked. unbind later undoes both steps. The constructor
 * looks up each id under the given root and stores the view in the activity's field. It must
 * therefore run after the content view is set, and the activity may use those fields only between
 * binding and unbind. The three clickable views are also held here so unbind can detach their
 * listeners.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as already released.
   */
  private FriendInfoActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewLlRemark;

  private View viewLlFollow;

  private View viewLlChat;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window.
   */
  public FriendInfoActivity_ViewBinding(FriendInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendInfoActivity_ViewBinding(final FriendInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the id is missing or the view has another type, so
    // layout ids and field types must match.
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    // A view that has both a field and a click handler is looked up once, cast for the field, then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.ll_remark, "field 'mLlRemark' and method 'onViewClicked'");
    target.mLlRemark = Utils.castView(view, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
    viewLlRemark = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not open two dialogs or send two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwTop = Utils.findRequiredViewAsType(source, R.id.sw_top, "field 'mSwTop'", SwitchCompat.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mBtnAddFriend = Utils.findRequiredViewAsType(source, R.id.btn_add_friend, "field 'mBtnAddFriend'", TextView.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", TextView.class);
    target.mBtnDeleteFriend = Utils.findRequiredViewAsType(source, R.id.btn_delete_friend, "field 'mBtnDeleteFriend'", TextView.class);
    target.mIvFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'mLlFollow' and method 'onViewClicked'");
    target.mLlFollow = Utils.castView(view, R.id.ll_follow, "field 'mLlFollow'", LinearLayout.class);
    viewLlFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'mLlChat' and method 'onViewClicked'");
    target.mLlChat = Utils.castView(view, R.id.ll_chat, "field 'mLlChat'", LinearLayout.class);
    viewLlChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendInfoActivity target = this.target;
    // target is nulled before the fields are cleared, so a second call is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvId = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvSign = null;
    target.mTvRemark = null;
    target.mLlRemark = null;
    target.mSwTop = null;
    target.mLlTop = null;
    target.mBtnAddFriend = null;
    target.mBtnSend = null;
    target.mBtnDeleteFriend = null;
    target.mIvFollow = null;
    target.mTvFollow = null;
    target.mLlFollow = null;
    target.mLlChat = null;
    target.mNtb = null;
    target.mLlBg = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // activity.
    viewLlRemark.setOnClickListener(null);
    viewLlRemark = null;
    viewLlFollow.setOnClickListener(null);
    viewLlFollow = null;
    viewLlChat.setOnClickListener(null);
    viewLlChat = null;
  }
}
