// Stand-in for the TRTC demo's com.tencent.liteav.login.UserModel: the signed-in user.
package com.tencent.liteav.login;

public class UserModel {
    public String userId;
    public String userSig;
}
