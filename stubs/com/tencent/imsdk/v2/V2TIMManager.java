// Stands in for the Tencent IM SDK (V2TIM): the manager, answering from the in-process ImStore.
package com.tencent.imsdk.v2;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    private static final V2TIMManager sInstance = new V2TIMManager();
    private static final V2TIMGroupManager sGroupManager = new V2TIMGroupManager();
    private static final V2TIMFriendshipManager sFriendshipManager = new V2TIMFriendshipManager();

    public static V2TIMManager getInstance() {
        return sInstance;
    }

    public static V2TIMGroupManager getGroupManager() {
        return sGroupManager;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return sFriendshipManager;
    }

    /**
     * Never gives the SDK's logging-in state (2), only 1 or 3.
     */
    public int getLoginStatus() {
        return ImStore.loginUser() != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public String getLoginUser() {
        return ImStore.loginUser();
    }

    /** Joins at once unless the group forbids joining (add option 0). */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        int role = ImStore.role(groupID);
        // Ignores the message and joins approval groups (option 1) at once, where the SDK sends a
        // request to approve.
        int code = role < 0 ? 10010 : role > 0 ? 10013 : ImStore.group(groupID).getGroupAddOpt() == 0 ? 10007 : 0;
        if (code == 0) ImStore.addGroupMember(groupID, ImStore.loginUser());
        ImStore.done(callback, code);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        int role = ImStore.role(groupID);
        int code = role < 0 ? 10010 : role == 0 ? 10007 : role == 400 ? 10009 : 0;
        if (code == 0) ImStore.removeMember(groupID, ImStore.loginUser());
        ImStore.done(callback, code);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        int role = ImStore.role(groupID);
        int code = role < 0 ? 10010 : role != 400 ? 10007 : 0;
        if (code == 0) ImStore.dismissGroup(groupID);
        ImStore.done(callback, code);
    }
}
