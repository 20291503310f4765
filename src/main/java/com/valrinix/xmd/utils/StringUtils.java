package com.valrinix.xmd.utils;

public class StringUtils {

    /**
     * True for null and "" only; blanks are not trimmed.
     */
    public static boolean isEmpty(String str) {
        // The same rule as ObjectUtils.isEmpty, but for String only.
        return str == null || str.length() == 0;
    }
}
