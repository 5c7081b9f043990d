/*
 * Holds one game message: a question with its choices, timing values, the total answer count,
 * tips, who asked, and a ranking list. Every field is read and written through plain getters and
 * setters, with no checks or defaults. Object fields, including the ranking list, stay null until
 * a setter fills them.
 */
package com.ixvalio.eg.bean.CustomMessage;

import java.util.List;

/**
 * 游戏消息
 */
public class GameInfoBean {

    private String gameId;
    /**
     * Nothing here relates currentSize to size, so no setter keeps currentSize within the total.
     */
    private int currentSize;
    /**
     * 游戏类型
     */
    private int gameType;
    /**
     * 题目
     */
    private String question;
    /**
     * 答案的总数量
     */
    private int size;
    /**
     * 答题时间过多少公布答案
     */
    private int timeLimit;
    /**
     * 公布给上麦用户的消息
     */
    private String tips;
    /**
     * 提示时间
     */
    private int tipsTime;
    /**
     * 谁发的提问
     */
    private String singer;
    /**
     * 选项
     */
    private String choice;
    /**
     * 榜单
     */
    private List<GameTopsBean> gameTops;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }


    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }


    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getTipsTime() {
        return tipsTime;
    }

    public void setTipsTime(int tipsTime) {
        this.tipsTime = tipsTime;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public List<GameTopsBean> getGameTops() {
        return gameTops;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through that list show up
     * in getGameTops.
     */
    public void setGameTops(List<GameTopsBean> gameTops) {
        this.gameTops = gameTops;
    }
}
