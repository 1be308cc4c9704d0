/*
 * Generic reply holding a status and a message, both strings, with no setters.
 */
package com.lp.recruiment.vo;

/**
 * 通用返回结果
 */
public class CommonParam {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
