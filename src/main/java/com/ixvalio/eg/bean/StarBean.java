/*
 * Immutable zodiac sign entry: its name, date text and a drawable resource id, all fixed at
 * construction.
 */
package com.ixvalio.eg.bean;

/**
 * 星座
 */
public class StarBean {
    private String name;
    private String date;
    private int imgRes;

    public StarBean(String name, String date, int imgRes) {
        this.name = name;
        this.date = date;
        this.imgRes = imgRes;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public int getImgRes() {
        return imgRes;
    }
}
