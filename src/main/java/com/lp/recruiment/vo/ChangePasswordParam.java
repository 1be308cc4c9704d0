/*
 * Holds a reply's status and msg; status is text, so compare it as a string.
 */
package com.lp.recruiment.vo;

/**
 * 修改密码返回结果
 */
public class ChangePasswordParam {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
