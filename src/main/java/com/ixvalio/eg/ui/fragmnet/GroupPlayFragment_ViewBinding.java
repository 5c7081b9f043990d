/*
 * Assigns GroupPlayFragment's tab layout, pager, right image and root layout from the source view
 * by id, and nulls the same four fields in unbind. Every lookup is required, so initView in the
 * fragment can use these views without null checks; a missing or wrongly typed view throws while
 * the binding is being built.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.google.android.material.tabs.TabLayout;

public class GroupPlayFragment_ViewBinding implements Unbinder {
    private GroupPlayFragment target;

    public GroupPlayFragment_ViewBinding(GroupPlayFragment target, View source) {
        this.target = target;

        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
        target.mImageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'mImageRight'", ImageView.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GroupPlayFragment target = this.target;
        // The target reference is cleared straight after this check, so a second unbind throws
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTab = null;
        target.mVp = null;
        target.mImageRight = null;
        target.mLlRoot = null;
    }
}
