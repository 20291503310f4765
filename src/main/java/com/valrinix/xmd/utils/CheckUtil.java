package com.valrinix.xmd.utils;

import java.util.Collection;

public class CheckUtil {

    /**
     * ObjectUtils.isEmpty's rule (null, or an empty string), and an empty collection.
     */
    public static boolean isEmpty(Object obj) {
        // && binds tighter than ||, so a non-empty collection gives false.
        return ObjectUtils.isEmpty(obj) || obj instanceof Collection && ((Collection<?>) obj).isEmpty();
    }
}
