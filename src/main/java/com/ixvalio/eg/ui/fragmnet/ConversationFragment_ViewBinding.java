/*
 * Fills ConversationFragment's conversation layout, title bar and loading-tips fields from the
 * source view by their ids, and sets all three back to null in unbind. Each lookup is required, so
 * a missing view or a view of the wrong type throws while the binding is being built, before the
 * fragment uses any of them.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.LoadingTips;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class ConversationFragment_ViewBinding implements Unbinder {
    private ConversationFragment target;

    public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
        this.target = target;

        target.mConversationLayout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'mConversationLayout'", ConversationLayout.class);
        target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
        target.mLoadedTips = Utils.findRequiredViewAsType(source, R.id.loadedTips, "field 'mLoadedTips'", LoadingTips.class);
    }

    @Override
    public void unbind() {
        ConversationFragment target = this.target;
        // Because the target is nulled right after this check, unbind works only once per binding;
        // a repeated call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConversationLayout = null;
        target.mNtb = null;
        target.mLoadedTips = null;
    }
}
