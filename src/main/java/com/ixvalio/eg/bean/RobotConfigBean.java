/*
 * Scheduled-push settings for a robot, in three groups of status, time and target: daily news,
 * horoscopes for a chosen set of signs, and weather for a city.
 */
package com.ixvalio.eg.bean;

public class RobotConfigBean {
    private String id;
    /**
     * "0" 关闭
     */
    private String newsStatus;
    /**
     * HH:mm
     */
    private String newsTime;
    /**
     * 星座序号，从 1 开始，逗号分隔
     */
    private String star;
    private String starTime;
    private String starStatus;
    private String weatherCity;
    private String weatherTime;
    private String weatherStatus;

    public String getId() {
        return id;
    }

    public String getNewsStatus() {
        return newsStatus;
    }

    public String getNewsTime() {
        return newsTime;
    }

    /**
     * newsTime is the only field with a setter, so it is the one value that can be changed in
     * place after parsing.
     */
    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public String getStar() {
        return star;
    }

    public String getStarTime() {
        return starTime;
    }

    public String getStarStatus() {
        return starStatus;
    }

    public String getWeatherCity() {
        return weatherCity;
    }

    public String getWeatherTime() {
        return weatherTime;
    }

    public String getWeatherStatus() {
        return weatherStatus;
    }
}
