/*
 * One chat entry's type and payload; msgData holds either text or an image address, depending on
 * msgType.
 */
package com.ixvalio.eg.bean;

public class ChatDetailsBean {
    /**
     * 0 文字 1 图片
     */
    private int msgType;
    /**
     * 文字或图片地址
     */
    private String msgData;

    public int getMsgType() {
        return msgType;
    }

    public String getMsgData() {
        return msgData;
    }
}
