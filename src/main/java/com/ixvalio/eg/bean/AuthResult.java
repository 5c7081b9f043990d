/*
 * Parses an authorisation result map into its status, the raw result string and the result_code
 * value found inside that string.
 */
package com.ixvalio.eg.bean;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、result（以 & 分隔的 key=value），result_code 取自 result
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) return;
        // Scans each &-separated pair. If result_code appears more than once, the last one wins.
        // For example, the pair result_code="200" gives "200" with its quotes, or 200 when
        // removeBrackets is set.
        for (String s : result.split("&")) {
            if (s.startsWith("result_code=")) {
                resultCode = s.substring("result_code=".length());
                // The length check keeps a lone quote character, which both starts and ends with a
                // quote, from reaching substring(1, 0), which would throw.
                if (removeBrackets && resultCode.startsWith("\"") && resultCode.endsWith("\"") && resultCode.length() > 1) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResult() {
        return result;
    }
}
