/*
 * One leaderboard row: the player's name and aid, how many answers they got right and their
 * exchange code. All fields are read-only.
 */
package com.ixvalio.eg.bean.CustomMessage;

/**
 * 榜单
 */
public class GameTopsBean {
    private String name;
    private String aid;
    /**
     * 答对的数量
     */
    private int count;
    /**
     * 兑换码
     */
    private String exchangeCode;

    public String getName() {
        return name;
    }

    public String getAid() {
        return aid;
    }

    public int getCount() {
        return count;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }
}
