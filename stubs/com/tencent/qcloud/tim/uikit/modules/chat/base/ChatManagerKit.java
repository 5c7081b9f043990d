// Stands in for Tencent TUIKit (with its game patch): hands the open chat's custom messages to a listener.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMMessage;

public class ChatManagerKit {
    public interface OnCustomNewMessageListener {
        void customNewMessage(V2TIMMessage msg);
    }

    private OnCustomNewMessageListener mCustomListener;

    public void setOnCustomNewMessageListener(OnCustomNewMessageListener listener) {
        mCustomListener = listener;
    }

    /** Called by ChatLayout for each custom message of its chat. */
    public void onCustomMessage(V2TIMMessage msg) {
        if (mCustomListener != null) mCustomListener.customNewMessage(msg);
    }
}
