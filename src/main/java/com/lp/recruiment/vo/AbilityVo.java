/*
 * Holds one ability tag's title; there is only a getter, so nothing here sets it.
 */
package com.lp.recruiment.vo;

/**
 * 能力标签
 */
public class AbilityVo {
    private String title;

    public String getTitle() {
        return title;
    }
}
