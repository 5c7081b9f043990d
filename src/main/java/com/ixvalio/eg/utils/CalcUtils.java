/*
 * Checks numeric strings and compares them with BigDecimal, so long digit strings do not overflow.
 */
package com.ixvalio.eg.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class CalcUtils {

    /**
     * 全为数字，null 或空串为 false
     */
    public static boolean isNumeric(String s) {
        return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s);
    }

    /**
     * Accepts only plain digits: "12" is true, while "0", "000", "-5" and "1.5" are false.
     */
    public static boolean isBigZero(String s) {
        return isNumeric(s) && new BigDecimal(s).signum() > 0;
    }

    /**
     * a 大于 b 时为 true
     */
    public static boolean compare(String a, String b) {
        // Both strings must parse as BigDecimal. compareTo ignores scale, so compare("1.0", "1")
        // is false.
        return new BigDecimal(a).compareTo(new BigDecimal(b)) > 0;
    }
}
