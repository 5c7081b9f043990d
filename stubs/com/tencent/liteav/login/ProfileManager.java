// Stand-in for the TRTC demo's com.tencent.liteav.login.ProfileManager: the signed-in user is the IM login user.
package com.tencent.liteav.login;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.imsdk.v2.V2TIMManager;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public UserModel getUserModel() {
        UserModel model = new UserModel();
        model.userId = V2TIMManager.getInstance().getLoginUser();
        model.userSig = model.userId == null ? null : ImStore.sig(model.userId);
        return model;
    }
}
