/*
 * A room listing backed by an IM group: title, icon, owner id, a count kept as a string, chat
 * status with its description, plus the records and members lists.
 */
package com.ixvalio.eg.bean;

import java.util.ArrayList;
import java.util.List;

public class RoomBean {
    /**
     * IM 群 id
     */
    private String gid;
    private String title;
    private String icon;
    /**
     * 房主 id
     */
    private String aid;
    /**
     * num is a string, so sorting by it or doing arithmetic on it needs parsing first.
     */
    private String num;
    /**
     * "0" 开放
     */
    private String chatStatus;
    private String statusDesc;
    /**
     * Both lists start empty rather than null, so on a freshly built instance getRecords and
     * getMembers can be iterated without null checks. A parser may still replace them.
     */
    private List<String> records = new ArrayList<>();
    private List<MemberBean> members = new ArrayList<>();

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public List<String> getRecords() {
        return records;
    }

    public List<MemberBean> getMembers() {
        return members;
    }
}
