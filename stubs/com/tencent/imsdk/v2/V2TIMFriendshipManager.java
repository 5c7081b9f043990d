// Stands in for the Tencent IM SDK (V2TIM): friend applications of the logged-in user in the ImStore.
package com.tencent.imsdk.v2;

public class V2TIMFriendshipManager {
    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        if (ImStore.loginUser() == null) {
            ImStore.post(() -> callback.onError(6014, ImStore.desc(6014)));
            return;
        }
        V2TIMFriendApplicationResult result = ImStore.applications();
        ImStore.post(() -> callback.onSuccess(result));
    }

    public void setFriendApplicationRead(V2TIMCallback callback) {
        ImStore.applicationsRead();
        ImStore.done(callback, 0);
    }

    /** Both become friends; the application is removed. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        ImStore.accept(application.getUserID());
        V2TIMFriendOperationResult result = new V2TIMFriendOperationResult();
        result.userID = application.getUserID();
        ImStore.post(() -> callback.onSuccess(result));
    }
}
