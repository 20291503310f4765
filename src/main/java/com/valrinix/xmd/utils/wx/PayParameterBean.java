/*
 * Holds the five WeChat app-pay values read-only: with no setters and no constructor arguments,
 * the fields get values only when something writes them directly, as a reflective JSON parser
 * does.
 */
package com.valrinix.xmd.utils.wx;

/**
 * The WeChat app-pay parameters wxpay/appPay returns, under WeChat's own keys.
 */
public class PayParameterBean {

    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
