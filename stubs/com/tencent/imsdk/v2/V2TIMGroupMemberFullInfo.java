// Stands in for the Tencent IM SDK (V2TIM): a value class over the in-process ImStore.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    String userID, nickName, faceUrl, nameCard;
    /** 200 member, 400 owner. */
    int role;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNameCard() {
        return nameCard;
    }
}
