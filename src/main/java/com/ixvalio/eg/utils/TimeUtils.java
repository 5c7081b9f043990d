/*
 * Formats epoch milliseconds or Date objects as text with a SimpleDateFormat.
 */
package com.ixvalio.eg.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 聊天时间
     */
    public static String formatTimeStamp(long millis) {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared; it uses the default locale and time zone.
        return formatTimeStamp(millis, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
    }

    public static String formatTimeStamp(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * millis 为毫秒数字符串
     */
    public static String formatTimeStamp(String millis, SimpleDateFormat format) {
        // Long.parseLong throws NumberFormatException for null or non-numeric strings.
        return formatTimeStamp(Long.parseLong(millis), format);
    }

    public static String formatTime(Date date, SimpleDateFormat format) {
        return format.format(date);
    }
}
