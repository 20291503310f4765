package com.valrinix.xmd.utils.wx;

/**
 * scope and state of a WeChat login request.
 */
public class WeixinLoginReqBean {

    /**
     * Like PayParameterBean, these are set only by reflection and may be null.
     */
    private String scope;
    private String state;

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }
}
