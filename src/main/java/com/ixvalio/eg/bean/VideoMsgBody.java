/*
 * Realm-persisted video part of a chat message: the local file path of the video and the path of
 * its cover image.
 */
package com.ixvalio.eg.bean;

import io.realm.RealmObject;

public class VideoMsgBody extends RealmObject {
    /**
     * 封面
     */
    private String imagePath;
    private String localPath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
