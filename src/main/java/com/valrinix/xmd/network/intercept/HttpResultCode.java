/*
 * Set of response codes treated as an invalid token; it holds only 50008.
 */
package com.valrinix.xmd.network.intercept;

import java.util.HashSet;

public class HttpResultCode {

    // 判断token无效的返回码集合
    public static final HashSet<Integer> REQUEST_TOKEN = new HashSet<Integer>();

    static {
        REQUEST_TOKEN.add(50008);
    }

}
