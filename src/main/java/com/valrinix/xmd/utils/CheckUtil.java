package com.valrinix.xmd.utils;

public class CheckUtil {

    /**
     * Same rule as ObjectUtils.isEmpty: null, or an empty string, collection, map or array.
     */
    public static boolean isEmpty(Object obj) {
        return ObjectUtils.isEmpty(obj);
    }
}
