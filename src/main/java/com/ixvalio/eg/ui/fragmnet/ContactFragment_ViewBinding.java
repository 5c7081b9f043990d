/*
 * Connects ContactFragment's mContactLayout to the view with id contact_layout inside the given
 * source view, and clears that field again on unbind. The required lookup throws if the view is
 * absent or of another type.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;

public class ContactFragment_ViewBinding implements Unbinder {
    private ContactFragment target;

    public ContactFragment_ViewBinding(ContactFragment target, View source) {
        this.target = target;

        target.mContactLayout = Utils.findRequiredViewAsType(source, R.id.contact_layout, "field 'mContactLayout'", ContactLayout.class);
    }

    @Override
    public void unbind() {
        ContactFragment target = this.target;
        // A second unbind, or one after the target was cleared, fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContactLayout = null;
    }
}
