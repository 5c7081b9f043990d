// Stands in for the game patch of Tencent TUIKit: readable text of a room message.
package com.tencent.qcloud.tim.uikit.utils;

import org.json.JSONObject;

public class GameAnswerUtil {

    /**
     * A message is plain text or a game payload {"CustomType":n,"CustomData":...}: plain text stays as it is,
     * a hint (type 2) gives its message, any other payload "[游戏消息]"; null gives "".
     */
    public static String getRealText(String text) {
        if (text == null) return "";
        try {
            JSONObject json = new JSONObject(text);
            if (!json.has("CustomType")) return text;
            if (json.optInt("CustomType") == 2) return new JSONObject(json.optString("CustomData")).optString("message");
            return "[游戏消息]";
        } catch (Exception e) {
            return text;
        }
    }
}
