/*
 * Assigns the eight annotated fields of WeekSelectView from views found by id under a source view,
 * and sets them back to null in unbind.
 */
package com.ixvalio.eg.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;

public class WeekSelectView_ViewBinding implements Unbinder {
    private WeekSelectView target;

    public WeekSelectView_ViewBinding(WeekSelectView target) {
        // Uses the view itself as the search root, which matches WeekSelectView inflating its
        // layout into itself.
        this(target, target);
    }

    public WeekSelectView_ViewBinding(WeekSelectView target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is not found or the view has
        // a different type.
        target.mCb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'mCb1'", CheckBox.class);
        target.mCb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'mCb2'", CheckBox.class);
        target.mCb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'mCb3'", CheckBox.class);
        target.mCb4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'mCb4'", CheckBox.class);
        target.mCb5 = Utils.findRequiredViewAsType(source, R.id.cb_5, "field 'mCb5'", CheckBox.class);
        target.mCb6 = Utils.findRequiredViewAsType(source, R.id.cb_6, "field 'mCb6'", CheckBox.class);
        target.mCb7 = Utils.findRequiredViewAsType(source, R.id.cb_7, "field 'mCb7'", CheckBox.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WeekSelectView target = this.target;
        // unbind can run only once per binding; a second call throws because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCb1 = null;
        target.mCb2 = null;
        target.mCb3 = null;
        target.mCb4 = null;
        target.mCb5 = null;
        target.mCb6 = null;
        target.mCb7 = null;
        target.mLlRoot = null;
    }
}
