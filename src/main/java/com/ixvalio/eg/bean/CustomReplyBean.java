/*
 * A keyword reply rule tied to robotId, holding the keyword, the reply text, a match mode and an
 * on/off status, all as strings. It is Serializable, so it can be put in a Bundle with
 * putSerializable.
 */
package com.ixvalio.eg.bean;

import java.io.Serializable;

public class CustomReplyBean implements Serializable {
    private String id;
    private String robotId;
    private String keyWord;
    private String replyText;
    /**
     * 匹配方式，R.array.mateWay 的下标
     */
    private String mateWay;
    /**
     * "0" 关闭
     */
    private String status;

    public String getId() {
        return id;
    }

    public String getRobotId() {
        return robotId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getReplyText() {
        return replyText;
    }

    public String getMateWay() {
        return mateWay;
    }

    public String getStatus() {
        return status;
    }
}
