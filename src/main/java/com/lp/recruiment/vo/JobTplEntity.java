/*
 * Job template tree node: info lists child templates of the same type, and status is the one
 * settable field, used as a selection mark.
 */
package com.lp.recruiment.vo;

import java.util.List;

/**
 * 职位模板（info 为下级模板，status 为选中标记）
 */
public class JobTplEntity {
    private String id;
    private String title;
    /**
     * Reads 0 until setStatus changes it.
     */
    private int status;
    private List<JobTplEntity> info;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<JobTplEntity> getInfo() {
        return info;
    }
}
