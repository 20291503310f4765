/*
 * Carries one server reply; with only getters here, the fields are filled by whatever parses the
 * response.
 */
package com.valrinix.xmd.network.result;

/**
 * The server's envelope {"code":..,"msg":..,"data":..}; code 20000 means success.
 */
public class Result<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
