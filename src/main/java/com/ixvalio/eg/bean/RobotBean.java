/*
 * A user's robot pet as returned by the server, with every field kept as a string. It is
 * Serializable, so a whole instance can be put in a Bundle.
 */
package com.ixvalio.eg.bean;

import java.io.Serializable;

/**
 * 宠物（机器人）；type、nature 是 R.array.type / R.array.nature 的下标，sex "1" 为女
 */
public class RobotBean implements Serializable {
    private String id;
    /**
     * type and nature are index strings, so they must be parsed to int before they can index their
     * arrays.
     */
    private String type;
    private String nature;
    private String sex;
    private String name;
    private String callName;
    private String headImg;
    /**
     * 毫秒时间戳
     */
    private String birthday;
    /**
     * Kept as its own string; nothing in this class works it out from birthday.
     */
    private String age;
    private String alias;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getNature() {
        return nature;
    }

    public String getSex() {
        return sex;
    }

    public String getName() {
        return name;
    }

    public String getCallName() {
        return callName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAge() {
        return age;
    }

    public String getAlias() {
        return alias;
    }
}
