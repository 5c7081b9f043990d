// Stands in for the Tencent IM SDK (V2TIM): a value class over the in-process ImStore.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberOperationResult {
    String memberID;
    /** 1 done, 0 failed (not a member). */
    int result;

    public String getMemberID() {
        return memberID;
    }

    public int getResult() {
        return result;
    }
}
