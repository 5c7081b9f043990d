// Stands in for Tencent TUIKit: one chat message as the views show it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;
    private int msgType;
    private String fromUser;
    private Object extra;
    private V2TIMMessage timMessage;

    /** A text message of the logged-in user, not sent yet. */
    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.msgType = MSG_TYPE_TEXT;
        info.fromUser = ImStore.loginUser();
        info.extra = text;
        return info;
    }

    /** A stored message: text gives its text as extra. */
    public MessageInfo(V2TIMMessage msg) {
        boolean text = msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        msgType = text ? MSG_TYPE_TEXT : MSG_TYPE_CUSTOM;
        fromUser = msg.getSender();
        extra = text ? msg.getTextElem().getText() : new String(msg.getCustomElem().getData());
        timMessage = msg;
    }

    private MessageInfo() {
    }

    public int getMsgType() {
        return msgType;
    }

    public String getFromUser() {
        return fromUser;
    }

    public Object getExtra() {
        return extra;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public boolean isSelf() {
        return fromUser != null && fromUser.equals(ImStore.loginUser());
    }
}
