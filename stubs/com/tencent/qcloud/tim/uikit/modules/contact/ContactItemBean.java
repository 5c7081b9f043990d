// Stands in for Tencent TUIKit: one contact row (a friend, or one of the fixed rows).
package com.tencent.qcloud.tim.uikit.modules.contact;

import java.io.Serializable;

public class ContactItemBean implements Serializable {
    private final String id, nickname, avatarurl;

    public ContactItemBean(String id, String nickname, String avatarurl) {
        this.id = id;
        this.nickname = nickname;
        this.avatarurl = avatarurl;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }
}
