// Stands in for Tencent TUIKit: one conversation row (peer id, group or not, title, last message).
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.utils.GameAnswerUtil;

public class ConversationInfo {
    private final String id, title, iconUrl, lastText;
    private final boolean group, top;
    private final int unRead;
    private final long lastMessageTime;

    public ConversationInfo(V2TIMConversation c) {
        group = c.getType() == V2TIMConversation.V2TIM_GROUP;
        id = group ? c.getGroupID() : c.getUserID();
        title = c.getShowName();
        iconUrl = c.getFaceUrl();
        top = c.isPinned();
        unRead = c.getUnreadCount();
        V2TIMMessage m = c.getLastMessage();
        lastMessageTime = m == null ? 0 : m.getTimestamp();
        lastText = m == null ? "" : m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? m.getTextElem().getText()
                : GameAnswerUtil.getRealText(new String(m.getCustomElem().getData()));
    }

    /** The user id (one-to-one) or the group id. */
    public String getId() {
        return id;
    }

    public boolean isGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLastText() {
        return lastText;
    }

    /** Seconds; 0 without messages. */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public boolean isTop() {
        return top;
    }

    public int getUnRead() {
        return unRead;
    }
}
