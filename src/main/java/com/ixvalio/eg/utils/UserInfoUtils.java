/*
 * Keeps the signed-in user's session and profile in shared preferences through SPUtils, one string
 * per fixed key, and binds the push alias to the user id. saveUserInfo writes everything after
 * login, changeUserInfo refreshes only the display fields, and clearUserInfo blanks the keys that
 * save writes and removes the alias. Login state comes from the token alone, and every getter
 * reads from storage on each call.
 */
package com.ixvalio.eg.utils;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ixvalio.eg.bean.UserBean;

public class UserInfoUtils {

    private static final String TOKEN = "token";
    private static final String SIGN_KEY = "sign_key";
    private static final String NICK = "nick";
    private static final String AVATAR = "avatar";
    private static final String USER_ID = "user_Id";
    private static final String INVITATION_CODE = "invitation_code";
    private static final String PHONE = "phone";
    private static final String IA_ID = "ia_id";
    private static final String USER_SIG = "user_sig";

    /**
     * Expects getUserInfo() to be non-null. The id and signature are joined to an empty string so
     * any value type is stored as text; a null becomes the text null.
     */
    public static void saveUserInfo(UserBean userBean) {
        SPUtils.setSharedStringData(AppUtils.getContext(), TOKEN, userBean.getAccountSecToken());
        SPUtils.setSharedStringData(AppUtils.getContext(), SIGN_KEY, userBean.getSignKey());
        SPUtils.setSharedStringData(AppUtils.getContext(), NICK, userBean.getUserInfo().getName());
        SPUtils.setSharedStringData(AppUtils.getContext(), PHONE, userBean.getUserInfo().getPhone());
        SPUtils.setSharedStringData(AppUtils.getContext(), AVATAR, userBean.getUserInfo().getHeadImg());
        SPUtils.setSharedStringData(AppUtils.getContext(), USER_ID, "" + userBean.getUserInfo().getId());
        SPUtils.setSharedStringData(AppUtils.getContext(), USER_SIG, "" + userBean.getUserInfo().getUserSig());
        // Sequence 1 matches the one passed to deleteAlias in clearUserInfo.
        JPushInterface.setAlias(AppUtils.getContext(), 1, "" + userBean.getUserInfo().getId());
    }

    /**
     * The token, sign key, id and signature are left alone, so the session survives a profile
     * edit.
     */
    public static void changeUserInfo(UserBean.UserInfoBean info) {
        SPUtils.setSharedStringData(AppUtils.getContext(), NICK, info.getName());
        SPUtils.setSharedStringData(AppUtils.getContext(), PHONE, info.getPhone());
        SPUtils.setSharedStringData(AppUtils.getContext(), AVATAR, info.getHeadImg());
    }

    /**
     * Values are overwritten with empty strings, not removed, so after logout the getters return
     * an empty string and isLogin turns false.
     */
    public static void clearUserInfo() {
        SPUtils.setSharedStringData(AppUtils.getContext(), TOKEN, "");
        SPUtils.setSharedStringData(AppUtils.getContext(), SIGN_KEY, "");
        SPUtils.setSharedStringData(AppUtils.getContext(), NICK, "");
        SPUtils.setSharedStringData(AppUtils.getContext(), PHONE, "");
        SPUtils.setSharedStringData(AppUtils.getContext(), AVATAR, "");
        SPUtils.setSharedStringData(AppUtils.getContext(), USER_ID, "");
        SPUtils.setSharedStringData(AppUtils.getContext(), USER_SIG, "");
        JPushInterface.deleteAlias(AppUtils.getContext(), 1);
    }

    public static String getToken() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), TOKEN);
    }

    public static String getSignKey() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), SIGN_KEY);
    }

    public static String getName() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), NICK);
    }

    public static String getAvatar() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), AVATAR);
    }

    public static String getUserId() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), USER_ID);
    }

    /**
     * Neither saveUserInfo nor clearUserInfo writes this key, so logout leaves its stored value in
     * place.
     */
    public static String getInvitationCode() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), INVITATION_CODE);
    }

    public static String getPhone() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), PHONE);
    }

    public static String getUserSig() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), USER_SIG);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }
}
