/*
 * Connects GroupInfoActivity's view fields to views found by id under a root view, and sends
 * clicks on ten of those views to the activity's single onViewClicked method through debounced
 * listeners. The constructor fills the fields and installs the listeners, and unbind undoes both.
 * Each clickable view is also kept in a field of this class so that unbind can still reach it
 * after the activity's fields are cleared. The calls must run in order: one constructor call, then
 * at most one unbind, because a second unbind throws IllegalStateException.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, and a null here marks the bindings
   * as already cleared.
   */
  private GroupInfoActivity target;

  /**
   * Keeps the clickable view apart from the activity field so unbind can detach its listener after
   * target.mIvQrCode has been nulled; the other ...View fields below serve the same purpose for
   * their views.
   */
  private View ivQrCodeView;

  private View btnDeleteView;

  private View btnDissolveView;

  private View llMemberView;

  private View llChangeGroupNameView;

  private View llChangeGroupHeadView;

  private View llGroupNoticeView;

  private View llJoinTypeView;

  private View btnTransformView;

  private View llMineNameView;

  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise the required lookups fail with an exception.
    this(target, target.getWindow().getDecorView());
  }

  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It is looked up as a plain View first, then
    // cast to the field type and given a listener.
    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // The description string names both the field and the handler, so a missing id produces an
    // error message that says what was being bound.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode' and method 'onViewClicked'");
    target.mIvQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    ivQrCodeView = view;
    // The debouncing listener ignores a repeated click that arrives before its reset, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through unchanged, so onViewClicked has to tell the ten views
        // apart by their id.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound by type alone and get no click listener.
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvJoinType = Utils.findRequiredViewAsType(source, R.id.tv_join_type, "field 'mTvJoinType'", TextView.class);
    target.mTvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'mTvMineName'", TextView.class);
    target.mSwTop = Utils.findRequiredViewAsType(source, R.id.sw_top, "field 'mSwTop'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dissolve, "field 'mBtnDissolve' and method 'onViewClicked'");
    target.mBtnDissolve = Utils.castView(view, R.id.btn_dissolve, "field 'mBtnDissolve'", TextView.class);
    btnDissolveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mTvGroupId = Utils.findRequiredViewAsType(source, R.id.tv_group_id, "field 'mTvGroupId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_member, "field 'mLlMember' and method 'onViewClicked'");
    target.mLlMember = Utils.castView(view, R.id.ll_member, "field 'mLlMember'", LinearLayout.class);
    llMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_group_name, "field 'mLlChangeGroupName' and method 'onViewClicked'");
    target.mLlChangeGroupName = Utils.castView(view, R.id.ll_change_group_name, "field 'mLlChangeGroupName'", LinearLayout.class);
    llChangeGroupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_group_head, "field 'mLlChangeGroupHead' and method 'onViewClicked'");
    target.mLlChangeGroupHead = Utils.castView(view, R.id.ll_change_group_head, "field 'mLlChangeGroupHead'", LinearLayout.class);
    llChangeGroupHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_notice, "field 'mLlGroupNotice' and method 'onViewClicked'");
    target.mLlGroupNotice = Utils.castView(view, R.id.ll_group_notice, "field 'mLlGroupNotice'", LinearLayout.class);
    llGroupNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLlType is bound without a listener, unlike the mLlJoinType row below it, so taps on it
    // never reach onViewClicked.
    target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_join_type, "field 'mLlJoinType' and method 'onViewClicked'");
    target.mLlJoinType = Utils.castView(view, R.id.ll_join_type, "field 'mLlJoinType'", LinearLayout.class);
    llJoinTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLlTop is also bound without a listener; the switch inside it, mSwTop, is bound only as a
    // field.
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_transform, "field 'mBtnTransform' and method 'onViewClicked'");
    target.mBtnTransform = Utils.castView(view, R.id.btn_transform, "field 'mBtnTransform'", TextView.class);
    btnTransformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_name, "field 'mLlMineName' and method 'onViewClicked'");
    target.mLlMineName = Utils.castView(view, R.id.ll_mine_name, "field 'mLlMineName'", LinearLayout.class);
    llMineNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before anything else, so any later call fails at the guard above.
    this.target = null;

    // Nulling the activity's view fields releases its references to the view tree.
    target.mNtb = null;
    target.mIvIcon = null;
    target.mIvQrCode = null;
    target.mTvNotice = null;
    target.mTvMember = null;
    target.mTvType = null;
    target.mTvJoinType = null;
    target.mTvMineName = null;
    target.mSwTop = null;
    target.mBtnDelete = null;
    target.mBtnDissolve = null;
    target.mTvGroupName = null;
    target.mTvGroupId = null;
    target.mLlMember = null;
    target.mLlChangeGroupName = null;
    target.mLlChangeGroupHead = null;
    target.mLlGroupNotice = null;
    target.mLlType = null;
    target.mLlJoinType = null;
    target.mLlTop = null;
    target.mBtnTransform = null;
    target.mLlMineName = null;
    target.mRv = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity. The stored view reference is then dropped.
    ivQrCodeView.setOnClickListener(null);
    ivQrCodeView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnDissolveView.setOnClickListener(null);
    btnDissolveView = null;
    llMemberView.setOnClickListener(null);
    llMemberView = null;
    llChangeGroupNameView.setOnClickListener(null);
    llChangeGroupNameView = null;
    llChangeGroupHeadView.setOnClickListener(null);
    llChangeGroupHeadView = null;
    llGroupNoticeView.setOnClickListener(null);
    llGroupNoticeView = null;
    llJoinTypeView.setOnClickListener(null);
    llJoinTypeView = null;
    btnTransformView.setOnClickListener(null);
    btnTransformView = null;
    llMineNameView.setOnClickListener(null);
    llMineNameView = null;
  }
}
