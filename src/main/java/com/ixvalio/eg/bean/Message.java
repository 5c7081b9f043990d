/*
 * Realm-persisted chat message keyed by uuid. It records the sender and target ids, a time value,
 * the type and the send status, and keeps the content in a nested MsgBody.
 */
package com.ixvalio.eg.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 聊天消息；msgType 0 文字 1 图片 2 视频 3 文件 4 语音，sentStatus 1 发送中 2 失败
 */
public class Message extends RealmObject {
    /**
     * Realm keeps one object per primary key value, so each message needs its own uuid before it
     * is saved.
     */
    @PrimaryKey
    private String uuid;
    private String senderId;
    private String targetId;
    private long time;
    private int msgType;
    private int sentStatus;
    /**
     * Starts as an empty body, so getBody on an unmanaged new instance is non-null; callers fill
     * only the part that matches msgType.
     */
    private MsgBody body = new MsgBody();

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public MsgBody getBody() {
        return body;
    }
}
