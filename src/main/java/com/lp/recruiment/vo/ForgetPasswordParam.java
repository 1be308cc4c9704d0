/*
 * Verification-code reply holding status and msg strings; there are no setters.
 */
package com.lp.recruiment.vo;

/**
 * 验证码返回结果
 */
public class ForgetPasswordParam {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
