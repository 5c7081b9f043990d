/*
 * Version record from the server. id is the numeric version checked against the local versionCode,
 * updateType 1 forces the update, and updateInfo holds the text that describes it.
 */
package com.ixvalio.eg.bean;

/**
 * 版本信息
 */
public class FeaturesBean {
    /**
     * 版本号，与本地 versionCode 比较
     */
    private int id;
    /**
     * 1 强制更新
     */
    private int updateType;
    private String verCode;
    private String updateInfo;
    private String url;

    public int getId() {
        return id;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUrl() {
        return url;
    }
}
