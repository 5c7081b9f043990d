/*
 * Realm-persisted container with one slot for each content kind: text, image, video and audio.
 */
package com.ixvalio.eg.bean;

import io.realm.RealmObject;

/**
 * 消息内容，按 Message 的 msgType 取其一
 */
public class MsgBody extends RealmObject {
    /**
     * Every slot starts null. A reader picks one by the owning Message's msgType: type 1 reads
     * imageMsgBody and type 4 reads audioMsgBody, and the other slots stay null.
     */
    private TextMsgBody textMsgBody;
    private ImageMsgBody imageMsgBody;
    private VideoMsgBody videoMsgBody;
    private AudioMsgBody audioMsgBody;

    public TextMsgBody getTextMsgBody() {
        return textMsgBody;
    }

    public void setTextMsgBody(TextMsgBody textMsgBody) {
        this.textMsgBody = textMsgBody;
    }

    public ImageMsgBody getImageMsgBody() {
        return imageMsgBody;
    }

    public void setImageMsgBody(ImageMsgBody imageMsgBody) {
        this.imageMsgBody = imageMsgBody;
    }

    public VideoMsgBody getVideoMsgBody() {
        return videoMsgBody;
    }

    public void setVideoMsgBody(VideoMsgBody videoMsgBody) {
        this.videoMsgBody = videoMsgBody;
    }

    public AudioMsgBody getAudioMsgBody() {
        return audioMsgBody;
    }

    public void setAudioMsgBody(AudioMsgBody audioMsgBody) {
        this.audioMsgBody = audioMsgBody;
    }
}
