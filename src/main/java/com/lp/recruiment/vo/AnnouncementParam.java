/*
 * Read-only holder for an announcement's title, content and addtime; with no setters, the values
 * must come from outside these methods.
 */
package com.lp.recruiment.vo;

/**
 * 公告内容
 */
public class AnnouncementParam {
    private String title;
    private String content;
    private String addtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
