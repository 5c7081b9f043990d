// Stands in for Tencent TUIKit: a group's info as the group screens read it.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class GroupInfo extends ChatInfo {
    String groupType, notice, faceUrl;
    int memberCount, joinType;
    boolean owner;

    public GroupInfo() {
        setType(2);
    }

    public String getGroupName() {
        return getChatName();
    }

    /** "Work", "Public", "Meeting", ... as the group was created. */
    public String getGroupType() {
        return groupType;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /** 0 forbid, 1 approval, 2 anyone. */
    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    /** Whether the logged-in user owns the group. */
    public boolean isOwner() {
        return owner;
    }
}
