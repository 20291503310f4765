package com.valrinix.xmd.view.fragment.ems;

//请求状态
public enum Status {
    /**
     * 成功
     */
    SUCCESS,

    /**
     * 错误
     */
    ERROR,

    /**
     * 加载中
     */
    LOADING
}
