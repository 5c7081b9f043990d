/*
 * Login response: a security token and a signing key for the session, plus the user's profile in
 * the nested UserInfoBean.
 */
package com.ixvalio.eg.bean;

public class UserBean {
    private String accountSecToken;
    private String signKey;
    private UserInfoBean userInfo;

    public String getAccountSecToken() {
        return accountSecToken;
    }

    public String getSignKey() {
        return signKey;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Static nested class, so it can be created and parsed without an outer UserBean. userSig
     * travels with the profile fields, and isNew is a string flag.
     */
    public static class UserInfoBean {
        private String id;
        private String name;
        private String phone;
        private String headImg;
        private String userSig;
        /**
         * "0" 新用户
         */
        private String isNew;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getUserSig() {
            return userSig;
        }

        public String getIsNew() {
            return isNew;
        }
    }
}
