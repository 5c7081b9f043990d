/*
 * Connects RobotEditActivity to its layout. The constructor looks up each bound view by id, casts
 * it to the field's type and stores it, and routes clicks on six of these views to the activity's
 * onViewClicked, whose switch on the view id picks the action. The six clickable views are also
 * kept in private fields so unbind can detach their listeners later. unbind nulls every bound
 * field and may run only once per binding.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class RobotEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private RobotEditActivity target;

  private View viewIvIcon;

  private View viewTvType;

  private View viewTvSex;

  private View viewTvNature;

  private View viewTvBirthday;

  private View viewBtn;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public RobotEditActivity_ViewBinding(RobotEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RobotEditActivity_ViewBinding(final RobotEditActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has another type,
    // and the description string names the field in that error.
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon' and method 'onViewClicked'");
    target.mIvIcon = Utils.castView(view, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
    viewIvIcon = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, then
    // forwards the clicked view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'onViewClicked'");
    target.mTvType = Utils.castView(view, R.id.tv_type, "field 'mTvType'", TextView.class);
    viewTvType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'mTvSex' and method 'onViewClicked'");
    target.mTvSex = Utils.castView(view, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    viewTvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nature, "field 'mTvNature' and method 'onViewClicked'");
    target.mTvNature = Utils.castView(view, R.id.tv_nature, "field 'mTvNature'", TextView.class);
    viewTvNature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
    target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    viewTvBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCallName = Utils.findRequiredViewAsType(source, R.id.et_call_name, "field 'mEtCallName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'mLlBirthday'", LinearLayout.class);
    // The divider is stored as a plain View, so no cast is needed.
    target.mLineBirthday = Utils.findRequiredView(source, R.id.line_birthday, "field 'mLineBirthday'");
  }

  @Override
  public void unbind() {
    RobotEditActivity target = this.target;
    // A second call finds target already null and throws, instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mIvIcon = null;
    target.mTvType = null;
    target.mTvSex = null;
    target.mTvNature = null;
    target.mTvBirthday = null;
    target.mEtName = null;
    target.mEtCallName = null;
    target.mBtn = null;
    target.mLlBirthday = null;
    target.mLineBirthday = null;

    // Listeners are removed through the saved view references, because the activity's fields were
    // already cleared above.
    viewIvIcon.setOnClickListener(null);
    viewIvIcon = null;
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewTvNature.setOnClickListener(null);
    viewTvNature = null;
    viewTvBirthday.setOnClickListener(null);
    viewTvBirthday = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
