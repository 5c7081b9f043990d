/*
 * Realm-persisted image part of a chat message. It holds the thumbnail's remote URL and its local
 * file path, and each can be set on its own.
 */
package com.ixvalio.eg.bean;

import io.realm.RealmObject;

public class ImageMsgBody extends RealmObject {
    /**
     * 网络地址
     */
    private String thumbUrl;
    /**
     * 本地路径
     */
    private String thumbPath;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
