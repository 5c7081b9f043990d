// Stands in for Tencent TUIKit: the logged-in user's conversations in the ImStore.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    private static final ConversationManagerKit sInstance = new ConversationManagerKit();

    public static ConversationManagerKit getInstance() {
        return sInstance;
    }

    /** Gives the callback (may be null) the List of ConversationInfo: pinned first, then the newest. */
    public void loadConversation(IUIKitCallBack callBack) {
        List<ConversationInfo> list = new ArrayList<>();
        for (V2TIMConversation c : ImStore.conversations()) list.add(new ConversationInfo(c));
        if (callBack != null) callBack.onSuccess(list);
    }

    /** id: the user or group id. */
    public void setConversationTop(String id, boolean isTop) {
        ImStore.setPinned(id, isTop);
    }

    public boolean isTopConversation(String id) {
        return ImStore.isPinned(id);
    }

    public void deleteConversation(String id, boolean isGroup) {
        ImStore.deleteConversation(isGroup, id);
    }
}
