/*
 * Another user's profile as seen by the current user: id, name, avatar and background images,
 * signature, and follow status 0, 1 or 2. Only id and name can be changed after parsing.
 */
package com.ixvalio.eg.bean;

public class FriendBean {
    private String id;
    private String name;
    private String headImg;
    private String bgImg;
    private String sign;
    /**
     * 0未关注 1单向关注 2互相关注
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getSign() {
        return sign;
    }

    public int getStatus() {
        return status;
    }
}
