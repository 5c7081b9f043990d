// Stands in for the Tencent IM SDK (V2TIM): a value class over the in-process ImStore.
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    String userID;

    public String getUserID() {
        return userID;
    }
}
