/*
 * Logged-in user's uid and token; only the token has a setter, so it can be replaced after login
 * while uid stays fixed.
 */
package com.lp.recruiment.vo;

/**
 * 登录用户
 */
public class LandParam {
    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
