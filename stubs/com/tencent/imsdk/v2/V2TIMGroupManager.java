// Stands in for the Tencent IM SDK (V2TIM): group calls over the in-process ImStore.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {

    /** Only the owner may change the group; fields left unset stay as they are. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        ImStore.done(callback, ImStore.setGroupInfo(info));
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason,
                                V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        int role = ImStore.role(groupID);
        if (role < 300) {
            int code = role < 0 ? 10010 : 10007;
            ImStore.post(() -> callback.onError(code, ImStore.desc(code)));
            return;
        }
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        for (String id : memberList) {
            V2TIMGroupMemberOperationResult r = new V2TIMGroupMemberOperationResult();
            r.memberID = id;
            r.result = ImStore.removeMember(groupID, id) ? 1 : 0;
            results.add(r);
        }
        ImStore.post(() -> callback.onSuccess(results));
    }
}
