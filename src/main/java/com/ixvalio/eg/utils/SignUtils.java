/*
 * Builds request signatures. setBaseMap adds the token and current timestamp to a parameter map.
 * getSignText hashes the sorted parameters plus the user's sign key. Callers add the base fields
 * first and then store the result under "sign", since getSignText skips any existing "sign" entry.
 */
package com.ixvalio.eg.utils;

import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * 公共签名参数
     */
    public static void setBaseMap(Context context, TreeMap<String, String> map) {
        map.put("token", UserInfoUtils.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 按 key 排序拼接 k=v&...&key=signKey 后取 MD5（小写），不含 sign
     */
    public static String getSignText(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts keys in String order, so any Map gives the same text:
        // {timestamp=5, name=a} becomes "name=a&timestamp=5&key=" followed by the sign key.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                // Values are appended unencoded, and a null value appears as the text "null".
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(UserInfoUtils.getSignKey());
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // %032x pads the 128-bit digest to 32 lowercase hex digits; without it, a digest
            // starting with a zero byte would give a shorter string.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
