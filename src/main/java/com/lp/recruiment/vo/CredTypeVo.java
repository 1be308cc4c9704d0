/*
 * One identity-document type option with an id, a display title and an sval string, all read-only
 * from here.
 */
package com.lp.recruiment.vo;

/**
 * 证件类型
 */
public class CredTypeVo {
    private String id;
    private String title;
    private String sval;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSval() {
        return sval;
    }
}
