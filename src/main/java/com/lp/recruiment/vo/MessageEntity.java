/*
 * Carries one text field, conent, which starts as a fixed non-null Chinese string.
 */
package com.lp.recruiment.vo;

public class MessageEntity {
    private String conent="测试内容";

    public String getConent() {
        return conent;
    }

    public void setConent(String conent) {
        this.conent = conent;
    }
}
