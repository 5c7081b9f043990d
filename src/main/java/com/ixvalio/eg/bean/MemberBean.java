/*
 * A group member's id, name and avatar. It is Serializable for Bundle transfer, and only the
 * avatar can be replaced after parsing.
 */
package com.ixvalio.eg.bean;

import java.io.Serializable;

public class MemberBean implements Serializable {
    private String id;
    private String name;
    private String headImg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
