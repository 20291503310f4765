package com.valrinix.xmd.utils;

public class ObjectUtils {

    /**
     * Null and an empty CharSequence are empty. Any other object, e.g. a boxed 0, is not.
     */
    public static boolean isEmpty(Object obj) {
        // && binds tighter than ||, so an object that is not a CharSequence is never empty.
        return obj == null || obj instanceof CharSequence && ((CharSequence) obj).length() == 0;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
