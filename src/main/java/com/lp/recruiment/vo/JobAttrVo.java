/*
 * Job attribute option, such as a degree or salary, with an id, a title and an sval string,
 * exposed through getters only.
 */
package com.lp.recruiment.vo;

/**
 * 职位属性（学历、经验、薪资、福利等）
 */
public class JobAttrVo {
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
