/*
 * Realm-persisted audio part of a chat message: the duration in whole seconds and the path of the
 * local recording file.
 */
package com.ixvalio.eg.bean;

import io.realm.RealmObject;

public class AudioMsgBody extends RealmObject {
    /**
     * 秒
     */
    private int duration;
    private String localPath;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
