// Stands in for Tencent TUIKit: knows the open group chat, closing it when the group is left or dismissed.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class GroupChatManagerKit {
    private static final GroupChatManagerKit sInstance = new GroupChatManagerKit();
    ChatLayout mChatLayout;

    public static GroupChatManagerKit getInstance() {
        return sInstance;
    }

    public void onGroupForceExit() {
        if (mChatLayout == null) return;
        Context c = mChatLayout.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (c instanceof Activity) ((Activity) c).finish();
    }
}
