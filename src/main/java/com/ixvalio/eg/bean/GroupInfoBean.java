/*
 * Details of a chat group identified by its IM group id: name, avatar, owner and robot account
 * ids, kind, join rule and member list.
 */
package com.ixvalio.eg.bean;

import java.util.List;

public class GroupInfoBean {
    /**
     * IM 群 id
     */
    private String id;
    private String name;
    private String headImg;
    private String ownerAid;
    private String robotAid;
    /**
     * "1" 游戏房间
     */
    private String type;
    /**
     * 加群方式，R.array.group_join_type 的下标
     */
    private int joinType;
    /**
     * This field has no initialiser, so it stays null unless filled in. RoomBean, by contrast,
     * starts its lists empty.
     */
    private List<MemberBean> groupMembers;

    public String getId() {
        return id;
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

    public String getOwnerAid() {
        return ownerAid;
    }

    public String getRobotAid() {
        return robotAid;
    }

    public String getType() {
        return type;
    }

    public int getJoinType() {
        return joinType;
    }

    public List<MemberBean> getGroupMembers() {
        return groupMembers;
    }
}
