// Stands in for Tencent TUIKit: loads a group's info from the ImStore and changes it for the logged-in user.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

public class GroupInfoProvider {
    private GroupInfo mGroupInfo;
    private V2TIMGroupMemberFullInfo mSelf;

    /** Gives the callback a GroupInfo, or an error for an unknown group. */
    public void loadGroupInfo(String groupId, IUIKitCallBack callBack) {
        V2TIMGroupInfo g = ImStore.group(groupId);
        if (g == null) {
            ImStore.post(() -> callBack.onError("GroupInfoProvider", 10010, ImStore.desc(10010)));
            return;
        }
        GroupInfo info = new GroupInfo();
        info.setId(groupId);
        info.setChatName(g.getGroupName());
        info.setTopChat(ImStore.isPinned(groupId));
        info.groupType = g.getGroupType();
        info.notice = g.getNotification();
        info.faceUrl = g.getFaceUrl();
        info.memberCount = g.getMemberCount();
        info.joinType = g.getGroupAddOpt();
        info.owner = g.getOwner() != null && g.getOwner().equals(ImStore.loginUser());
        mGroupInfo = info;
        mSelf = ImStore.member(groupId, ImStore.loginUser());
        ImStore.post(() -> callBack.onSuccess(info));
    }

    /** type 1 name, 2 notice, 3 join type (an Integer); the callback gets the value. */
    public void modifyGroupInfo(Object value, int type, IUIKitCallBack callBack) {
        V2TIMGroupInfo in = new V2TIMGroupInfo();
        in.setGroupID(mGroupInfo.getId());
        if (type == 1) in.setGroupName(value.toString());
        else if (type == 2) in.setNotification(value.toString());
        else if (type == 3) in.setGroupAddOpt((Integer) value);
        V2TIMManager.getGroupManager().setGroupInfo(in, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (type == 1) mGroupInfo.setChatName(value.toString());
                else if (type == 2) mGroupInfo.setNotice(value.toString());
                else if (type == 3) mGroupInfo.setJoinType((Integer) value);
                callBack.onSuccess(value);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("GroupInfoProvider", code, desc);
            }
        });
    }

    /** The logged-in user's name card in this group. */
    public void modifyMyGroupNickname(String nickname, IUIKitCallBack callBack) {
        int code = ImStore.setNameCard(mGroupInfo.getId(), nickname);
        ImStore.post(() -> {
            if (code == 0) callBack.onSuccess(nickname);
            else callBack.onError("GroupInfoProvider", code, ImStore.desc(code));
        });
    }

    public void setTopConversation(boolean isTop) {
        ConversationManagerKit.getInstance().setConversationTop(mGroupInfo.getId(), isTop);
        mGroupInfo.setTopChat(isTop);
    }

    /** The logged-in user as a member (null when not one). */
    public V2TIMGroupMemberFullInfo getSelfGroupInfo() {
        return mSelf;
    }
}
